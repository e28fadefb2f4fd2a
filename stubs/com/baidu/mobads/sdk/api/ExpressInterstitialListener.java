/*
 * Stand-in for the Baidu ad SDK's ExpressInterstitialListener (com.baidu.mobads.sdk.api): what an interstitial
 * ad tells.
 */
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onADLoaded();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String reason);

    void onNoAd(int code, String reason);

    void onADExposed();

    void onADExposureFailed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onLpClosed();
}
