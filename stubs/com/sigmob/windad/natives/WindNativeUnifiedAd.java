/*
 * Stand-in for the Sigmob ad SDK's WindNativeUnifiedAd (com.sigmob.windad.natives): a load answers on the main
 * looper with one native ad whose image and video are plain placeholders (or the error set by
 * WindAds.setLoadError); the ad reports its exposure once registered and its clicks.
 */
package com.sigmob.windad.natives;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Collections;
import java.util.List;

public class WindNativeUnifiedAd {

    private static final int PATTERN_IMAGE = 2;

    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    /** Loads the ad of a won server-to-server bid. */
    public void loadAd(String bidToken) {
        load();
    }

    private void load() {
        WindAds.post(() -> {
            WindNativeAdLoadListener l = listener;
            if (l == null) {
                return;
            }
            WindAdError error = WindAds.pendingLoadError();
            if (error != null) {
                l.onAdError(error, request.getPlacementId());
                return;
            }
            l.onAdLoad(Collections.<WindNativeAdData>singletonList(new AdData()), request.getPlacementId());
        });
    }

    public void destroy() {
        listener = null;
    }

    public interface WindNativeAdLoadListener {
        void onAdError(WindAdError error, String placementId);

        void onAdLoad(List<WindNativeAdData> ads, String placementId);
    }

    private static final class AdData implements WindNativeAdData {
        private NativeADEventListener eventListener;

        /**
         * Always an image pattern here, with empty text below, where the real SDK reports the
         * loaded ad's own type and material.
         */
        @Override
        public int getAdPatternType() {
            return PATTERN_IMAGE;
        }

        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getDesc() {
            return "";
        }

        @Override
        public String getIconUrl() {
            return "";
        }

        @Override
        public String getCTAText() {
            return "";
        }

        @Override
        public void bindViewForInteraction(View view, List<View> clickableViews, List<View> creativeViews,
                                           View dislikeView, NativeADEventListener listener) {
            eventListener = listener;
            if (listener == null) {
                return;
            }
            if (clickableViews != null) {
                for (View v : clickableViews) {
                    v.setOnClickListener(clicked -> listener.onAdClicked());
                }
            }
            WindAds.post(() -> {
                if (eventListener != null) {
                    eventListener.onAdExposed();
                }
            });
        }

        @Override
        public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
            // The images are never fetched and defaultImageRes is ignored: each view just gets a
            // grey background, unlike the real SDK, which shows the ad's pictures.
            if (imageViews != null) {
                for (ImageView imageView : imageViews) {
                    imageView.setBackgroundColor(Color.LTGRAY);
                    imageView.setMinimumHeight(100);
                }
            }
        }

        @Override
        public void bindMediaView(ViewGroup mediaLayout, NativeADMediaListener listener) {
            View video = new View(mediaLayout.getContext());
            video.setBackgroundColor(Color.DKGRAY);
            mediaLayout.addView(video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (listener != null) {
                WindAds.post(() -> {
                    listener.onVideoLoad();
                    listener.onVideoStart();
                });
            }
        }

        /**
         * Empty in this stub, as is pauseVideo; the real SDK resumes and pauses the ad's video.
         */
        @Override
        public void resumeVideo() {
        }

        @Override
        public void pauseVideo() {
        }

        @Override
        public void destroy() {
            eventListener = null;
        }
    }
}
