/*
 * Stand-in for the Kuaishou ad SDK's internal ad objects (com.kwad.sdk.api): the ad service is outside this
 * app, so a load answers on the main looper with a loaded ad whose view is a plain placeholder (or with the
 * error set by KsAdSDK.setLoadError), and a show reports shown, then closed, with the reward where the ad type
 * has one.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

final class StandInKsAds {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** A click on the ad opens a web page (1 would be an app download). */
    private static final int INTERACTION_TYPE_H5 = 2;

    private StandInKsAds() {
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

    /** A load's answer, on the main looper: the error that KsAdSDK.setLoadError set, or else the loaded ads. */
    private static void load(LoadErrorListener onError, Runnable onLoaded) {
        post(() -> {
            if (KsAdSDK.getLoadErrorCode() != 0) {
                onError.onError(KsAdSDK.getLoadErrorCode(), KsAdSDK.getLoadErrorMessage());
            } else {
                onLoaded.run();
            }
        });
    }

    private interface LoadErrorListener {
        void onError(int code, String message);
    }

    /** The plain view every stand-in ad shows; tells once when it is put on screen. */
    static final class PlaceholderView extends FrameLayout {
        private Runnable onShown;
        private boolean shown;

        PlaceholderView(Context context, Runnable onShown) {
            super(context);
            this.onShown = onShown;
            setBackgroundColor(Color.LTGRAY);
            setMinimumHeight(100);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (!shown && onShown != null) {
                shown = true;
                post(onShown);
            }
        }
    }

    static final class LoadManager implements KsLoadManager {

        /**
         * Unlike the SDK's opaque bid token, this is a readable string built from the position id
         * alone.
         */
        @Override
        public String getBidRequestToken(KsScene scene) {
            return "standin:ks:" + scene.getPosId();
        }

        /**
         * Every load here ignores the scene, so the position id, the reward extra data and any bid
         * response change nothing; unless an error is set, exactly one ad comes back.
         */
        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            load(listener::onError, () -> {
                List<KsRewardVideoAd> ads = Collections.singletonList(new RewardVideo());
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            });
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            load(listener::onError, () -> {
                List<KsFullScreenVideoAd> ads = Collections.singletonList(new FullScreenVideo());
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            });
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            load(listener::onError, () -> {
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.singletonList(new Interstitial()));
            });
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            load(listener::onError, () -> {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new Splash());
            });
        }

        @Override
        public void loadNativeAd(KsScene scene, NativeAdListener listener) {
            load(listener::onError, () -> listener.onNativeAdLoad(Collections.singletonList(new Native())));
        }

        @Override
        public void loadDrawAd(KsScene scene, DrawAdListener listener) {
            load(listener::onError, () -> listener.onDrawAdLoad(Collections.singletonList(new Draw())));
        }
    }

    static final class RewardVideo implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        @Override
        public boolean isAdEnable() {
            return true;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * The activity and config are ignored, so no video appears on screen as it would with the
         * SDK; the listener hears start, end, reward and dismiss in one burst, never a click, skip
         * or error.
         */
        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            showTo(listener, l -> {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onRewardVerify();
                l.onPageDismiss();
            });
        }
    }

    static final class FullScreenVideo implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        @Override
        public boolean isAdEnable() {
            return true;
        }

        /**
         * This is always 0 here, the value the interface gives when the network tells no price.
         */
        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            showTo(listener, l -> {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onPageDismiss();
            });
        }
    }

    static final class Interstitial implements KsInterstitialAd {
        private AdInteractionListener listener;

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * No interstitial page opens as it would with the SDK; only the listener's events are
         * posted.
         */
        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            showTo(listener, l -> {
                l.onAdShow();
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onAdClosed();
                l.onPageDismiss();
            });
        }
    }

    static final class Splash implements KsSplashScreenAd {
        private PlaceholderView view;

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            if (view == null) {
                view = new PlaceholderView(context, () -> {
                    if (listener != null) {
                        listener.onAdShowStart();
                        listener.onAdShowEnd();
                    }
                });
            }
            return view;
        }
    }

    static final class Draw implements KsDrawAd {
        private AdInteractionListener listener;
        private PlaceholderView view;

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getDrawView(Context context) {
            if (view == null) {
                view = new PlaceholderView(context, () -> {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    }
                });
            }
            return view;
        }
    }

    static final class Native implements KsNativeAd {
        private PlaceholderView videoView;

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return new HashMap<>();
        }

        /**
         * Unlike a served ad, this material is empty: every text is a blank string, and the image
         * list holds no images.
         */
        @Override
        public String getAppName() {
            return "";
        }

        @Override
        public String getAdDescription() {
            return "";
        }

        @Override
        public String getAppIconUrl() {
            return "";
        }

        @Override
        public String getActionDescription() {
            return "";
        }

        @Override
        public String getAdSource() {
            return "";
        }

        @Override
        public List<KsImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_H5;
        }

        /**
         * The config is ignored, and this placeholder has no show callback, so putting it on
         * screen tells nothing.
         */
        @Override
        public View getVideoView(Context context, KSAdVideoPlayConfigImpl config) {
            if (videoView == null) {
                videoView = new PlaceholderView(context, null);
            }
            return videoView;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                               AdInteractionListener listener) {
            if (listener == null) {
                return;
            }
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
                }
            }
            post(() -> listener.onAdShow(this));
        }
    }
}
