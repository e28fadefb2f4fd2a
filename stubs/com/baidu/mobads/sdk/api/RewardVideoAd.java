/*
 * Stand-in for the Baidu ad SDK's RewardVideoAd (com.baidu.mobads.sdk.api): a load answers with a loaded,
 * downloaded video (or the error set by StandInAds.setLoadError); a show reports shown, play complete, the
 * reward, then closed.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;

public class RewardVideoAd {

    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    /** The user and extra data the network's server-side reward callback carries. */
    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        StandInAds.post(() -> {
            if (StandInAds.failing()) {
                listener.onAdFailed(StandInAds.errorReason());
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // This stub reports the whole run at once, fully played and always rewarded, while the SDK
        // reports these as the user watches.
        StandInAds.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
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

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        /** The video was closed after this share of it was played (0 to 1). */
        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);
    }
}
