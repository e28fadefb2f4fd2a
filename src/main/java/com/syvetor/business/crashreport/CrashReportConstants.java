package com.syvetor.business.crashreport;

/**
 * Constants relating to Crash Reporter.
 */
public class CrashReportConstants {
    /**
     * Uniform log tag.
     */
    public static final String LOG_TAG = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    /**
     * ID of the crash notification.
     */
    public static final int NOTIFICATION_ID = 1008;
}
