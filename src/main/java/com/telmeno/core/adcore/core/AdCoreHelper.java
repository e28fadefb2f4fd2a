package com.telmeno.core.adcore.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

/** The ad core's shared state: the application, its start-up parameters and device ids, read by the core's parts. */
public final class AdCoreHelper {

    /** The core's version code (the number its statistics send beside the version name). */
    private static final int SDK_VERSION_CODE = 23502;

    private static volatile Application application;
    private static volatile i params;
    private static final MdidInfo deviceIds = new MdidInfo();
    private static volatile String startFrom;
    private static volatile String fallbackUrl;
    private static volatile int adShowCount;

    private AdCoreHelper() {
    }

    /** Keeps the application and the start-up parameters; called by {@link j} at the app's init. */
    public static void init(Application application, i params) {
        AdCoreHelper.application = application;
        AdCoreHelper.params = params;
    }

    public static boolean isReady() {
        return application != null && params != null;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static i getParams() {
        return params;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static String getProductId() {
        return params != null ? params.getProductId() : "";
    }

    public static String getAppId() {
        return params != null ? params.getAppId() : "";
    }

    public static String getChannel() {
        return params != null ? params.getChannel() : "";
    }

    /** The key this app's lines carry in the debug files shared by the maker's apps: its product id. */
    public static String getConfigKey() {
        return getProductId();
    }

    public static int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    public static String getSdkVersionName() {
        return params != null ? params.getSdkVersion() : "";
    }

    /** Product id, channel, the app's version and the core's version, one a line. */
    public static String getAppInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(getProductId()).append('\n').append(getChannel()).append('\n');
        if (application != null) {
            try {
                PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                sb.append(info.versionName).append('(').append(info.versionCode).append(')').append('\n');
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sb.append(getSdkVersionName());
        return sb.toString();
    }

    /** The given context's class and the page the core was started from. */
    public static String getContextInfo(Context context) {
        String name = context != null ? context.getClass().getName() : "";
        return startFrom != null ? name + '\n' + startFrom : name;
    }

    /** The number of ads shown since the app started. */
    public static int getStatus() {
        return adShowCount;
    }

    static void countAdShow() {
        adShowCount++;
    }

    public static MdidInfo getDeviceIds() {
        return deviceIds;
    }

    public static MdidInfo getDeviceInfo() {
        return deviceIds;
    }

    public static MdidInfo getDeviceIdInfo() {
        return deviceIds;
    }

    public static void setCdid(String cdid) {
        deviceIds.setCdid(cdid);
    }

    public static void setStartFrom(String startFrom) {
        AdCoreHelper.startFrom = startFrom;
    }

    public static String getStartFrom() {
        return startFrom;
    }

    public static void setFallbackUrl(String fallbackUrl) {
        AdCoreHelper.fallbackUrl = fallbackUrl;
    }

    public static String getFallbackUrl() {
        return fallbackUrl;
    }
}
