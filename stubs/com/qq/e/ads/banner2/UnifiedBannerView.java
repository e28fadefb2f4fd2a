/*
 * Stand-in for the GDT ad SDK's UnifiedBannerView (com.qq.e.ads.banner2): the banner is this view, holding a
 * plain placeholder; loadAD answers on the main looper; once the view is on screen it reports exposed, then
 * closed (as when the user closes the banner).
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;
    private final Map<String, Object> extraInfo = StandInAds.extraInfo();
    private boolean loaded;
    private boolean exposed;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    /**
     * Ignores the position id, params and token, which the SDK uses to choose and request the ad.
     */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        super(activity);
        this.listener = listener;
    }

    /** Seconds between the banner's refreshes (0: none). */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            AdError error = StandInAds.loadError();
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            addView(StandInAds.placeholder(getContext()), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            listener.onADReceive();
            if (isAttachedToWindow()) {
                expose();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            expose();
        }
    }

    private void expose() {
        if (exposed || destroyed) {
            return;
        }
        exposed = true;
        StandInAds.post(() -> {
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    /**
     * Fixed StandInAds.NO_ECPM, where the SDK gives the loaded ad's price.
     */
    public int getECPM() {
        return StandInAds.NO_ECPM;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    /**
     * Empty, as is the loss notice; the SDK reports bidding results to the ad network.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
