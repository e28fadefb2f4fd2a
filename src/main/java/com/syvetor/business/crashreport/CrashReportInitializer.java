package com.syvetor.business.crashreport;

/** Starts the app's crash reporting, once, first thing in the application's init. */
public class CrashReportInitializer {

    private static boolean initialized;

    public void init() {
        synchronized (CrashReportInitializer.class) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        // The crash reporter itself (CrashReportPrefs.initialize -> CrashReporter.enable) comes with
        // the crash-report part; until then there is nothing else to start here.
    }
}
