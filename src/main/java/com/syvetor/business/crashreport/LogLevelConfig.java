/*
 * Holds the minimum Android log priority that LogUtil lets through, read once when the object is
 * built, plus two fixed flags for release and debug logging.
 */
package com.syvetor.business.crashreport;

class LogLevelConfig {
    private final int maxLevel = 100;
    private int level;
    private final boolean strict = false;
    private final boolean enabled = true;

    /**
     * A priority passes when it is at or above level. With the starting value of 100, none of the
     * standard priorities 2 to 7 pass unless readLogLevelFromConfig lowered it. Example: level 4
     * admits INFO, WARN, ERROR and ASSERT but not DEBUG.
     */
    final boolean isLevelEnabled(int logLevel) {
        return logLevel >= level;
    }

    /**
     * With strict fixed at false, this returns false whatever enabled holds.
     */
    final boolean isReleaseLogging() {
        if (strict) {
            if (enabled) {
                return true;
            }
            return false;
        }
        return false;
    }

    final boolean isDebugLogging() {
        return true;
    }

    LogLevelConfig() {
        // Set before reading so that a null or unmatched config string leaves all output off.
        level = 100;
        readLogLevelFromConfig();
    }

    private synchronized void readLogLevelFromConfig() {
        // Each recognised string maps to one of LogUtil's priority values, from 7 (ASSERT) down to
        // 2 (VERBOSE); the first match wins.
        String configLevel = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});

        if (configLevel != null) {
            if (configLevel
                    .equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                level = 7;
            } else if (configLevel
                    .equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                level = 6;
            } else if (configLevel
                    .equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                level = 5;
            } else if (configLevel
                    .equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                level = 4;
            } else if (configLevel
                    .equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                level = 3;
            } else if (configLevel
                    .equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))) {
                level = 2;
            }
        }
    }
}
