/*
 * Builds request URLs from the app's fixed base URL and gives the device id that requests carry.
 * getHost, getBaseHost and joinUrl are other names for the same results, and the joining itself
 * happens in buildUrl.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.text.TextUtils;

import unnamed.AppConstants;
import unnamed.DeviceInfoUtils;

/**
 * 网络工具：服务器基础地址、请求地址拼接及请求中携带的设备标识。
 */
public class NetUtils {

    /**
     * 服务器基础地址，取自应用的服务器地址设置。
     */
    public static String getBaseUrl() {
        return AppConstants.DEFAULT_BASE_URL;
    }

    public static String getHost() {
        return getBaseUrl();
    }

    public static String getBaseHost() {
        return getBaseUrl();
    }

    /**
     * 以单个 '/' 依次连接基础地址、服务路径与接口路径，空的部分跳过。
     */
    public static String buildUrl(String host, String servicePath, String path) {
        // A null host is treated as empty.
        StringBuilder url = new StringBuilder(host == null ? "" : host);
        appendSegment(url, servicePath);
        appendSegment(url, path);
        return url.toString();
    }

    public static String joinUrl(String host, String servicePath, String path) {
        return buildUrl(host, servicePath, path);
    }

    private static void appendSegment(StringBuilder url, String segment) {
        // Null or empty segments are skipped, so a client with no service path gets base plus
        // path.
        if (TextUtils.isEmpty(segment)) {
            return;
        }
        // Example: 'a/' + '/b' drops one slash to give 'a/b', 'a' + 'b' gets one added to give
        // 'a/b', and 'a/' + 'b' or 'a' + '/b' is joined as it is. Into an empty builder a segment
        // is appended unchanged, leading slash included.
        boolean endsWithSlash = url.length() > 0 && url.charAt(url.length() - 1) == '/';
        boolean startsWithSlash = segment.charAt(0) == '/';
        if (endsWithSlash && startsWithSlash) {
            url.append(segment, 1, segment.length());
        } else if (!endsWithSlash && !startsWithSlash && url.length() > 0) {
            url.append('/').append(segment);
        } else {
            url.append(segment);
        }
    }

    public static String getAndroidId(Context context) {
        return DeviceInfoUtils.getAndroidId(context);
    }

    /**
     * 设备标识（即 AndroidId），用于按设备分组等。
     */
    public static String getIdentifier(Context context) {
        return getAndroidId(context);
    }
}
