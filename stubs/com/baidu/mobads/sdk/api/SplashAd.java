/*
 * Stand-in for the Baidu ad SDK's SplashAd (com.baidu.mobads.sdk.api): a load answers with a loaded splash ad
 * (or the error set by StandInAds.setLoadError); a show puts a plain placeholder in the container and reports
 * shown, then dismissed.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.internal.dn;

import java.util.HashMap;

public class SplashAd {

    private final Context context;
    private final SplashInteractionListener listener;
    /** The loaded ad, as the SDK keeps it inside (the app reads it by reflection). */
    private dn adProd;
    private StandInAds.PlaceholderView view;
    private boolean destroyed;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        StandInAds.post(() -> {
            if (destroyed) {
                return;
            }
            if (StandInAds.failing()) {
                listener.onAdFailed(StandInAds.errorReason());
                return;
            }
            adProd = new dn(new XAdNativeResponse());
            listener.onADLoaded();
            if (StandInAds.cacheFailing()) {
                listener.onAdCacheFailed();
                return;
            }
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (adProd == null || destroyed) {
            return;
        }
        if (view == null) {
            view = new StandInAds.PlaceholderView(context);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        StandInAds.post(() -> {
            listener.onAdPresent();
            listener.onAdDismissed();
        });
    }

    public String getECPMLevel() {
        return StandInAds.ECPM_LEVEL;
    }

    /** The bid's outcome for the network (its win / loss notice): an outside service, nothing to send here. */
    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
