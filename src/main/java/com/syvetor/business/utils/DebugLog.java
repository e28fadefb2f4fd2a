package com.syvetor.business.utils;

import android.util.Log;

/** Trace and error lines of the network and ad views, through android.util.Log. */
public class DebugLog {

    private static final String TAG = DebugLog.class.getSimpleName();

    private DebugLog() {
    }

    public static void logTrace(String msg) {
        // String.valueOf logs a null message as the text "null" instead of passing null to Log.
        Log.v(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
