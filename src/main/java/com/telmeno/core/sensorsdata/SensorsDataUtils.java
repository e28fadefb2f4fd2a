/*
 * Helpers for analytics properties: the manufacturer from the Sensors SDK, the screen's width and
 * height swapped to the natural orientation when the rotation is 90 or 270 degrees, and a merge of
 * one JSON object into another through the SDK that does nothing when either object is null.
 */
package com.telmeno.core.sensorsdata;

import android.view.Surface;

import com.sensorsdata.analytics.android.sdk.util.DeviceUtils;

import org.json.JSONObject;

/**
 * 神策统计的属性工具：厂商、按屏幕方向换算的自然宽高、合并属性。
 */
public final class SensorsDataUtils {

    private SensorsDataUtils() {
    }

    public static String getManufacturer() {
        return DeviceUtils.getManufacturer();
    }

    /**
     * 竖屏（自然方向）下的屏幕宽度：横屏时宽高互换。
     */
    public static int getScreenWidth(int rotation, int width, int height) {
        // At ROTATION_90, a 2400 by 1080 reading gives a width of 1080.
        return isLandscape(rotation) ? height : width;
    }

    public static int getScreenHeight(int rotation, int width, int height) {
        return isLandscape(rotation) ? width : height;
    }

    private static boolean isLandscape(int rotation) {
        return rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
    }

    /**
     * 把 source 的属性合并进 dest。
     */
    public static void mergeJsonObject(JSONObject source, JSONObject dest) {
        if (source != null && dest != null) {
            com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils.mergeJSONObject(source, dest);
        }
    }
}
