package com.telmeno.core.adcore.ad.view.media;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The area a native ad's image or video is shown in: a frame whose media container the network's SDK fills. */
public class MediaViewLayout extends FrameLayout {

    private final FrameLayout mediaContainer;

    public MediaViewLayout(Context context) {
        super(context);
        mediaContainer = new FrameLayout(context);
        // The container takes the frame's full width but its height from what the SDK puts in it,
        // so the frame wraps the media's height.
        addView(mediaContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The container the ad's image views or video view go in. */
    public ViewGroup getMediaContainer() {
        // Callers add views to this container, never to the frame itself, which holds only the
        // container.
        return mediaContainer;
    }
}
