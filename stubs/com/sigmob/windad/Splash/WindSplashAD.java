/*
 * Stand-in for the Sigmob ad SDK's WindSplashAD (com.sigmob.windad.Splash): a load answers with a loaded
 * splash (or the error set by WindAds.setLoadError); a show puts a plain placeholder view in the container and
 * reports shown, then closed (taking the view off unless auto-hiding is disabled).
 */
package com.sigmob.windad.Splash;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindSplashAD {

    private final WindSplashAdRequest request;
    private WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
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
            WindSplashADListener l = listener;
            if (l == null) {
                return;
            }
            WindAdError error = WindAds.pendingLoadError();
            if (error != null) {
                l.onSplashAdLoadFail(error, request.getPlacementId());
                return;
            }
            ready = true;
            l.onSplashAdLoadSuccess(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        WindSplashADListener l = listener;
        if (l == null) {
            return;
        }
        if (!ready || container == null) {
            WindAds.post(() -> l.onSplashAdShowError(new WindAdError(600100, "splash ad not ready"),
                    request.getPlacementId()));
            return;
        }
        ready = false;
        View view = new View(container.getContext());
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WindAds.post(() -> {
            l.onSplashAdShow(request.getPlacementId());
            if (!request.isDisableAutoHideAd()) {
                container.removeView(view);
            }
            l.onSplashAdClose(request.getPlacementId());
        });
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
