/*
 * Stand-in for the Baidu ad SDK's ExpressInterstitialAd (com.baidu.mobads.sdk.api): a load answers with a loaded
 * interstitial (or, as "no ad", the error set by StandInAds.setLoadError); a show reports exposed, then closed.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class ExpressInterstitialAd {

    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setAppSid(String appSid) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        final ExpressInterstitialListener l = listener;
        StandInAds.post(() -> {
            if (l == null) {
                return;
            }
            if (StandInAds.failing()) {
                l.onNoAd(StandInAds.errorCode(), StandInAds.errorMessage());
                return;
            }
            l.onADLoaded();
            if (StandInAds.cacheFailing()) {
                l.onAdCacheFailed();
                return;
            }
            ready = true;
            l.onAdCacheSuccess();
            l.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        final ExpressInterstitialListener l = listener;
        if (!ready || l == null) {
            return;
        }
        ready = false;
        StandInAds.post(() -> {
            l.onADExposed();
            l.onAdClose();
        });
    }

    public String getECPMLevel() {
        return StandInAds.ECPM_LEVEL;
    }

    /** The bid's outcome for the network (its loss notice): an outside service, nothing to send here. */
    public void biddingFail(String reason, HashMap<String, Object> info) {
    }
}
