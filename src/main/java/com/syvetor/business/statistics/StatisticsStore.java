package com.syvetor.business.statistics;

import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceStore;

/** Keeps the last value the ad statistics report got back from the server, for the web page to read. */
public class StatisticsStore {

    private static final String KEY_REPORT_VALUE = "statistics_report_value";

    private StatisticsStore() {
    }

    public static void save(String value) {
        PreferenceStore prefs = PreferenceStore.getPreferences(AppHelper.getApplication());
        // With no store the value is dropped, and load then gives "".
        if (prefs == null) {
            return;
        }
        prefs.putString(KEY_REPORT_VALUE, value);
        prefs.commit2();
    }

    /**
     * The stored value, or "" if none.
     */
    public static String load() {
        PreferenceStore prefs = PreferenceStore.getPreferences(AppHelper.getApplication());
        if (prefs == null) {
            return "";
        }
        // A missing key and a missing store both give "".
        return prefs.getString(KEY_REPORT_VALUE, "");
    }
}
