/*
 * Prepares an Activity window for edge-to-edge display. It lets content into the display cutout
 * and, on one device brand running Android 8.x, applies an extra window flag through reflection.
 * It also reports notch presence and status bar height through DisplayHelper, caching the height
 * in a static field after the first lookup.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvetor.base.qmui.DisplayHelper;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;

/**
 * App页面窗口工具类
 */

public class WindowUtils {

    public static final int LAYOUT_STABLE_FLAG = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    public static final int LAYOUT_HIDE_NAV_FLAG = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    public static final int LAYOUT_FULLSCREEN_FLAG = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    /**
     * -1 means not measured yet. After the first non-null call, later calls return this value
     * whichever Activity is passed.
     */
    private static int statusBarHeight = -1;

    public static void applyWindowLayout(Activity activity) {
        //开启刘海屏支持
        enableCutoutMode(activity);
        //状态栏相关
        applyStatusBarStyle(activity);
    }

    public static void enableCutoutMode(Activity activity) {

        // layoutInDisplayCutoutMode exists from API 28. SHORT_EDGES lets the window lay out into
        // the cutout on the short edges, and setAttributes is called so the window applies the
        // change.
        if (Build.VERSION.SDK_INT >= 28) {
            //刘海屏全屏显示
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    public static void applyStatusBarStyle(Activity activity) {
        setLightStatusBar(activity);
    }

    public static void setLightStatusBar(Activity activity) {
        //仅在特定品牌的 Android 8.x 设备上通过反射设置窗口标志
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            // Runs only on SDK 26 or 27, and only when Build.BRAND and invokeStringMethod's result
            // both equal decoded strings. It then looks up a Window method that takes an int under
            // a decoded name and calls it with 0x300; reflection errors are printed and ignored.
            if (Build.BRAND.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && invokeStringMethod(StringDecoder.decode(new byte[]{},
                    new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    Method decorView = Window.class.getMethod(StringDecoder.decode(new byte[]{},
                            new byte[]{}), int.class);
                    decorView.invoke(activity.getWindow(), 0x00000300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calls a method with two String parameters on a class loaded by decoded name, passing both
     * arguments, and returns its String result. On any exception it prints the trace and returns
     * methodName, the second argument, instead.
     */
    private static String invokeStringMethod(String className1, String methodName) {
        try {
            Class<?> c = Class.forName(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Method get = c.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
            return (String) get.invoke(c, className1, methodName);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return methodName;
    }

    public static boolean hasNotch(Activity activity) {
        return DisplayHelper.hasNotch(activity);
    }

    public static int getStatusBarHeight(Activity context) {
        // A null Activity returns 0 and leaves the cache untouched.
        if (context == null) {
            return 0;
        }
        if (statusBarHeight == -1) {
            statusBarHeight = DisplayHelper.getStatusBarHeight(context);
        }
        return statusBarHeight;
    }
}
