/*
 * Stand-in for the Kuaishou ad SDK's KSAdVideoPlayConfigImpl (com.kwad.components.core.internal.api): how a
 * self-rendered ad's video plays.
 */
package com.kwad.components.core.internal.api;

public class KSAdVideoPlayConfigImpl {

    private boolean videoSoundEnable = true;

    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }
}
