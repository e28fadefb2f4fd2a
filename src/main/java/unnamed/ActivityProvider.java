package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.utils.AppHelper;

/** Hands out the current activity (or the application) and the app's debug switches, which all follow RequestConfig. */
public class ActivityProvider {

    /** The activity on top, or the application when no activity is shown. */
    public static Context getActivity() {
        // Callers may get the Application rather than an Activity, so code that needs an Activity
        // must check the type.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            return activity;
        }
        return AppHelper.getApplication();
    }

    /** Whether requests go to the test (sandbox) server. */
    public static boolean getInstance() {
        return RequestConfig.isTestMode();
    }

    /**
     * This and the debug switches below all read the same RequestConfig flag, so they switch on
     * and off together.
     */
    public static boolean isDebug() {
        return RequestConfig.isDebug();
    }

    public static boolean isDebugMode() {
        return RequestConfig.isDebug();
    }

    /** Debug tools (settings overrides, file logs) are on. */
    public static boolean isEnabled() {
        return RequestConfig.isDebug();
    }

    /** Debug overrides such as the channel set in the debug settings apply. */
    public static boolean isActive() {
        return RequestConfig.isDebug();
    }

    /** Ad values may be overridden from the debug settings. */
    public static boolean isCustomAdEnabled() {
        return RequestConfig.isDebug();
    }
}
