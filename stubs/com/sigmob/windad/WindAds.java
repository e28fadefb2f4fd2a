/*
 * Stand-in for the Sigmob ad SDK's entry WindAds (com.sigmob.windad). The ad network is an outside service:
 * the stand-in's loads answer on the main looper with a loaded ad whose view is a plain placeholder, or with
 * the error set by setLoadError (a switch for tests, as when the network has no ad).
 */
package com.sigmob.windad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class WindAds {

    private static final WindAds INSTANCE = new WindAds();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile int loadErrorCode;
    private static volatile String loadErrorMessage;

    private volatile WindAdOptions options;

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    /** Starts the SDK with the app's Sigmob id and key; false when they are missing. */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        if (context == null || options == null || options.getAppId() == null || options.getAppId().isEmpty()) {
            return false;
        }
        this.options = options;
        return true;
    }

    /** The token a server-to-server bid request carries; null before the SDK is started. */
    public String getSDKToken() {
        WindAdOptions started = options;
        return started != null ? "standin:" + started.getAppId() : null;
    }

    /** From now on every load answers with this error (code 0 clears it). */
    public static void setLoadError(int code, String message) {
        loadErrorCode = code;
        loadErrorMessage = message;
    }

    public static void clearLoadError() {
        setLoadError(0, null);
    }

    /** The error the stand-in's loads answer with now, or null. */
    public static WindAdError pendingLoadError() {
        return loadErrorCode != 0 ? new WindAdError(loadErrorCode, loadErrorMessage) : null;
    }

    /** Runs the answer of the stand-in SDK on the main looper, after the caller's call returned. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
