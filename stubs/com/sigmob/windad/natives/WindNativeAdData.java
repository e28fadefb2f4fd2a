/*
 * Stand-in for the Sigmob ad SDK's WindNativeAdData (com.sigmob.windad.natives): a loaded native ad's
 * material, which the app renders itself and registers its views with.
 */
package com.sigmob.windad.natives;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;

import java.util.List;

public interface WindNativeAdData {

    /** 1: a video ad; 2 and 3: image ads. */
    int getAdPatternType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getCTAText();

    /** Registers the views showing the ad: clicks on them open the ad; the ad reports its exposure. */
    void bindViewForInteraction(View view, List<View> clickableViews, List<View> creativeViews, View dislikeView,
                                NativeADEventListener listener);

    /** Shows the ad's images in the given views. */
    void bindImageViews(List<ImageView> imageViews, int defaultImageRes);

    /** Plays the ad's video in the given layout. */
    void bindMediaView(ViewGroup mediaLayout, NativeADMediaListener listener);

    void resumeVideo();

    void pauseVideo();

    void destroy();

    interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
