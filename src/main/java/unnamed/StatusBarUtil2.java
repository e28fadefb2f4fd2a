/*
 * Sets, clears or reads the light-status-bar bit in the window decor view's system UI visibility,
 * leaving every other flag as it was. A null activity or window makes the setters do nothing and
 * the reader answer false.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** Light status bar (dark icons) on, off, and whether it is on, for a page's window. */
public class StatusBarUtil2 {

    public static void setLightStatusBar(Activity activity) {
        setFlag(activity, true);
    }

    public static void clearLightStatusBar(Activity activity) {
        setFlag(activity, false);
    }

    public static boolean isLightStatusBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    private static void setFlag(Activity activity, boolean light) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Example: flags 0x400 with light on become 0x2400, since the light-status-bar bit is
        // 0x2000; turning it off brings 0x2400 back to 0x400.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
