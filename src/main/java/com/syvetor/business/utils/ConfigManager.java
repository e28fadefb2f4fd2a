package com.syvetor.business.utils;

import android.app.Application;

import com.syvetor.base.utils.AppUtils2;

import unnamed.AppConstants;

/** The app's stored switches and counters (privacy consent, activation result, debug value), kept in the default PreferenceStore. */
public class ConfigManager {

    private static final String KEY_DATA_COLLECTION_AGREED = "config_data_collection_agreed";
    private static final String KEY_NATURE_CHANNEL = "config_nature_channel";
    private static final String KEY_ATTRIBUTION_COUNT = "config_attribution_count";
    private static final String KEY_CACHE_LIMIT = "config_cache_limit";
    private static final String KEY_DEBUG_VALUE = "config_debug_value";
    private static final String KEY_VERSION_CODE = "config_version_code";
    private static final String KEY_REFRESH_DUE = "config_refresh_due";
    private static final String KEY_TEST_MODE = "config_test_mode";
    private static final String KEY_CLOSE_AD = "config_close_ad";
    private static final String KEY_VIP_GATE = "config_vip_gate";
    private static final String KEY_VIP_USER = "config_vip_user";
    private static final String KEY_IMEI_PERMISSION = "config_imei_permission";
    private static final String KEY_USER_NAME = "config_user_name";

    /**
     * Told when the values stored from the server's answers (activation, gift info) change.
     */
    public interface Callback {
        void onConfigChanged();
    }

    private static volatile ConfigManager instance;

    private PreferenceStore store;
    private Callback callback;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private synchronized PreferenceStore store() {
        // The store is fetched on first use, once the application exists. The lock keeps two
        // threads from each fetching one.
        if (store == null) {
            store = PreferenceStore.getPreferences(AppHelper.getApplication());
        }
        return store;
    }

    /**
     * Run once at start-up: records the running version; when it differs from the stored one
     * (the app was updated over an activated install), the stored activation is due for a refresh.
     */
    public void migrateStoredValue() {
        Application app = AppHelper.getApplication();
        int versionCode = AppUtils2.getVersionCode(app, app.getPackageName());
        PreferenceStore prefs = store();
        // -1 means no version has been recorded yet, as on a fresh install.
        int storedVersion = prefs.getInt(KEY_VERSION_CODE, -1);
        if (storedVersion == versionCode) {
            return;
        }
        // A fresh install, or one never activated, gets no refresh. Example: stored 41, running
        // 42, activation stored: the refresh flag is set and 42 is recorded.
        if (storedVersion != -1 && hasStoredKey()) {
            prefs.putBoolean(KEY_REFRESH_DUE, true);
        }
        // Written whenever the version differs, so the next start of the same build returns early.
        prefs.putInt(KEY_VERSION_CODE, versionCode);
        prefs.commit2();
    }

    /**
     * Whether the user agreed and data collection may run.
     */
    public boolean isDismissed() {
        return store().getBoolean(KEY_DATA_COLLECTION_AGREED, false);
    }

    public void markAsDone() {
        PreferenceStore prefs = store();
        // This class only ever sets the agreement, never clears it.
        prefs.putBoolean(KEY_DATA_COLLECTION_AGREED, true);
        prefs.commit2();
    }

    /**
     * Whether the device has been activated (an activation result is stored).
     */
    public boolean hasStoredKey() {
        // Tests that the key exists, not its value, so an activation that stored a count of 0
        // still counts.
        return store().contains(KEY_ATTRIBUTION_COUNT);
    }

    /**
     * Whether the stored activation and user data must be fetched again before use.
     */
    public boolean isRefreshDue() {
        return store().getBoolean(KEY_REFRESH_DUE, false);
    }

    /**
     * Stores the attribution count of an activation or gift answer; the stored data is then fresh.
     */
    public void setStoredCount(int count) {
        PreferenceStore prefs = store();
        prefs.putInt(KEY_ATTRIBUTION_COUNT, count);
        // Storing a count is what clears the refresh flag set by migrateStoredValue.
        prefs.putBoolean(KEY_REFRESH_DUE, false);
        prefs.commit2();
        // Listeners are told after the writes, so a listener reading the store sees the new
        // values.
        notifyChanged();
    }

    public int getLaunchCount() {
        // Gives 0 before activation; only hasStoredKey tells that apart from a stored 0.
        return store().getInt(KEY_ATTRIBUTION_COUNT, 0);
    }

    public void setCacheLimit(int limit) {
        PreferenceStore prefs = store();
        prefs.putInt(KEY_CACHE_LIMIT, limit);
        prefs.commit2();
        // ADSdkPageLaunchChecker re-reads its switches on this notice even though only the limit
        // changed.
        notifyChanged();
    }

    /**
     * Stores whether activation found the install to be of the natural channel.
     */
    public void setNotifyFlag(boolean natureChannel) {
        PreferenceStore prefs = store();
        prefs.putBoolean(KEY_NATURE_CHANNEL, natureChannel);
        prefs.commit2();
        notifyChanged();
    }

    /**
     * Whether the install is of the natural channel, as activation stored it.
     */
    public boolean isPendingFlag() {
        return store().getBoolean(KEY_NATURE_CHANNEL, false);
    }

    /**
     * The value the debug menu sets, standing for the version code; the build's version code until set.
     */
    public int getStoredInt() {
        // Until the debug menu sets a value, this gives the build's default version code.
        return store().getInt(KEY_DEBUG_VALUE, AppConstants.DEFAULT_VERSION_CODE);
    }

    public void setStoredInt(int value) {
        PreferenceStore prefs = store();
        prefs.putInt(KEY_DEBUG_VALUE, value);
        // No notice is sent: the debug value does not reach Callback listeners.
        prefs.commit2();
    }

    /**
     * Whether ads are off (test mode).
     */
    public boolean isTestMode() {
        return store().getBoolean(KEY_TEST_MODE, false);
    }

    /**
     * Whether ads are closed for this user.
     */
    public boolean isFirstRunPending() {
        return store().getBoolean(KEY_CLOSE_AD, false);
    }

    public boolean shouldShowVipGate() {
        // False until the key has been stored.
        return store().getBoolean(KEY_VIP_GATE, false);
    }

    /**
     * Whether the user is a VIP user.
     */
    public boolean isUpdateNeeded() {
        return store().getBoolean(KEY_VIP_USER, false);
    }

    public boolean isImeiPermissionEnabled() {
        return store().getBoolean(KEY_IMEI_PERMISSION, false);
    }

    /**
     * The user's name shown in notifications.
     */
    public String getStoredString() {
        // Gives "" until a name has been stored.
        return store().getString(KEY_USER_NAME, "");
    }

    /**
     * Only one listener is kept. A new one replaces the old, and null stops the notices.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void notifyChanged() {
        // Read once, so a concurrent setCallback cannot clear it between the null check and the
        // call.
        Callback current = callback;
        if (current != null) {
            current.onConfigChanged();
        }
    }
}
