/*
 * Every logging method here goes through one private println, which picks the priority, uses this
 * class's simple name when the tag is null, and cuts long texts into 4000-character pieces. Each
 * piece is written as its own Log line with the same priority and tag. The public methods differ
 * only in priority, or in taking a Throwable, whose stack trace is logged as text. getDebugEnabled
 * is the only member that does not log.
 */
package com.syvetor.business.utils;

import android.util.Log;

/** The business code's log calls, written through android.util.Log; long messages are split into lines Logcat keeps whole. */
public class LogUtils {

    private static final String DEFAULT_TAG = LogUtils.class.getSimpleName();
    /**
     * Texts up to this length go out as one Log line; longer ones are cut at each multiple of it.
     */
    private static final int MAX_LINE_LENGTH = 4000;

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void log(String msg) {
        println(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void debugThrowable(String tag, Throwable throwable) {
        println(Log.DEBUG, tag, Log.getStackTraceString(throwable));
    }

    public static void info(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    /** Whether the app logs its debug details (the app's log switch). */
    public static boolean getDebugEnabled() {
        // Only reports the switch kept by AppLogger; the log methods in this class never check it.
        return unnamed.AppLogger.getDebugEnabled();
    }

    public static void logError(String tag, Throwable throwable) {
        println(Log.ERROR, tag, Log.getStackTraceString(throwable));
    }

    /**
     * Prints a long text (formatted JSON and the like) whole.
     */
    public static void print(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    private static void println(int priority, String tag, String msg) {
        // A null tag falls back to DEFAULT_TAG, and a null message becomes the text "null", so
        // Log.println never receives null.
        String logTag = tag == null ? DEFAULT_TAG : tag;
        String text = String.valueOf(msg);
        if (text.length() <= MAX_LINE_LENGTH) {
            Log.println(priority, logTag, text);
            return;
        }
        // For a 9000-character text this writes [0,4000), [4000,8000) and [8000,9000); Math.min
        // keeps the last piece's end inside the text.
        for (int start = 0; start < text.length(); start += MAX_LINE_LENGTH) {
            Log.println(priority, logTag, text.substring(start, Math.min(text.length(), start + MAX_LINE_LENGTH)));
        }
    }
}
