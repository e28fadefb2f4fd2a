package com.telmeno.core.debug;

import android.app.Activity;

/** The same ad test as {@link SplashTestActivity}, in a dialog over the debug page (for feed ads). */
public class FeedTestDialogActivity extends SplashTestActivity {

    public static void start(Activity activity, String positionId) {
        // Same flow as the splash test. Only the activity class that is started differs.
        start(activity, FeedTestDialogActivity.class, positionId);
    }
}
