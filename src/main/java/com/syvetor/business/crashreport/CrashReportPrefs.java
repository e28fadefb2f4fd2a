/*
 * Turns crash reporting on or off from a boolean in the default shared preferences. initialize
 * stores the context and registers itself as a change listener. When the flag reads true or is
 * absent, it runs enableReporting, which pushes the report URI, the NOTIFICATION interaction mode,
 * the resource-id bundle and the application context into the CrashReporter singleton and then
 * enables it. Later changes to the flag either re-run enableReporting or call disable.
 */
package com.syvetor.business.crashreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.business.R;

/**
 * 选项
 */
public class CrashReportPrefs implements SharedPreferences.OnSharedPreferenceChangeListener {
    protected static final String tag = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    public static final String smallIconKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    public static final String tickerKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    public static final String titleKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    public static final String textKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    public static final String dialogIconKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    public static final String dialogTitleKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    public static final String dialogTextKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    public static final String uriKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    public static final String modeKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    public static final String intervalKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    private static final String enabledKey = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});

    /**
     * Set in initialize and read by enableReporting, so initialize must run before any path that
     * enables reporting.
     */
    private Context context = null;
    SharedPreferences prefs = null;

    /**
     * Registers for preference changes and enables reporting
     * when the enabled preference is set (default true).
     *
     * @param ctx the context
     */
    public void initialize(Context ctx) {
        context = ctx;

        prefs = PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
        // SharedPreferences holds its change listeners only weakly, so this object must stay
        // referenced elsewhere for callbacks to keep arriving.
        prefs.registerOnSharedPreferenceChangeListener(this);

        Boolean enabled = false;
        try {
            // A missing key yields true. If the stored value cannot be read as a boolean, the
            // exception is ignored and enabled stays false, so reporting is left off.
            enabled = prefs.getBoolean(enabledKey, true);
        } catch (Exception ignored) {
        }

        if (enabled) {
            enableReporting();
        } else {
            LogUtil.debug(tag, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + context.getPackageName() + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Configures and enables the crash reporter.
     */
    private void enableReporting()
    {
        LogUtil.debug(tag, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + context.getPackageName() + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        CrashReporter crashReporter = CrashReporter.getInstance();

        // Every setting is handed to the reporter before enable() is called.
        crashReporter.setReportUri(getReportUri());
        crashReporter.setInteractionMode(getInteractionMode());
        crashReporter.setResourceBundle(getResourceBundle());
        crashReporter.setContext(context.getApplicationContext());
        crashReporter.enable();
    }

    /**
     * Builds the report URI.
     */
    public Uri getReportUri()
    {
        // Joins a fixed prefix, the authority from getAuthority and a fixed suffix into one string
        // and parses it.
        return Uri.parse(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + getAuthority() + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
    }

    public String getAuthority()
    {
        return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    }

    /**
     * Returns the interaction mode.
     */
    ReportingInteractionMode getInteractionMode()
    {
        // Always NOTIFICATION; no preference is consulted.
        return ReportingInteractionMode.NOTIFICATION;
    }

    /**
     * UI resource ids used for the notification and the dialog.
     */
    public Bundle getResourceBundle()
    {
        // Each key maps to a resource id: two come from the platform drawables and the rest from
        // this module's strings. A new bundle is built on every call.
        Bundle b = new Bundle();
        b.putInt(smallIconKey, android.R.drawable.stat_notify_error);
        b.putInt(tickerKey, R.string.crash_notif_ticker_text);
        b.putInt(titleKey, R.string.crash_notif_title);
        b.putInt(textKey, R.string.crash_notif_text);
        b.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
        b.putInt(dialogTitleKey, R.string.crash_dialog_title);
        b.putInt(dialogTextKey, R.string.crash_dialog_text);
        return b;
    }
    /**
     * 选项变化后，回调方法
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        // Changes to any other key are ignored. The value is read from the stored prefs field with
        // the same default and failure rule as initialize, so true reconfigures and re-enables the
        // reporter and false disables it.
        if (enabledKey.equals(key)) {
            Boolean enabled = false;
            try {
                enabled = prefs.getBoolean(enabledKey, true);
            } catch (Exception ignored) {
            }

            if (enabled) {
                enableReporting();
            } else {
                CrashReporter.getInstance().disable();
            }
        }
    }

}
