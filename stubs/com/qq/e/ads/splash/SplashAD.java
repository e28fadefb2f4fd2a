/*
 * Stand-in for the GDT ad SDK's SplashAD (com.qq.e.ads.splash): fetchAdOnly answers on the main looper (loaded,
 * or the test switch's error); showAd puts a plain placeholder in the container and reports presented, exposed,
 * the count-down's end, then dismissed.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class SplashAD {

    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final SplashADListener listener;
    private final Map<String, Object> extraInfo = StandInAds.extraInfo();
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StandInAds.post(() -> {
            AdError error = StandInAds.loadError();
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + VALID_MILLIS);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            return;
        }
        container.addView(StandInAds.placeholder(container.getContext()), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        StandInAds.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(0);
            listener.onADDismissed();
        });
    }

    public int getECPM() {
        return StandInAds.NO_ECPM;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
