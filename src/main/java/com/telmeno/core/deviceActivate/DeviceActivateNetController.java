/*
 * Posts activation and behaviour requests to the server through one Volley queue, made lazily on
 * the application context, and records a successful activation in private shared preferences.
 * request turns every answer into a DeviceActivateBean, marks the device activated when the code
 * is 200 and hands the bean to the listener; a network error becomes a failure bean instead.
 * behavior posts a type and value and only logs errors.
 */
package com.telmeno.core.deviceActivate;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.telmeno.core.adcore.core.AdCoreHelper;

import org.json.JSONObject;

import unnamed.AppConstants;

/** Sends device activation to the app's server and remembers that the device was activated. */
public class DeviceActivateNetController {

    static final String ACTIVATE_PATH = "device/activate";
    static final String BEHAVIOR_PATH = "device/behavior";
    private static final String PREFS = "device_activate";
    private static final String KEY_ACTIVATED = "activated";

    private static final DeviceActivateNetController INSTANCE = new DeviceActivateNetController();
    private RequestQueue queue;

    public static DeviceActivateNetController getInstance() {
        return INSTANCE;
    }

    /** Whether this device has been activated with the server before. */
    public boolean isActivated() {
        return prefs().getBoolean(KEY_ACTIVATED, false);
    }

    void request(JSONObject params, final Listener listener) {
        Context context = AdCoreHelper.getApplication();
        // The queue is made on first use and then reused by both kinds of request.
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        // An error without an HTTP response, such as a timeout, gets code -1, and its message is
        // the error's text.
        JsonObjectRequest request = new JsonObjectRequest(AppConstants.DEFAULT_BASE_URL + ACTIVATE_PATH, params,
                response -> {
                    DeviceActivateBean bean = DeviceActivateBean.fromJson(response);
                    if (bean.code == 200) {
                        // Stored before the listener runs, and apply updates the in-memory value
                        // at once, so isActivated already reads true inside the listener.
                        prefs().edit().putBoolean(KEY_ACTIVATED, true).apply();
                    }
                    listener.onResult(bean);
                },
                error -> listener.onResult(DeviceActivateBean.failure(
                        error.networkResponse != null ? error.networkResponse.statusCode : -1, String.valueOf(error))));
        // Ten-second timeout and no retries: a failed call is reported once.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        queue.add(request);
    }

    /** Sends one of the device's ad behaviours (an ad tracker's code and value) to the server; nothing waits for the answer. */
    synchronized void behavior(int type, String value) {
        Context context = AdCoreHelper.getApplication();
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            body.put("value", value);
        } catch (org.json.JSONException e) {
            // A body that cannot be built is dropped, and no request is sent.
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(AppConstants.DEFAULT_BASE_URL + BEHAVIOR_PATH, body, response -> {
        }, error -> unnamed.AppLogger.logError(BEHAVIOR_PATH, String.valueOf(error)));
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        queue.add(request);
    }

    private SharedPreferences prefs() {
        return AdCoreHelper.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    interface Listener {
        void onResult(DeviceActivateBean bean);
    }
}
