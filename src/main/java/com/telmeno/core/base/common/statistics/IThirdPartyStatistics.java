/*
 * Implemented by the app; the ad core hands it an event name and that event's JSON data to upload.
 */
package com.telmeno.core.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * 由应用实现的第三方统计：广告核心把事件交给它上报。
 */
public interface IThirdPartyStatistics {

    void execUpload(Context context, String eventName, JSONObject data);
}
