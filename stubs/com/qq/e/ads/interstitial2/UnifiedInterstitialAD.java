/*
 * Stand-in for the GDT ad SDK's UnifiedInterstitialAD (com.qq.e.ads.interstitial2): a load answers on the main
 * looper (received, or the test switch's error); show (half screen) reports opened, exposed, closed;
 * showFullScreenAD also plays the video to its end before the close.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;
    private final Map<String, Object> extraInfo = StandInAds.extraInfo();
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        // Only the listener is kept; posId, params and token are ignored, where the real ad loads
        // that position's ad.
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        // Stored only; this stub plays no video, so the option changes nothing.
        this.videoOption = videoOption;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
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
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void show(Activity activity) {
        show(false);
    }

    public void showFullScreenAD(Activity activity) {
        show(true);
    }

    private void show(boolean video) {
        if (!loaded || destroyed || listener == null) {
            return;
        }
        StandInAds.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            UnifiedInterstitialMediaListener media = mediaListener;
            if (video && media != null) {
                media.onVideoStart();
                media.onVideoComplete();
            }
            listener.onADClosed();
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

    /** Tells the network the ad won at this price (cents); the network is outside, nothing more happens here. */
    public void sendWinNotification(int price) {
    }

    /** Tells the network the ad lost to another network's price (cents) for the reason. */
    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void destroy() {
        destroyed = true;
    }
}
