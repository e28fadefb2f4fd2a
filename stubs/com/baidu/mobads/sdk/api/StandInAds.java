/*
 * Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk): not a class of the real SDK but the stand-in's shared
 * part. The ad network is an outside service: a load answers on the main looper with a loaded ad whose view is a
 * plain placeholder, or with the error set by setLoadError (a switch for tests, as when the network has no ad);
 * setCacheFailing makes a loaded ad's material fail to cache.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public final class StandInAds {

    /** The price every stand-in ad is told at, as the SDK tells it: cents per thousand shows. */
    static final String ECPM_LEVEL = "1500";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static volatile int loadErrorCode;
    private static volatile String loadErrorMessage;
    private static volatile boolean cacheFailing;

    private StandInAds() {
    }

    /** From now on every load answers with this error (code 0 clears it). */
    public static void setLoadError(int code, String message) {
        loadErrorCode = code;
        loadErrorMessage = message;
    }

    public static void clearLoadError() {
        setLoadError(0, null);
        cacheFailing = false;
    }

    /** From now on a loaded ad's material fails to cache (until clearLoadError). */
    public static void setCacheFailing(boolean failing) {
        cacheFailing = failing;
    }

    static boolean cacheFailing() {
        return cacheFailing;
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    static boolean failing() {
        return loadErrorCode != 0;
    }

    static int errorCode() {
        return loadErrorCode;
    }

    static String errorMessage() {
        return loadErrorMessage;
    }

    /** The failure as the SDK's one-string callbacks tell it: code and message. */
    static String errorReason() {
        return loadErrorCode + ": " + loadErrorMessage;
    }

    /** The plain view every stand-in ad shows; tells once when it is put on screen. */
    static final class PlaceholderView extends FrameLayout {
        private Runnable onShown;
        private boolean shown;

        PlaceholderView(Context context) {
            super(context);
            setBackgroundColor(Color.LTGRAY);
            setMinimumHeight(100);
        }

        void setOnShown(Runnable onShown) {
            this.onShown = onShown;
            if (isAttachedToWindow()) {
                fireShown();
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            fireShown();
        }

        private void fireShown() {
            if (!shown && onShown != null) {
                shown = true;
                post(onShown);
            }
        }
    }
}
