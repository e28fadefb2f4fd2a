package com.telmeno.core.adcore.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

import unnamed.StatManager;

/** The ad core's shared state: the application, its start-up parameters and device ids, read by the core's parts. */
public final class AdCoreHelper {

    /** The core's version code (the number its statistics send beside the version name). */
    private static final int SDK_VERSION_CODE = 23502;

    /**
     * These are volatile so that other threads see what init stored.
     */
    private static volatile Application application;
    private static volatile AdCoreParams params;
    private static final MdidInfo deviceIds = new MdidInfo();
    private static volatile String startFrom;
    private static volatile String fallbackUrl;
    /**
     * This counts the calls to countAdShow and goes back to zero only when the process restarts.
     */
    private static volatile int adShowCount;

    private static final AdCoreHelper INSTANCE = new AdCoreHelper();

    private AdCoreHelper() {
    }

    public static AdCoreHelper getInstance() {
        return INSTANCE;
    }

    /** Installs of advertised apps are tracked (InstallTracker) once the core has its parameters. */
    public boolean isInstallTrackEnabled() {
        // Same test as isReady().
        return isReady();
    }

    /** Keeps the application and the start-up parameters; called by {@link AdCore} at the app's init. */
    public static void init(Application application, AdCoreParams params) {
        AdCoreHelper.application = application;
        AdCoreHelper.params = params;
    }

    public static boolean isReady() {
        // The core is ready only once both the application and the parameters are set. init with a
        // null makes it not ready again.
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

    public static AdCoreParams getParams() {
        return params;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static String getProductId() {
        // Without parameters these getters give "", but a parameter that was never set still gives
        // null.
        return params != null ? params.getProductId() : "";
    }

    public static String getAppId() {
        return params != null ? params.getAppId() : "";
    }

    /** The Baidu ad SDK's app sid: the media id of the start-up parameters. */
    public String getBaiduAppSid() {
        return params != null ? params.getMediaId() : "";
    }

    public String getBaiduAppId() {
        return getBaiduAppSid();
    }

    public String getAppSid() {
        return getBaiduAppSid();
    }

    public static String getChannel() {
        return params != null ? params.getChannel() : "";
    }

    public static String getDefaultChannel() {
        return params != null ? params.getDefaultChannel() : "";
    }

    /** The key this app's lines carry in the debug files shared by the maker's apps: its product id. */
    public static String getConfigKey() {
        // This equals getProductId().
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
        // For example, product "p", channel "c", app version 1.2 with code 12 and core version "v"
        // give "p\nc\n1.2(12)\nv".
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
        // For example, a MainActivity context with startFrom "push" gives its class name, then
        // "\npush". A null context gives an empty name.
        return startFrom != null ? name + '\n' + startFrom : name;
    }

    /** The number of ads shown since the app started. */
    public static int getStatus() {
        return adShowCount;
    }

    static void countAdShow() {
        // This is a plain increment of a volatile field, not an atomic one.
        adShowCount++;
    }

    /** Hands an event of the core to the statistics ({@link StatManager}). */
    public static void report(String eventName, JSONObject params) {
        // This uses the application kept by init.
        StatManager.getInstance(application).report(eventName, params);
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

    /**
     * WeChat login: an authorization request to WeChat over the top activity. Where WeChat isn't installed the request
     * goes nowhere and the callback is told the authorization failed.
     */
    public static void loginWithWx(Context context, final com.telmeno.core.base.beans.wx.IWxCallback callback) {
        // The activity comes from the given context, or failing that from the top of the activity
        // stack. If neither has one, failure (-1) is reported at once.
        android.app.Activity activity = context instanceof android.app.Activity
                ? (android.app.Activity) context : com.syvetor.business.utils.ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            callback.onWxLoginAuthorizeResult(new com.telmeno.core.base.beans.wx.WxLoginResult(-1));
            return;
        }
        unnamed.LoginDialogHelper.showAuth(activity, new unnamed.AppCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMessage(String msg) {
                // Any message counts as a failed authorization (-1); a result counts as success
                // (0). onStart is ignored.
                callback.onWxLoginAuthorizeResult(new com.telmeno.core.base.beans.wx.WxLoginResult(-1));
            }

            @Override
            public void onResult(unnamed.LoginResult result) {
                callback.onWxLoginAuthorizeResult(new com.telmeno.core.base.beans.wx.WxLoginResult(0));
            }
        });
    }

    /** Alipay login over the activity; the callback is told how it ended. */
    public static void loginWithAli(android.app.Activity activity, final com.telmeno.core.base.beans.ali.IAliCallback callback) {
        unnamed.AlipayLoginHelper.authorize(activity, new com.syvetor.business.router.account.alipay.AlipayCallback() {
            @Override
            public void onAuthSuccess(com.syvetor.business.router.account.alipay.AlipayAuthBean bean) {
                // Only the Alipay open id and user id are carried over.
                com.telmeno.core.base.beans.ali.AliLoginInfo info = new com.telmeno.core.base.beans.ali.AliLoginInfo();
                info.aliOpenId = bean.aliOpenId;
                info.aliUserId = bean.aliUserId;
                callback.onLoginSuccessful(info);
            }

            @Override
            public void onAuthFail(String msg) {
                callback.onLoginFailure(msg);
            }

            @Override
            public void onAuthEnd() {
            }
        });
    }

    /** Opens the page an action JSON names (a web page, a dialog, an activity), as an ad's click action does. */
    public static void launchPage(Context context, String actionJson) {
        unnamed.AdActionHelper.handleAction(context, actionJson);
    }

    /** The user logged out: the ad core reports its ads for no user from now on. */
    public static void logout(android.app.Activity activity) {
        if (params != null) {
            // Before init there are no parameters, so logout does nothing.
            params.setUserId("");
        }
    }

    /** Whether the debug property store ({@link com.telmeno.core.debug.PropertyStore}) is used: in debug builds only. */
    public static boolean isEnabled() {
        return isDebug();
    }

    /** What this app adds to its keys in the property store the maker's apps share: its product id. */
    public static String suffix() {
        return getProductId();
    }

    /** The value this app keeps under the key in the shared debug property store, "" when none. */
    public static String getConfigValue(String key) {
        // Reads the shared property store directly; this doesn't check isEnabled().
        return com.telmeno.core.debug.PropertyStore.getInstance().getString(key, "");
    }

    /** The product id as the number the core keys its data by ("" for none); NumberFormatException for an id that isn't a number. */
    public static String convertProductId(String productId) {
        // For example, " 0042 " gives "42", while null or blank gives "". Non-digits or a value
        // beyond long range throw NumberFormatException.
        if (productId == null || productId.trim().isEmpty()) {
            return "";
        }
        return String.valueOf(Long.parseLong(productId.trim()));
    }
}
