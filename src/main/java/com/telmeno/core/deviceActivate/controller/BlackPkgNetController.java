/*
 * Posts the given black box string as the blackBox field of a JSON body to the blackPkg endpoint
 * under the device service path, using the request builder inherited from BaseNetClient; the
 * caller's listeners get the raw JSON answer or the error.
 */
package com.telmeno.core.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetClient;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands the device's anti-fraud fingerprint (the Tongdun black box) to the server, which checks the device against its black list. */
public class BlackPkgNetController extends BaseNetClient {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return "device";
    }

    public void request(String blackBox, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            // A failed put only prints the trace, and the request still goes out with whatever
            // body was built.
            params.put("blackBox", blackBox);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().url(buildUrl("blackPkg"))
                .json(params)
                .method(Request.Method.POST)
                .success(listener)
                .fail(errorListener)
                .build()
                .request();
    }
}
