/*
 * Forwards selected analytics events from the ad SDK, which MainApplicationInit gives this class
 * as its third-party statistics class, to the app's gift API. execUpload checks the event name
 * against EVENTS and logs the event with its payload. It then posts the payload through
 * GiftApiClient's signed request. On success, a non-empty key read from the reply is saved to
 * StatisticsStore; errors are only logged.
 */
package com.syvetor.vipgift.application;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.business.statistics.StatisticsStore;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.GiftApiClient;

public class AdStatistics implements IThirdPartyStatistics {

    /**
     * Whitelist of event names; any eventName not in this list is dropped without a request.
     */
    private final static List<String> EVENTS = Arrays.asList();

    @Override
    public void execUpload(Context context, String eventName, JSONObject data) {
        if (EVENTS.contains(eventName)) {
            // An exception thrown while logging or building the request is caught and printed, so
            // it does not reach the ad SDK caller.
            try {
                LogUtils.logMessage(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        eventName + StringDecoder.decode(new byte[]{}, new byte[]{}) + data.toString());
                GiftApiClient.getInstance().postSigned(data, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtils.logMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject.toString());
                        String reportKey = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // optString yields an empty string when the field is absent, so a reply
                        // without the key leaves the store unchanged.
                        if (!TextUtils.isEmpty(reportKey)) {
                            StatisticsStore.save(reportKey);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtils.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), volleyError);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
