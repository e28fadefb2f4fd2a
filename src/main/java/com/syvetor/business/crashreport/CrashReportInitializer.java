package com.syvetor.business.crashreport;

import android.app.Application;

import com.syvetor.business.utils.AppHelper;

/** Starts the app's crash reporting, once per application, first thing in the application's init. */
public class CrashReportInitializer {

    private static Application initializedFor;
    // kept here: the preferences hold their change listeners only weakly
    private static CrashReportPrefs crashReportPrefs;

    public void init() {
        Application application = AppHelper.getApplication();
        // Check and mark under one lock, so only one caller per Application goes on to set up; a
        // new Application object starts again.
        synchronized (CrashReportInitializer.class) {
            if (initializedFor == application) {
                return;
            }
            initializedFor = application;
        }
        crashReportPrefs = new CrashReportPrefs();
        crashReportPrefs.initialize(application);
    }
}
