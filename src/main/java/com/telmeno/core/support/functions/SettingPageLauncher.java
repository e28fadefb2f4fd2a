/*
 * Starts SettingActivity with the SettingBean as its serializable extra. A null context does
 * nothing, and a null bean makes the page use its all-on defaults.
 */
package com.telmeno.core.support.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telmeno.core.support.functions.setting.SettingActivity;
import com.telmeno.core.support.functions.setting.SettingBean;

/** Opens the settings page with the entries the bean leaves on. */
public class SettingPageLauncher {

    public static void launch(Context context, SettingBean settingBean) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra(SettingActivity.EXTRA_SETTING, settingBean);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
