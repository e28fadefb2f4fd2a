/*
 * Stand-in for the Pangle/CSJ ad SDK's entry TTAdSdk (com.bytedance.sdk.openadsdk). The ad network is an
 * outside service: the stand-in's loads answer on the main looper with a loaded ad whose view is a plain
 * placeholder, or with the error set by setLoadError (a switch for tests, as when the network has no ad).
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new StandInAds.Manager();

    private static volatile int loadErrorCode;
    private static volatile String loadErrorMessage;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** From now on every load answers with this error (code 0 clears it). */
    public static void setLoadError(int code, String message) {
        loadErrorCode = code;
        loadErrorMessage = message;
    }

    public static void clearLoadError() {
        setLoadError(0, null);
    }

    static int getLoadErrorCode() {
        return loadErrorCode;
    }

    static String getLoadErrorMessage() {
        return loadErrorMessage;
    }
}
