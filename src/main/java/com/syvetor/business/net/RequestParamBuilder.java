/*
 * Assembles request address strings and common request parameters for network calls. The address
 * builders pick a base address from getToken, getAccountType or getDefaultKey. When isSandbox is
 * true, a non-empty value in ConfigStore can replace the default address. They then append the
 * body, decoded separator pieces, a 0/1 sandbox flag and the current time in milliseconds.
 * buildFullParams gathers environment, device, app-version, account, region and device-identifier
 * fields into a JSONObject and ends with an MD5 signature over the channel, an optional device id
 * and the timestamp it stored. Several methods take the sandbox flag from
 * ActivityProvider.isDebugMode instead of an argument.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.base.orderjson.OrderedJSONObject;
import com.syvetor.base.utils.AesUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.base.utils.HashUtils;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.utils.SettingsStore;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.MdidInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityProvider;
import unnamed.AppConstants;
import unnamed.DeviceIdUtils;
import unnamed.DeviceInfoUtils;
import unnamed.ResourceConfig;
import unnamed.ServiceHub;

/**
 * 网络请求参数构建工具类。
 * 负责拼接请求地址、构建公共请求参数及签名。
 */
public class RequestParamBuilder {

    /* ==================== 请求地址拼接 ==================== */

    /**
     * 拼接请求地址（基础地址取自 getToken）。
     */
    public static String buildSignedQuery(int timestamp, String body, boolean isSandbox) {
        // Only the base address differs among the three buildSignedQuery variants; the rest of the
        // string comes from joinSignedQuery.
        return joinSignedQuery(timestamp, body, getToken(isSandbox), isSandbox);
    }

    /**
     * 拼接请求地址（基础地址取自 getAccountType）。
     */
    public static String buildSignedQueryByType(int timestamp, String body, boolean isSandbox) {
        return joinSignedQuery(timestamp, body, getAccountType(isSandbox), isSandbox);
    }

    /**
     * 拼接请求地址（基础地址取自 getDefaultKey）。
     */
    public static String buildSignedQueryDefault(int timestamp, String body, boolean isSandbox) {
        return joinSignedQuery(timestamp, body, getDefaultKey(isSandbox), isSandbox);
    }

    /**
     * Joins key, body and timestamp between decoded separators, then the flag (0 when isSandbox is
     * true, 1 otherwise), a literal "0" and System.currentTimeMillis(), so two calls with
     * identical arguments still differ in their trailing millisecond value; body is inserted as
     * given.
     */
    public static String joinSignedQuery(int timestamp, String body, String key, boolean isSandbox) {
        return key + body
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + (isSandbox ? 0 : 1) + StringDecoder.decode(new byte[]{}, new byte[]{})
                + "0" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
    }

    /**
     * 拼接请求地址（基础地址 + 参数 + 方法）。
     */
    public static String buildSignedQueryWithToken(String method, String param, boolean isSandbox) {
        return joinSignedQueryParts(getToken(isSandbox), method, param, isSandbox);
    }

