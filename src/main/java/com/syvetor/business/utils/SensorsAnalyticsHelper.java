/*
 * Starts and feeds the SensorsDataAPI analytics client. initSensors picks a server URL from the
 * request code and channel, and starts the SDK. It then registers properties sent with every
 * event, pushes the device profile and records the install. It must run before the other methods,
 * since they all go through SensorsDataAPI.sharedInstance(). Profile writes go through
 * uploadProfile, which stamps the current day onto each payload. trackEvent sends every event to
 * both SensorsDataAPI and StatManager.
 */
package com.syvetor.business.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.AppConfig;
import unnamed.RequestConfig;
import unnamed.DeviceInfoUtils;
import unnamed.ServiceHub;
import unnamed.StatManager;

import wendu.dsbridge.DWebView;

public class SensorsAnalyticsHelper {

    public static final String SENSORS_CONSTANT = com.syvetor.vipgift.StringDecoder.decode(
            new byte[]{}, new byte[]{});

    public static void initSensors(Application application) {
        String code = com.syvetor.business.net.RequestParamBuilder.getDefaultCode(RequestConfig.isDebug());
        // A code other than AppConfig.RELEASE_CODE takes the first URL. A release code takes the
        // second URL when isSpecialChannel() is true and the third otherwise.
        String serverUrl = !AppConfig.RELEASE_CODE.equals(code) ? com.syvetor.vipgift.StringDecoder.decode(
                new byte[]{}, new byte[]{})
                : isSpecialChannel()
                        ? com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                                new byte[]{})
                : com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        SAConfigOptions saConfigOptions = new SAConfigOptions(serverUrl);
        saConfigOptions.setAutoTrackEventType(3)
                .enableLog(RequestConfig.isDebug());
        // Collection stays off unless ConfigManager reports isDismissed() as true, and it is set
        // on the options before the SDK starts.
        if (!ConfigManager.getInstance().isDismissed()) {
            //关闭数据采集
            saConfigOptions.disableDataCollect();
        }
        // This must come before every sharedInstance() call below, because the instance is created
        // here from these options.
        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);
        // Any failure while building the super properties is swallowed, so the SDK still runs,
        // only without these shared fields.
        try {
            JSONObject properties = new JSONObject();
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), AppConfig.CHANNEL);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), DeviceInfoUtils.getDeviceId(application));
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), com.syvetor.base.utils.AppUtils2.getVersionCode(application,
                    application.getPackageName()));
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), AppConfig.VERSION_NAME);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), android.os.Build.VERSION.SDK_INT);
            // Super properties are merged into every event tracked after this call, so channel,
            // device, version and SDK level need not be passed per event.
            SensorsDataAPI.sharedInstance()
                    .registerSuperProperties(properties);
        } catch (Exception e) {
        }
        reportDeviceProfile(application);
        trackInstall();
    }

    /**
     * Returns true only when AppConfig.CHANNEL matches one of two fixed values. It is used only to
     * choose the release server URL.
     */
    private static boolean isSpecialChannel() {
        String channel = AppConfig.CHANNEL;
        return channel.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}))
                || channel.equals(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    public static void prepare() {
    }

    /**
     * Sends two profile updates. The first holds identity fields and is written set-once, so later
     * calls never overwrite values already stored. The second holds the version code and the
     * ReflectiveBooleanChecker flag and overwrites on each call.
     */
    public static void reportDeviceProfile(Context context) {
        String accountId =
                ServiceHub.getInstance().getAccountService().getAccountId();
        String deviceId = DeviceInfoUtils.getDeviceId(context);
        // With no signed-in account, the device id stands in as the account id. For example, an
        // empty accountId becomes the value of getDeviceId(context).
        if (TextUtils.isEmpty(accountId)) {
            accountId = deviceId;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), AppConfig.CHANNEL);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), AppConfig.PRODUCT_ID);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), deviceId);
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                    accountId);
            uploadProfile(properties, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A separate try block, so a JSON failure in the first payload does not stop the second
        // one being sent.
        try {
            JSONObject paras = new JSONObject();
            paras.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{},
                    new byte[]{}), com.syvetor.base.utils.AppUtils2.getVersionCode(context, context.getPackageName()));
            paras.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ReflectiveBooleanChecker.isSystemFlagEnabled());
            uploadProfile(paras, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件上报
     */
    public static void trackEvent(String scenesName,
                                  JSONObject properties) {

        // The event goes to both sinks with the same name and properties object, and neither call
        // is guarded.
        SensorsDataAPI.sharedInstance().track(scenesName, properties);
        StatManager.getInstance(AppHelper.getApplication()).report(scenesName, properties);

        // Debug builds also log the event name and properties as pretty-printed JSON. JSON errors
        // here are ignored, since the event was already sent.
        if (RequestConfig.isDebug()) {
            try {
                JSONObject logObject = new JSONObject();
                logObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        scenesName);
                logObject.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        properties);
                LogUtils.print(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                        JsonUtils.formatJson(logObject.toString()));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Records accountId once, and a value already stored under that key is kept. With org.json, a
     * null accountId removes the key instead of storing null.
     */
    public static void setProfileOnce(String accountId) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                    accountId);
            uploadProfile(properties, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装日志上报
     */
    public static void trackInstall() {
        SensorsDataAPI.sharedInstance()
                .trackInstallation(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 将H5的点击上报
     */
    public static void enableWebViewTracking(DWebView webView) {
        // A null view is ignored, leaving H5 click tracking off without an error.
        if (webView != null) {
            SensorsDataAPI.sharedInstance()
                    .showUpWebView(webView, true, true);
        }
    }

    /**
     * Adds the current day into the caller's JSONObject before sending, so the passed object is
     * changed. If once is true, profileSetOnce keeps values already stored; otherwise profileSet
     * overwrites them. A null object sends nothing.
     */
    public static void uploadProfile(JSONObject properties, boolean once) {
        if (properties == null) {
            return;
        }

        try {
            properties.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                    com.syvetor.base.utils.DateUtils.getCurrentDay());
            if (once) {
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
            } else {
                SensorsDataAPI.sharedInstance().profileSet(properties);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
