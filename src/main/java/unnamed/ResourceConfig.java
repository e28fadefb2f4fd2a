package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Reads the display mode from the resources' configuration for the request parameters. */
public class ResourceConfig {

    /**
     * Eager singleton: it is created with the class, so no locking is needed.
     */
    private static final ResourceConfig instance = new ResourceConfig();

    private ResourceConfig() {
    }

    public static ResourceConfig getInstance() {
        return instance;
    }

    /** 1 when the system shows the app in night (dark) mode, else 0. */
    public int getConfigValue(Resources resources) {
        // Only the night bits are kept. UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both give 0.
        int nightMode = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }
}