    /**
     * Same tail as joinSignedQuery minus the timestamp part; param is placed before method, the
     * reverse of the argument order.
     */
    public static String joinSignedQueryParts(String token, String method, String param, boolean isSandbox) {
        return token + param + method
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + (isSandbox ? 0 : 1) + StringDecoder.decode(new byte[]{}, new byte[]{})
                + "0" + StringDecoder.decode(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
    }

    /**
     * 优先使用已保存的地址，否则使用默认地址。
     */
    public static String getToken(boolean isSandbox) {
        // Only a sandboxed call consults the stored value; getToken(false) returns
        // DEFAULT_BASE_URL even when a value is stored.
        if (isSandbox) {
            String storedToken = ConfigStore.getInstance().getStoredValue();
            // isEmpty is called directly on the stored value, so getStoredValue must not return
            // null here; an empty value falls through to the default.
            if (!storedToken.isEmpty()) {
                return storedToken;
            }
        }
        return AppConstants.DEFAULT_BASE_URL;
    }

    public static String getAccountType(boolean isSandbox) {
        if (isSandbox) {
            String storedType = ConfigStore.getInstance().getStoredValue();
            if (!storedType.isEmpty()) {
                // Tests the stored value against three decoded markers in order and returns the
                // decoded address paired with the first marker it contains; with no match it
                // yields DEFAULT_ALT_BASE_URL, the same as the non-sandbox path, so the stored
                // value itself is never returned.
                return storedType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : (storedType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : (storedType.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : AppConstants.DEFAULT_ALT_BASE_URL));
            }
        }
        return AppConstants.DEFAULT_ALT_BASE_URL;
    }

    /**
     * Like getToken, except that one particular stored value is swapped for a different decoded
     * address before the empty check.
     */
    public static String getCachedToken(boolean isSandbox) {
        if (isSandbox) {
            String token = ConfigStore.getInstance().getStoredValue();
            // 特定的已保存值被替换为另一个地址
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(token)) {
                token = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (!token.isEmpty()) {
                return token;
            }
        }
        return AppConstants.DEFAULT_BASE_URL;
    }

    /**
     * Ignores isSandbox and returns the same decoded value in both modes, so
     * buildSignedQueryDefault uses one base address whatever flag it gets.
     */
    public static String getDefaultKey(boolean isSandbox) {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 将基础地址拼在参数前。
     */
    public static String prependToken(String param, boolean isSandbox) {
        // Goes through getToken, so in sandbox mode a stored base address takes precedence over
        // DEFAULT_BASE_URL.
        return getToken(isSandbox) + param;
    }

    /* ==================== 公共请求参数构建 ==================== */

    /**
     * 获取当前账户 ID（服务不存在时返回 null）。
     */
    public static String getLoginAccountId() {
        // The account service may be absent; buildFullParams then puts a null account id.
        IAccountService theAccountService = ServiceHub.getInstance().getAccountService();
        return theAccountService != null ? theAccountService.getAccountId() : null;
    }

    /**
     * 获取账户标签，当前始终返回 null。
     */
    public static String getAccountTag(Context context) {
        IAccountService theAccountService = ServiceHub.getInstance().getAccountService();
        return null;
    }

    /**
     * 获取账户密钥，当前始终返回 null。
     */
    public static String getAccountSecret(Context context) {
        IAccountService theAccountService = ServiceHub.getInstance().getAccountService();
        return null;
    }

    /**
     * 构建基础参数（不含设备唯一ID明文）。
     */
    public static JSONObject buildBaseParams(Context context) {
        // Resolves to buildFullParams(context, false, true): the encrypted device id is included
        // and signed, but the plain one is not.
        return buildParams(context, false);
    }

    /**
     * Same result as buildBaseParams.
     */
    public static JSONObject buildParams(Context context) {
        return buildBaseParams(context);
    }

    /**
     * 构建公共请求参数。
     *
     * @param includeDeviceId 是否包含设备唯一ID明文
     * @return 公共参数 JSONObject
     */
    public static JSONObject buildParams(Context context, boolean includeDeviceId) {
        // includeOaid is fixed to true, so includeDeviceId alone decides whether the plain device
        // id is added.
        return buildFullParams(context, includeDeviceId, true);
    }

    /**
     * 构建公共请求参数（全参数版本）。
     *
     * @param includeDeviceId 是否包含设备唯一ID明文（需 includeOaid 同时为 true）
     * @param includeOaid     是否包含加密的设备唯一ID，并将其计入签名
     * @return 公共参数 JSONObject，context 为 null 时为空对象
     */
    public static JSONObject buildFullParams(Context context, boolean includeDeviceId,
                                             boolean includeOaid) {
        // Created before the try so that a JSONException part-way through returns the fields added
        // so far instead of nothing.
        JSONObject jsonObject = new JSONObject();
        try {
            // A null context gives an empty object with no signature and no environment field.
            if (context == null) return jsonObject;
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getEnvType());

            // The plain id goes out only together with the encrypted one, so includeDeviceId with
            // includeOaid false adds nothing.
            if (includeDeviceId && includeOaid) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getUniqueDeviceId(context));
            }

            if (includeOaid) {
                try {
                    // If encryption throws, the same key receives the unencrypted id instead, so
                    // the field is still filled when includeOaid is true.
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AesUtils.encrypt(getUniqueDeviceId(context)));
                } catch (Exception e) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getUniqueDeviceId(context));
                }
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), android.os.Build.MODEL);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionName(context, context.getPackageName()));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getDeviceId(context));
            IAccountService accountService = ServiceHub.getInstance().getAccountService();
            // With no account service this puts null, which org.json treats as removing the key,
            // so the channel field is then absent.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountService != null ? accountService.getActivityChannel() : null);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants.CHANNEL);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getTimeZoneName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getTimeZoneId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getDeviceExtra(context));

            // getAccountSecret and getAccountTag always return null, so neither of these two
            // fields is added.
            if (getAccountSecret(context) != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAccountSecret(context));
            }
            if (getAccountTag(context) != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAccountTag(context));
            }

            // Same null handling as the channel above: without an account service the account id
            // key is left out.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getLoginAccountId());

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getRegion(context));
            //手机厂商
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getOperator(context));

            // Device identifiers from the ad core are each added only when non-null. An OAID whose
            // encryption fails is dropped, not sent in plain form, unlike the device id above.
            MdidInfo mdidInfo = com.telmeno.core.adcore.core.AdCore.getDeviceIds();
            if (mdidInfo != null) {
                if (mdidInfo.getOaid() != null) {
                    try {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AesUtils.encrypt(mdidInfo.getOaid()));
                    } catch (Exception e) {
                        // 加密失败时不上传
                    }
                }
                if (mdidInfo.getCdid() != null) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfo.getCdid());
                }
            }

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ResourceConfig.getInstance().getConfigValue(AppHelper.getApplication().getResources()));
            //时间戳
            long time = System.currentTimeMillis();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
            //签名
            StringBuilder token = new StringBuilder();
            token.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            token.append(AppConstants.CHANNEL);
            token.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (includeOaid) {
                token.append(getUniqueDeviceId(context));
            }
            String sign = HashUtils.md5(token.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(time)
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString()).toLowerCase();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 获取设备唯一标识。
     * 调试模式下优先读取已保存的值，否则使用 AndroidId。
     */
    public static String getUniqueDeviceId(Context context) {
        // Outside debug mode the stored override is never read.
        if (ActivityProvider.isDebugMode()) {
            // In debug mode, an override stored under the decoded setting key replaces the Android
            // ID; an empty or missing override (default null) falls back to it.
            String deviceId = SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            } else {
                return DeviceUtils.getAndroidId(context);
            }
        } else {
            return DeviceUtils.getAndroidId(context);
        }
    }

    /**
     * 将 JSON 数据包装为标准请求结构；包装失败时返回原数据。
     */
    public static JSONObject wrapJsonPayload(JSONObject params, boolean isSandbox) {
        // Nests params under a decoded key next to a fixed 0 and the sandbox flag (0 when
        // isSandbox is true, 1 otherwise).
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isSandbox ? 0 : 1);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
            // Reassigned only after all three puts succeed, so a failure returns the caller's
            // object unchanged rather than a partial wrapper.
            params = data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 将 OrderedJSONObject 数据包装为标准请求结构；包装失败时返回原数据。
     */
    public static OrderedJSONObject wrapOrderedPayload(OrderedJSONObject params, boolean isSandbox) {
        // Mirrors wrapJsonPayload, with OrderedJSONObject used for the outer object as well.
        OrderedJSONObject data = new OrderedJSONObject();
        try {
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isSandbox ? 0 : 1);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), params);
            params = data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 构建被外层字段包裹的公共参数。
     */
    public static JSONObject buildWrappedParams(Context context) {
        // Passes includeOaid true, giving the buildFullParams(context, false, true) fields under
        // one outer key.
        return wrapBaseParams(context, true);
    }

    public static JSONObject wrapBaseParams(Context context, boolean includeOaid) {
        JSONObject data = new JSONObject();
        try {
            // includeDeviceId is fixed to false, so the plain device id never appears here; a null
            // context still yields an outer object holding an empty inner object.
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    buildFullParams(context, false, includeOaid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 构建 URL 查询参数。
     */
    public static String buildQueryParam(int timestamp, String body) {
        // Unlike joinSignedQuery, the sandbox choice comes from debug mode and no 0/1 flag is
        // inserted. Body, timestamp and the current millis are joined between decoded pieces.
        return getToken(ActivityProvider.isDebugMode())
                + body + StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + System.currentTimeMillis();
    }

    /**
     * URL 中不含指定标记时追加时间戳。
     */
    public static String appendTimestamp(String url) {
        // A null url is returned as null, and a url already containing the decoded marker is
        // returned unchanged, so repeated calls append the time at most once.
        if (url != null && !url.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            url = url + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + System.currentTimeMillis();
        }
        return url;
    }

    /* ==================== 环境判断 ==================== */

    public static boolean isSandboxEnv() {
        // Each of these three checks compares getToken(isDebugMode()) with a different decoded
        // address. Outside debug mode getToken returns DEFAULT_BASE_URL, so the results then
        // depend only on that constant.
        return getToken(ActivityProvider.isDebugMode()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isTestEnv() {
        return getToken(ActivityProvider.isDebugMode()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isReleaseEnv() {
        return getToken(ActivityProvider.isDebugMode()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 获取环境标识：非调试模式返回默认值，否则读取已保存的配置。
     */
    public static int getEnvType() {
        // Non-debug builds always report DEFAULT_ENV_TYPE, whatever ConfigManager holds.
        if (!ActivityProvider.isDebugMode()) {
            return AppConstants.DEFAULT_ENV_TYPE;
        }
        return ConfigManager.getInstance().getStoredInt();
    }

    public static String getDefaultCode(Context context) {
        // Resolves to getToken(ActivityProvider.isDebugMode()); context is not used.
        return getDefaultCode(ActivityProvider.isDebugMode());
    }

    public static String getDefaultCode(boolean isSandbox) {
        // Returns the base address, identical to getToken with the same flag.
        return getToken(isSandbox);
    }
}
