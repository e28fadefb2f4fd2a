/*
 * Volley JSON request that sends a JSON body and decompresses the reply with FileUtils2 before
 * parsing it. parseNetworkResponse turns the raw bytes into a JSONObject. deliverResponse then
 * runs handleResponse, which checks the server's envelope. A reply with a failing code or report
 * flag reaches the error listener as a CommonServerError, and any other reply reaches the success
 * listener. Each request gets a 10-second timeout with no retries, and debug builds also log
 * errors and replies whose cost field exceeds 500.
 */
package com.syvetor.business.net;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.base.utils.FileUtils2;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.crashreport.FileLogger;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.DebugLog;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityProvider;
import unnamed.FileUtils;

public class ServerJsonRequest extends JsonObjectRequest {
    public static final int SUCCESS_CODE = 1;

    /**
     * requestBody and url are kept only for logging and for building errors.
     */
    private String requestBody;
    private String url;
    private boolean useAltUrl = false;

    /**
     * This constructor calls toString on jsonRequest directly, so it needs a non-null body.
     */
    public ServerJsonRequest(int method, String url, JSONObject jsonRequest,
                             Listener<JSONObject> listener, ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        requestBody = jsonRequest.toString();
        applyRetryPolicy();
    }

    public ServerJsonRequest(String url, JSONObject jsonRequest,
                             Listener<JSONObject> listener, ErrorListener errorListener) {
        // Volley picks POST when jsonRequest is non-null and GET when it is null. The null
        // replacement below happens after super, so the request still goes out without a body and
        // the empty object only feeds the logs.
        super(url, jsonRequest, listener, errorListener);
        this.url = url;
        if (jsonRequest == null) {
            jsonRequest = new JSONObject();
        }
        requestBody = jsonRequest.toString();
        DebugLog.logTrace(jsonRequest.toString());
        applyRetryPolicy();
    }

		/**
		 * Factory that turns useAltUrl on, which selects the first content type in
		 * getBodyContentType.
		 */
		public static ServerJsonRequest createRequest(String url, JSONObject jsonRequest,
																									Listener<JSONObject> listener, ErrorListener errorListener) {
        ServerJsonRequest serverJsonRequest = new ServerJsonRequest(url, jsonRequest, listener, errorListener);
        serverJsonRequest.setUseAltUrl(true);
        return serverJsonRequest;
    }

    private void applyRetryPolicy() {
        // 10000 ms initial timeout, 0 retries and a backoff multiplier of 0, so only one attempt
        // is made.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0));
    }

    public void setUseAltUrl(boolean useAltUrl) {
        this.useAltUrl = useAltUrl;
    }

    @Override
    public String getBodyContentType() {
        if (useAltUrl)
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getParamsEncoding();
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + getParamsEncoding();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any failure here, whether in decompression or JSON parsing, becomes a ParseError.
            String json = FileUtils2.decompressToString(response.data);
            return Response.success(new JSONObject(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Builds the error handed to the error listener. status is the envelope code that failed the
     * check, while errorCode and message come from fields in values. For example, values with code
     * 0 and a result code of 4 gives status 0 and errorCode 4, and the message is also shown as a
     * toast. The full reply is written through FileLogger.
     */
    public static CommonServerError buildServerError(String url, String body, JSONObject json, JSONObject values, int errorCode) {
        int rescode = values.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String message = values.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rescode == 4) {
            ToastUtils2.show(AppHelper.getApplication(), message);
        }
        CommonServerError error = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + values.toString());
        error.setStatus(errorCode); // 服务器返回码
        error.setErrorCode(rescode); // 具体的错误码
        error.setMessage(message);
        if (ActivityProvider.isDebug()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + rescode + " " + "  " + message +  "   " + url);
        }
        FileLogger.getInstance().logJson(url, body, json);
        return error;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // The success callback happens only inside handleResponse, after the envelope check.
        handleResponse(response);
    }

    protected void handleResponse(JSONObject jsonResponse) {
        try {
            DebugLog.logTrace(jsonResponse.toString());
            // getJSONObject throws if the envelope object is missing, and the catch below turns
            // that into a ParseError. The fields read from it use optInt and default to 0.
            JSONObject values = jsonResponse.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int errorCode = values.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int isReportError = values.optInt(
                    StringDecoder.decode(new byte[]{}, new byte[]{}), 0
            );

            // Success needs both code == SUCCESS_CODE (1) and a zero report flag; for example,
            // code 1 with flag 1 is still delivered as an error. super.deliverError is used so
            // these server errors skip this class's debug logging.
            if (errorCode != SUCCESS_CODE || isReportError != 0) {
                super.deliverError(buildServerError(url, requestBody, jsonResponse, values, errorCode));
            } else {
                super.deliverResponse(jsonResponse);
            }

            if (ActivityProvider.isDebug()) {
                int costTime = jsonResponse.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // optInt gives 0 when the field is absent, so replies without it are never logged
                // here.
                if (costTime > 500) {
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}) + costTime + "   " + getUrl());
                }
            }
            // Runs after both the success path and the error path.
            FileLogger.getInstance().logIfAboveThreshold(url, requestBody, jsonResponse);
        } catch (JSONException e1) {
            e1.printStackTrace();
            super.deliverError(new ParseError(e1));
        }

    }

    @Override
    public void deliverError(VolleyError error) {
        // Reached for errors Volley delivers itself, such as a timeout or a ParseError from
        // parseNetworkResponse. The listener is called first, then the debug logging runs.
        super.deliverError(error);

        if (ActivityProvider.isDebug()) {
            String errorLoger = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, error.toString());
            FileUtils.log((Object) errorLoger);
            FileLogger.getInstance().logDebug(url, errorLoger);
        }
    }
}
