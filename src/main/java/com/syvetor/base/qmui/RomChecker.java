package com.syvetor.base.qmui;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.blankj.utilcode.util.Utils;

/** Tells the device's form factor (tablet, foldable, TV, car, watch, large screen, desktop) from its configuration and system features. */
public class RomChecker {

    private RomChecker() {
    }

    public static boolean isTablet() {
        int size = configuration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isFoldable() {
        return Build.VERSION.SDK_INT >= 30 && hasFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static boolean isTv() {
        return uiModeType() == Configuration.UI_MODE_TYPE_TELEVISION || hasFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isCar() {
        return uiModeType() == Configuration.UI_MODE_TYPE_CAR || hasFeature(PackageManager.FEATURE_AUTOMOTIVE);
    }

    public static boolean isWatch() {
        return uiModeType() == Configuration.UI_MODE_TYPE_WATCH || hasFeature(PackageManager.FEATURE_WATCH);
    }

    public static boolean isLargeScreen() {
        return configuration().smallestScreenWidthDp >= 600;
    }

    public static boolean isDesktop() {
        return uiModeType() == Configuration.UI_MODE_TYPE_DESK
                || (Build.VERSION.SDK_INT >= 27 && hasFeature(PackageManager.FEATURE_PC));
    }

    private static int uiModeType() {
        return configuration().uiMode & Configuration.UI_MODE_TYPE_MASK;
    }

    private static Configuration configuration() {
        Application app = application();
        Resources resources = app != null ? app.getResources() : Resources.getSystem();
        return resources.getConfiguration();
    }

    private static boolean hasFeature(String feature) {
        Application app = application();
        return app != null && app.getPackageManager().hasSystemFeature(feature);
    }

    private static Application application() {
        try {
            return Utils.getApp();
        } catch (Exception e) {
            return null;
        }
    }
}
