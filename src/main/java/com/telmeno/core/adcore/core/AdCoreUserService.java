/*
 * Keeps the device's user in private shared preferences. The constructor reads back the stored
 * JSON, a successful login replaces it together with the two bind flags, and the CDID upload reads
 * the kept user id. Both requests go through one JSON POST helper. The CDID upload carries a user
 * id only after a login has succeeded, in this run or an earlier one.
 */
package com.telmeno.core.adcore.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.net.BaseNetClient;
import com.telmeno.core.base.services.IUserService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The core's user module ({@link IUserService}): the device logs in with the server by its signed request header, the
 * user the server names is kept with the accounts bound to it and the time of the first login; the CDID is uploaded for it.
 */
public class AdCoreUserService extends BaseNetClient implements IUserService {

    private static final String PREFS_NAME = "adcore_user";
    private static final String KEY_USER = "user";
    private static final String KEY_BIND_WX = "bindWx";
    private static final String KEY_BIND_ALI = "bindAli";
    private static final String KEY_ATTRIBUTION_TIME = "attributionTime";

    private final SharedPreferences prefs;
    /**
     * Volatile so that a user set in the login callback is seen by readers on other threads.
     */
    private volatile WxUserLoginResult user;

    public AdCoreUserService(Context context) {
        super(context);
        prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_USER, null);
        // A missing or empty stored string leaves the user null, so getWxUserInfo returns null
        // until a login succeeds.
        user = TextUtils.isEmpty(stored) ? null : JSON.parseObject(stored, WxUserLoginResult.class);
    }

    @Override
    protected String getServicePath() {
        return "user";
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return user;
    }

    @Override
    public boolean hasBindWxInfo() {
        return prefs.getBoolean(KEY_BIND_WX, false);
    }

    @Override
    public boolean hasBindAliInfo() {
        return prefs.getBoolean(KEY_BIND_ALI, false);
    }

    /** When the device's user first logged in; 0 before that. */
    @Override
    public long getUserAttributionTime() {
        return prefs.getLong(KEY_ATTRIBUTION_TIME, 0L);
    }

    @Override
    public void loginByAdHead(final Response.Listener<WxUserLoginResult> listener, final Response.ErrorListener errorListener) {
        post("login", new JSONObject(), response -> {
            JSONObject data = response.optJSONObject("data");
            // A missing data object and a missing or empty userId both lead to the error branch,
            // where the server's msg becomes the error text and nothing stored changes.
            String userId = data == null ? null : data.optString("userId", null);
            if (TextUtils.isEmpty(userId)) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(new VolleyError(response.optString("msg")));
                }
                return;
            }
            WxUserLoginResult result = new WxUserLoginResult();
            result.setUserId(userId);
            result.setCurrentIp(data.optString("currentIp"));
            result.setCurrentCity(data.optString("currentCity"));
            // The in-memory user is replaced at once, while apply below writes the preferences to
            // disk without blocking this callback.
            user = result;
            SharedPreferences.Editor editor = prefs.edit()
                    .putString(KEY_USER, JSON.toJSONString(result))
                    .putBoolean(KEY_BIND_WX, data.optBoolean(KEY_BIND_WX))
                    .putBoolean(KEY_BIND_ALI, data.optBoolean(KEY_BIND_ALI));
            // Only the first successful login stamps the time: a stored 0 becomes the current
            // millis, and any nonzero value is kept on later logins.
            if (getUserAttributionTime() == 0L) {
                editor.putLong(KEY_ATTRIBUTION_TIME, System.currentTimeMillis());
            }
            editor.apply();
            if (listener != null) {
                listener.onResponse(result);
            }
        }, errorListener);
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("cdid", cdid);
            // Before any login the value is null, and JSONObject.put with null removes the key, so
            // the request then carries only the cdid.
            params.put("userId", user != null ? user.getUserId() : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("cdid", params, listener, errorListener);
    }

    private void post(String path, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The listeners are passed to the request builder as given, so a null errorListener is
        // handed on unchanged.
        requestBuilder().url(buildUrl(path))
                .json(params)
                .method(Request.Method.POST)
                .success(listener)
                .fail(errorListener)
                .build()
                .request();
    }
}
