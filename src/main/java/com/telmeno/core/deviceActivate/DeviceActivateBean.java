/*
 * Carries the server's activation answer: fromJson reads the top-level code and message and, only
 * when a data object is present, the channel and attribution fields; failure builds an answer from
 * a network error's code and text, with the data fields left at false, null and 0.
 */
package com.telmeno.core.deviceActivate;

import org.json.JSONObject;

/** The server's answer to device activation. */
public class DeviceActivateBean {

    public int code;
    public String msg;
    public boolean isNatureChannel;
    public String activityChannel;
    public int attributionCount;
    public String winningIdea;

    public boolean isNature() {
        return isNatureChannel;
    }

    static DeviceActivateBean fromJson(JSONObject json) {
        DeviceActivateBean bean = new DeviceActivateBean();
        // A missing code reads as -1, so such an answer never passes the callers' check for 200.
        bean.code = json.optInt("code", -1);
        bean.msg = json.optString("msg");
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            bean.isNatureChannel = data.optBoolean("isNatureChannel");
            bean.activityChannel = data.optString("activityChannel");
            bean.attributionCount = data.optInt("attributionCount");
            bean.winningIdea = data.optString("winningIdea");
        }
        return bean;
    }

    static DeviceActivateBean failure(int code, String msg) {
        DeviceActivateBean bean = new DeviceActivateBean();
        bean.code = code;
        bean.msg = msg;
        return bean;
    }
}
