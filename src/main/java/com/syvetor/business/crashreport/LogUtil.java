/*
 * Wraps android.util.Log so that each level method is filtered by one shared LogLevelConfig before
 * anything reaches the system log. Each level has three forms: a plain one, one whose Throwable is
 * passed on to Log, and one whose object's class name and calling method name are placed in front
 * of the tag by buildTag. The config is built when the class loads and the level it read is kept
 * from then on.
 */
package com.syvetor.business.crashreport;

import android.util.Log;

public final class LogUtil {

    /**
     * Same values as android.util.Log's VERBOSE to ASSERT, so they can be passed straight to
     * Log.println and compared with LogLevelConfig's level.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    public static final String LOG_TAG = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    private static LogLevelConfig levelConfig = new LogLevelConfig();

    /**
     * Asks the system directly and ignores levelConfig, so it can report true for a level that the
     * methods below would drop.
     */
    public static final boolean isLoggable(String t, int level) {
        return Log.isLoggable(t, level);
    }

    public static final boolean isReleaseLogging() {
        return levelConfig.isReleaseLogging();
    }

    public static final boolean isDebugLogging() {
        return levelConfig.isDebugLogging();
    }

    /**
     * Returns -1 when levelConfig filters the level, otherwise the count that Log.println returns;
     * level must be one of the priority values above.
     */
    public static final int printLog(int level, String tag, String msg) {
        if (!levelConfig.isLevelEnabled(level))
            return -1;
        return Log.println(level, buildTag(tag, null), msg);
    }

    public static final String getStackTraceText(Throwable t) {
        return Log.getStackTraceString(t);
    }

    /**
     * Every level method checks the level before building the tag, so a filtered call does no
     * string building or stack walk.
     */
    public static final void verbose(String tag, String msg) {
        if (levelConfig.isLevelEnabled(VERBOSE))
            Log.v(buildTag(tag, null), msg);
    }

    public static final void verboseWithObject(String tag, String msg, Object obj) {
        if (levelConfig.isLevelEnabled(VERBOSE))
            Log.v(buildTag(tag, obj), msg);
    }

    public static final void verboseWithThrowable(String tag, String msg, Throwable tr) {
        if (levelConfig.isLevelEnabled(VERBOSE))
            Log.v(buildTag(tag, null), msg, tr);
    }

    public static final void debug(String tag, String msg) {
        if (levelConfig.isLevelEnabled(DEBUG))
            Log.d(buildTag(tag, null), msg);
    }

    public static final void debugWithThrowable(String tag, String msg, Throwable tr) {
        if (levelConfig.isLevelEnabled(DEBUG))
            Log.d(buildTag(tag, null), msg, tr);
    }

    public static final void debugWithObject(String tag, String msg, Object obj) {
        if (levelConfig.isLevelEnabled(DEBUG))
            Log.d(buildTag(tag, obj), msg);
    }

    public static final void info(String tag, String msg) {
        if (levelConfig.isLevelEnabled(INFO))
            Log.i(buildTag(tag, null), msg);
    }

    public static final void infoWithObject(String tag, String msg, Object obj) {
        if (levelConfig.isLevelEnabled(INFO))
            Log.i(buildTag(tag, obj), msg);
    }

    public static final void infoWithThrowable(String tag, String msg, Throwable tr) {
        if (levelConfig.isLevelEnabled(INFO))
            Log.i(buildTag(tag, null), msg, tr);
    }

    public static final void warn(String tag, String msg) {
        if (levelConfig.isLevelEnabled(WARN))
            Log.w(buildTag(tag, null), msg);
    }

    public static final void warnWithObject(String tag, String msg, Object obj) {
        if (levelConfig.isLevelEnabled(WARN))
            Log.w(buildTag(tag, obj), msg);
    }

    public static final void warnWithThrowable(String tag, String msg, Throwable tr) {
        if (levelConfig.isLevelEnabled(WARN))
            Log.w(buildTag(tag, null), msg, tr);
    }

    public static final void error(String tag, String msg) {
        if (levelConfig.isLevelEnabled(ERROR))
            Log.e(buildTag(tag, null), msg);
    }

    public static final void errorWithObject(String tag, String msg, Object obj) {
        if (levelConfig.isLevelEnabled(ERROR))
            Log.e(buildTag(tag, obj), msg);
    }

    public static final void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (levelConfig.isLevelEnabled(ERROR))
            Log.e(buildTag(tag, null), msg, tr);
    }

    /**
     * Starts from a fixed prefix. With obj non-null the result is prefix, class name of obj,
     * separator, caller's method name, separator, then tag; otherwise it is prefix plus tag. Any
     * exception is swallowed and the text built so far is returned, which then lacks the tag.
     */
    private static final String buildTag(String tag, Object obj) {
        String newTag = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
        try {
            if (obj != null) {
                newTag += obj.getClass().getName();
                newTag += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                // Frame 0 is buildTag and frame 1 is the WithObject method, so index 2 is the
                // method that called into LogUtil.
                newTag += new Exception().getStackTrace()[2].getMethodName();
                newTag += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
            }
            newTag += tag;
        } catch (Exception e) {
        }
        return newTag;
    }
}
