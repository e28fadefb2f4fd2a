/*
 * Builds the JSON of common request parameters from the ad core, the app and the device, can add a
 * timestamp and a sign to it, and wraps a header and the request data into one body.
 * buildSignedHeader starts from buildHeaderJson, so the sign is computed over every common field
 * plus the timestamp. wrapBody takes whatever header it is given, signed or not. Each method
 * catches JSONException itself and returns its object as filled so far.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfoUtils;

/**
 * 请求公共参数（产品、渠道、版本与设备信息）的构建、签名与包装。
 */
public final class RequestHeaderUtils {

    private static final String KEY_HEADER = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_TIMESTAMP = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_SIGN = StringDecoder.decode(new byte[]{}, new byte[]{});

    private RequestHeaderUtils() {
    }

    /**
     * 公共参数，未签名。
     */
    public static JSONObject buildHeaderJson(Context context) {
        JSONObject header = new JSONObject();
        try {
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreHelper.getProductId());
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreHelper.getChannel());
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.getAppVersionName());
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils.getAppVersionCode());
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getDeviceId(context));
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetUtils.getAndroidId(context));
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
            header.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
        } catch (JSONException e) {
            // A failed put is only logged: the fields put before it stay, the later ones are
            // missing, and the partly filled header is still returned.
            e.printStackTrace();
        }
        return header;
    }

    /**
     * 公共参数加上时间戳与签名。
     */
    public static JSONObject buildSignedHeader(Context context) {
        JSONObject header = buildHeaderJson(context);
        try {
            // The timestamp is put before signing so that EncodeUtils.sign sees it; the sign field
            // is added afterwards and so is not part of what was signed.
            header.put(KEY_TIMESTAMP, System.currentTimeMillis());
            header.put(KEY_SIGN, EncodeUtils.sign(header));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header;
    }

    /**
     * 把公共参数与请求数据包装成请求体。
     */
    public static JSONObject wrapBody(JSONObject header, JSONObject data) {
        JSONObject body = new JSONObject();
        try {
            body.put(KEY_HEADER, header);
            // A null data is replaced by an empty object, so the body carries an empty data object
            // rather than no data entry.
            body.put(KEY_DATA, data != null ? data : new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
