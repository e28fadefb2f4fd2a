/*
 * Stand-in for the Pangle/CSJ ad SDK's internal ad objects (com.bytedance.sdk.openadsdk): the ad service is
 * outside this app, so a load answers on the main looper with a loaded ad whose view is a plain placeholder
 * (or with the error set by TTAdSdk.setLoadError), and a show reports shown, then closed, with the reward
 * where the ad type has one.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

final class StandInAds {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** A click on the ad opens a web page (4 would be an app download). */
    private static final int INTERACTION_TYPE_BROWSER = 3;
    private static final int SPLASH_CLOSE_SKIPPED = 1;

    private StandInAds() {
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** A show's events, on the main looper, to the listener set when the show began (none set: nothing to tell). */
    private static <L> void showTo(L listener, Consumer<L> events) {
        if (listener != null) {
            post(() -> events.accept(listener));
        }
    }

    /** A load's answer, on the main looper: the error that TTAdSdk.setLoadError set, or else the loaded ads. */
    private static void load(LoadErrorListener onError, Runnable onLoaded) {
        post(() -> {
            // Answers at once from TTAdSdk's error switch, with no request sent, unlike the SDK,
            // which fetches the ad over the network.
            if (TTAdSdk.getLoadErrorCode() != 0) {
                onError.onError(TTAdSdk.getLoadErrorCode(), TTAdSdk.getLoadErrorMessage());
            } else {
                onLoaded.run();
            }
        });
    }

    private interface LoadErrorListener {
        void onError(int code, String message);
    }

    /** As many placeholder ads as the slot asks for. */
    private static <T> List<T> placeholders(AdSlot adSlot, Supplier<T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < adSlot.getAdCount(); i++) {
            ads.add(make.get());
        }
        return ads;
    }

    static final class Manager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new Loader(context);
        }

        @Override
        public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
            // A readable token built from the slot, unlike the SDK's opaque bidding token; with
            // code id 901, ad type 7 and express on it gives standin:901:7:1.
            return "standin:" + adSlot.getCodeId() + ':' + adType + ':' + (isExpress ? 1 : 0);
        }
    }

    /** The plain view every stand-in ad shows; tells once when it is put on screen. */
    static final class PlaceholderView extends FrameLayout {
        private Runnable onShown;
        private boolean shown;

        PlaceholderView(Context context) {
            super(context);
            setBackgroundColor(Color.LTGRAY);
            setMinimumHeight(100);
        }

        void setOnShown(Runnable onShown) {
            this.onShown = onShown;
            if (isAttachedToWindow()) {
                fireShown();
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            fireShown();
        }

        private void fireShown() {
            if (!shown && onShown != null) {
                shown = true;
                post(onShown);
            }
        }
    }

    static final class Loader implements TTAdNative {
        private final Context context;

        Loader(Context context) {
            this.context = context;
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            load(listener::onError, () -> {
                RewardVideo ad = new RewardVideo();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            load(listener::onError, () -> {
                FullScreenVideo ad = new FullScreenVideo();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            // The timeout is ignored here; the SDK fails the load with an error once it runs out.
            load((code, message) -> listener.onSplashLoadFail(new CSJAdError(code, message)), () -> {
                listener.onSplashLoadSuccess();
                listener.onSplashRenderSuccess(new Splash(context));
            });
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            load(listener::onError, () -> listener.onFeedAdLoad(placeholders(adSlot, () -> new NativeAd(context))));
        }

        @Override
        public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
            load(listener::onError, () -> listener.onNativeAdLoad(placeholders(adSlot, () -> new NativeAd(context))));
        }

        @Override
        public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
            load(listener::onError, () -> listener.onDrawFeedAdLoad(placeholders(adSlot, () -> new NativeAd(context))));
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadExpress(adSlot, listener);
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadExpress(adSlot, listener);
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadExpress(adSlot, listener);
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadExpress(adSlot, listener);
        }

        private void loadExpress(AdSlot adSlot, NativeExpressAdListener listener) {
            load(listener::onError, () -> listener.onNativeExpressAdLoad(placeholders(adSlot, () -> new Express(context, adSlot))));
        }
    }

    static final class RewardVideo implements TTRewardVideoAd {
        private final long expiration = System.currentTimeMillis() + 60 * 60 * 1000L;
        private RewardAdInteractionListener listener;

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        @Override
        public long getExpirationTimestamp() {
            return expiration;
        }

        /**
         * Download listeners are ignored throughout, as every ad here opens a page rather than an
         * app download.
         */
        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            // Every event of the show fires in one post, with the reward always granted, unlike
            // the SDK, which plays the video and reports each step as it happens.
            showTo(listener, l -> {
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardVerify(true, 1, "", 0, "");
                l.onRewardArrived(true, 0, new Bundle());
                l.onAdClose();
            });
        }
    }

    static final class FullScreenVideo implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            showTo(listener, l -> {
                l.onAdShow();
                l.onVideoComplete();
                l.onAdClose();
            });
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
            showFullScreenVideoAd(activity);
        }
    }

    static final class Splash implements CSJSplashAd {
        private final PlaceholderView view;
        private SplashAdListener listener;

        Splash(Context context) {
            view = new PlaceholderView(context);
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_BROWSER;
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        /**
         * The click-eye listener is dropped and showSplashClickEyeView below does nothing, so no
         * click-eye event ever comes from this stub.
         */
        @Override
        public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        }

        @Override
        public void showSplashView(ViewGroup container) {
            if (view.getParent() == null) {
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            showTo(listener, l -> {
                l.onSplashAdShow(this);
                l.onSplashAdClose(this, SPLASH_CLOSE_SKIPPED);
            });
        }

        @Override
        public void showSplashClickEyeView(ViewGroup container) {
        }
    }

    static final class Express implements TTNativeExpressAd {
        private final PlaceholderView view;
        private final float width;
        private final float height;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislikeCallback;

        Express(Context context, AdSlot adSlot) {
            view = new PlaceholderView(context);
            // Falls back to 320 by 100 when the slot gave no express size, and render below always
            // succeeds, where the SDK can report a render failure.
            width = adSlot.getExpressViewAcceptedWidth() > 0 ? adSlot.getExpressViewAcceptedWidth() : 320;
            height = adSlot.getExpressViewAcceptedHeight() > 0 ? adSlot.getExpressViewAcceptedHeight() : 100;
            view.setOnShown(this::onShown);
        }

        /** The placeholder is on screen: shown, then closed through the dislike callback where one is set. */
        private void onShown() {
            if (listener != null) {
                listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
            }
            // Calls the dislike callback as soon as the ad shows, as if the user closed it; the
            // SDK calls it only when a dislike reason is picked.
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "", false);
            }
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislikeCallback = callback;
        }

        @Override
        public void render() {
            post(() -> {
                if (listener != null) {
                    listener.onRenderSuccess(view, width, height);
                }
            });
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            showTo(listener, l -> {
                l.onAdShow(view, INTERACTION_TYPE_BROWSER);
                if (l instanceof AdInteractionListener) {
                    ((AdInteractionListener) l).onAdDismiss();
                }
            });
        }

        @Override
        public void destroy() {
            listener = null;
            dislikeCallback = null;
        }
    }

    static final class NativeAd implements TTDrawFeedAd {
        private final PlaceholderView view;

        NativeAd(Context context) {
            view = new PlaceholderView(context);
        }

        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getDescription() {
            return "";
        }

        @Override
        public String getButtonText() {
            return "";
        }

        @Override
        public String getSource() {
            return "";
        }

        @Override
        public TTImage getIcon() {
            return null;
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_BROWSER;
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               AdInteractionListener listener) {
            if (listener == null) {
                return;
            }
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
                }
            }
            if (creativeViews != null) {
                for (View v : creativeViews) {
                    v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
                }
            }
            // Reports the show right after registering, on or off screen, where the SDK waits
            // until the container is visible; the container itself is not used.
            post(() -> listener.onAdShow(this));
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
        }

        @Override
        public void destroy() {
        }
    }
}
