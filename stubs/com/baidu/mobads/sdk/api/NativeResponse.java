/*
 * Stand-in for the Baidu ad SDK's NativeResponse (com.baidu.mobads.sdk.api): a loaded self-rendered (feed) ad,
 * its material and its registration for exposure and clicks.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBaiduLogoUrl();

    String getBrandName();

    /** What a click does: 1 opens a page, 2 downloads an app. */
    int getAdActionType();

    /** The material's layout kind (37: a video). */
    int getStyleType();

    String getVideoUrl();

    /** The video's length in seconds (0 without a video). */
    int getDuration();

    String getECPMLevel();

    void biddingSuccess(String ecpm);

    void biddingFail(String reason, HashMap<String, Object> info);

    /** The app's views of the ad: exposure is reported once the container is on screen, clicks on the click views. */
    void registerViewForInteraction(View container, List<View> imageViews, List<View> clickViews,
                                    AdInteractionListener listener);

    void recordImpression(View view);

    interface AdInteractionListener {
        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdUnionClick();
    }
}
