/*
 * Stand-in for the Sigmob ad SDK's WindRewardVideoAd (com.sigmob.windad.rewardVideo): a load answers with a
 * loaded video (or the error set by WindAds.setLoadError); a show reports play start, play end, the reward,
 * then closed.
 */
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

public class WindRewardVideoAd {

    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    /** Loads the ad of a won server-to-server bid. */
    public void loadAd(String bidToken) {
        // The bid token is ignored, so this answers as loadAd() does; the real SDK loads the won
        // bid's ad.
        load();
    }

    private void load() {
        WindAds.post(() -> {
            WindRewardVideoAdListener l = listener;
            if (l == null) {
                return;
            }
            WindAdError error = WindAds.pendingLoadError();
            if (error != null) {
                l.onRewardAdLoadError(error, request.getPlacementId());
                return;
            }
            ready = true;
            l.onRewardAdLoadSuccess(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        WindRewardVideoAdListener l = listener;
        if (l == null) {
            return;
        }
        String placementId = request.getPlacementId();
        if (!ready) {
            WindAds.post(() -> l.onRewardAdPlayError(new WindAdError(600100, "reward video not ready"), placementId));
            return;
        }
        ready = false;
        WindAds.post(() -> {
            l.onRewardAdPlayStart(placementId);
            l.onRewardAdPlayEnd(placementId);
            // Always granted here; the real SDK reports whether the user earned it.
            l.onRewardAdRewarded(new WindRewardInfo(true), placementId);
            l.onRewardAdClosed(placementId);
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
