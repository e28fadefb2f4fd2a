/*
 * Stand-in for the Sigmob ad SDK's WindInterstitialAd (com.sigmob.windad.interstitial): a load answers with a
 * loaded ad (or the error set by WindAds.setLoadError); a show reports play start, play end, then closed.
 */
package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

public class WindInterstitialAd {

    private final WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    /** Loads the ad of a won server-to-server bid. */
    public void loadAd(String bidToken) {
        // The bid token is ignored, so this answers exactly as loadAd() does; the real SDK loads
        // the ad that the won bid names.
        load();
    }

    private void load() {
        WindAds.post(() -> {
            WindInterstitialAdListener l = listener;
            if (l == null) {
                return;
            }
            WindAdError error = WindAds.pendingLoadError();
            if (error != null) {
                l.onInterstitialAdLoadError(error, request.getPlacementId());
                return;
            }
            ready = true;
            l.onInterstitialAdLoadSuccess(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        WindInterstitialAdListener l = listener;
        if (l == null) {
            return;
        }
        String placementId = request.getPlacementId();
        if (!ready) {
            WindAds.post(() -> l.onInterstitialAdPlayError(new WindAdError(600100, "interstitial not ready"), placementId));
            return;
        }
        ready = false;
        WindAds.post(() -> {
            l.onInterstitialAdPlayStart(placementId);
            l.onInterstitialAdPlayEnd(placementId);
            l.onInterstitialAdClosed(placementId);
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
