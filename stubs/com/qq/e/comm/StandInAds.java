/*
 * Stand-in support for the GDT (Tencent Guangdiantong, com.qq.e) ad SDK: the ad network is an outside service,
 * so every stand-in load answers on the main looper, with a loaded ad whose view is a plain placeholder, or with
 * the error set by GDTAdSdk.setLoadError (a switch for tests, as when the network has no ad).
 */
package com.qq.e.comm;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class StandInAds {

    /** The SDK's price answer when the ad has none (not a bidding position). */
    public static final int NO_ECPM = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile AdError loadError;

    private StandInAds() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** From now on every load answers with this error (null clears it). */
    public static void setLoadError(AdError error) {
        loadError = error;
    }

    /** The error loads answer with now, or null when they load. */
    public static AdError loadError() {
        return loadError;
    }

    /** The extra info the SDK gives with a loaded ad: its request id. */
    public static Map<String, Object> extraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", UUID.randomUUID().toString());
        return info;
    }

    /** A plain grey view standing for the ad's creative. */
    public static FrameLayout placeholder(Context context) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinimumHeight(100);
        return view;
    }
}
