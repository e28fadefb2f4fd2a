package com.syvetor.business.utils;

import android.content.pm.ApplicationInfo;

import java.lang.reflect.Method;

/** Whether the app runs as a system app: asks ApplicationInfo's hidden isSystemApp() by reflection, else reads its flags. */
public class ReflectiveBooleanChecker {

    private ReflectiveBooleanChecker() {
    }

    public static boolean isSystemFlagEnabled() {
        ApplicationInfo info;
        try {
            // If there is no application or no info, answer false instead of throwing.
            info = AppHelper.getApplication().getApplicationInfo();
        } catch (Exception e) {
            return false;
        }
        try {
            Method method = ApplicationInfo.class.getMethod("isSystemApp");
            Object result = method.invoke(info);
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Exception ignored) {
            // hidden method not reachable: fall back to the public flags
        }
        // FLAG_UPDATED_SYSTEM_APP also counts a system app whose update was installed on top as a
        // system app.
        return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    }
}
