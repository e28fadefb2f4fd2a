/*
 * Stand-in for the Baidu ad SDK's XAdNativeResponse (com.baidu.mobads.sdk.api): the SDK's feed ad. The stand-in's
 * ad is a picture ad that opens a page, with placeholder material; its exposure is reported once its container is
 * on screen.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {

    private static final int ACTION_OPEN_PAGE = 1;
    /** A big picture with title and description. */
    private static final int STYLE_BIG_PICTURE = 28;

    private final String title = "Baidu ad";
    private final String desc = "";
    private boolean exposed;

    XAdNativeResponse() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getBrandName() {
        return title;
    }

    @Override
    public int getAdActionType() {
        return ACTION_OPEN_PAGE;
    }

    @Override
    public int getStyleType() {
        return STYLE_BIG_PICTURE;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public String getECPMLevel() {
        return StandInAds.ECPM_LEVEL;
    }

    /** The bid's outcome for the network (its win / loss notice): an outside service, nothing to send here. */
    @Override
    public void biddingSuccess(String ecpm) {
    }

    @Override
    public void biddingFail(String reason, HashMap<String, Object> info) {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> imageViews, List<View> clickViews,
                                           AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        if (container == null || container.isAttachedToWindow()) {
            expose(listener);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                expose(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void expose(AdInteractionListener listener) {
        if (exposed) {
            return;
        }
        exposed = true;
        StandInAds.post(listener::onADExposed);
    }

    /** The app's own impression report to the network: an outside service, nothing to send here. */
    @Override
    public void recordImpression(View view) {
    }

    /** Fetches the video ahead of the show; the stand-in's ad has none. */
    public void preloadVideoMaterial() {
    }
}
