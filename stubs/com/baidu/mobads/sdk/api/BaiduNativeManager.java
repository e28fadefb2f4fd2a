/*
 * Stand-in for the Baidu ad SDK's BaiduNativeManager (com.baidu.mobads.sdk.api): loads feed ads (self-rendered)
 * and express ads; a load answers with one ad, or with the error set by StandInAds.setLoadError.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaiduNativeManager {

    private static final int EXPRESS_STYLE_CARD = 33;

    private final Context context;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this(context, adPlaceId, false);
    }

    /**
     * Both the place id and cacheVideoOnlyWifi are ignored in this stub, while the Baidu SDK uses
     * the place id to choose the placement it requests ads for.
     */
    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideoOnlyWifi) {
        this.context = context;
    }

    /**
     * The body is empty here, while the Baidu SDK stores the app id it sends with its requests.
     */
    public void setAppSid(String appSid) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StandInAds.post(() -> {
            if (StandInAds.failing()) {
                listener.onNativeFail(StandInAds.errorCode(), StandInAds.errorMessage());
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new XAdNativeResponse());
            listener.onNativeLoad(ads);
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        StandInAds.post(() -> {
            if (StandInAds.failing()) {
                listener.onNativeFail(StandInAds.errorCode(), StandInAds.errorMessage());
                return;
            }
            List<ExpressResponse> ads = new ArrayList<>();
            ads.add(new Express(context, parameters));
            listener.onNativeLoad(ads);
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    /** The stand-in's express ad: renders a placeholder, exposed once it is on screen. */
    private static final class Express implements ExpressResponse {
        private final StandInAds.PlaceholderView view;
        private final float width;
        private final float height;
        private ExpressInteractionListener listener;

        Express(Context context, RequestParameters parameters) {
            view = new StandInAds.PlaceholderView(context);
            width = parameters != null && parameters.getWidth() > 0 ? parameters.getWidth() : 320;
            height = parameters != null && parameters.getHeight() > 0 ? parameters.getHeight() : 100;
            view.setOnShown(() -> {
                if (listener != null) {
                    listener.onAdExposed();
                }
            });
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
        }

        @Override
        public void setInteractionListener(ExpressInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            StandInAds.post(() -> {
                if (listener != null) {
                    listener.onAdRenderSuccess(view, width, height);
                }
            });
        }

        @Override
        public boolean isAdAvailable() {
            return true;
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public int getStyleType() {
            return EXPRESS_STYLE_CARD;
        }

        @Override
        public void bindInteractionActivity(Activity activity) {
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
    }
}
