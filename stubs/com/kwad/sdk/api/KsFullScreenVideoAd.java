/*
 * Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd (com.kwad.sdk.api): a loaded full-screen video ad.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

public interface KsFullScreenVideoAd {

    Map<String, Object> getMediaExtraInfo();

    boolean isAdEnable();

    /** The ad's price in cents per thousand shows; 0 when the network does not tell it. */
    int getECPM();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
