/*
 * Stand-in for the Baidu ad SDK's SplashInteractionListener (com.baidu.mobads.sdk.api): what a splash ad tells.
 */
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {

    void onADLoaded();

    void onAdFailed(String reason);

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onLpClosed();

    void onAdPresent();

    void onAdDismissed();

    void onAdClick();
}
