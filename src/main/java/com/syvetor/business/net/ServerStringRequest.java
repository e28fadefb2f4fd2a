/*
 * Volley request whose body and reply both pass through GZEncodeUtils. The JSON body is encoded
 * with aEn3, and the reply is decompressed and then decoded with aDe3 into a string.
 * handleResponse parses that string and checks the envelope the same way ServerJsonRequest does.
 * The constructor's adapter listener then turns a passing string back into a JSONObject for the
 * caller. deliverError repackages errors Volley reports into a CommonServerError whose response
 * holds a small JSON summary, and each request gets a 10-second timeout with no retries.
 */
package com.syvetor.business.net;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.syvetor.base.utils.FileUtils2;
import com.syvetor.business.crashreport.FileLogger;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityProvider;

public class ServerStringRequest extends JsonRequest<String> {
    public static final int SUCCESS_CODE = 1;

    private String requestBody;
    private String url;
    /**
     * Defaults to true here, unlike ServerJsonRequest, so the first content type is used unless it
     * is turned off.
     */
    private boolean useAltUrl = true;

    public ServerStringRequest(String url, JSONObject jsonRequest,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // -1 is Volley's DEPRECATED_GET_OR_POST method.
        this(-1, url, jsonRequest, listener, errorListener);
    }

    public ServerStringRequest(int method, String url, JSONObject jsonRequest,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // The encoded form is sent, while requestBody keeps the plain JSON for logs. The adapter
        // re-parses the delivered string, and if that fails the JSONException goes to
        // errorListener. With a null listener the response is dropped.
        super(method, url, GZEncodeUtils.aEn3(jsonRequest.toString()), (s) -> {
            if (listener != null)
                try {
                    listener.onResponse(new JSONObject(s));
                } catch (JSONException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
        }, errorListener);
        this.url = url;
        requestBody = jsonRequest.toString();
        applyRetryPolicy();
    }

    /**
     * Unlike ServerJsonRequest.buildServerError, json here is already the envelope object and no
     * toast is shown. The raw reply string is attached so callers can read it back.
     */
    public static CommonServerError buildServerError(String url, String body, JSONObject json, String responseString, int errorCode) {
        int rescode = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String message = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CommonServerError error = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + json);
        error.setStatus(errorCode); // 服务器返回码
        error.setErrorCode(rescode); // 具体的错误码
        error.setMessage(message);
        error.setResponse(responseString);

        FileLogger.getInstance().logJson(url, body, json);

        return error;
    }

    private void applyRetryPolicy() {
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
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decompresses first, then decodes; a failure in either step yields a ParseError.
            return Response.success(
                    GZEncodeUtils.aDe3(FileUtils2.decompressToString(response.data)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        handleResponse(response);
    }

    protected void handleResponse(String s) {
        try {
            // A null string goes through this class's deliverError, so the caller gets a wrapped
            // CommonServerError rather than the bare VolleyError.
            if (s == null) {
                deliverError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }
            JSONObject jsonResponse = new JSONObject(s);
            if (ActivityProvider.isDebug()) {
                String errorLoger = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, jsonResponse.toString());
                LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), "\n" + errorLoger);
            }

            // A missing envelope throws JSONException, which the catch below turns into a
            // ParseError.
            JSONObject values = jsonResponse.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int errorCode = values.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int isReportError = values.optInt(
                    StringDecoder.decode(new byte[]{}, new byte[]{}), 0
            );
            // Uses the same rule as ServerJsonRequest: the code must be 1 and the report flag 0.
            // Server errors go to super.deliverError and so bypass the wrapping in deliverError
            // below.
            if (errorCode != SUCCESS_CODE || isReportError != 0) {
                super.deliverError(buildServerError(url, requestBody, values, s, errorCode));
            } else {
                super.deliverResponse(s);
            }
            // Logged on both paths, with the envelope object rather than the full reply.
            FileLogger.getInstance().logIfAboveThreshold(url, requestBody, values);
        } catch (JSONException e1) {
            super.deliverError(new ParseError(e1));
        }

    }

    @Override
    public void deliverError(VolleyError error) {
        // The caller never receives the original error type. It is replaced with a
        // CommonServerError whose response is this JSON, which carries a flag set to 1 and, when
        // the HTTP body parses as JSON, that body.
        JSONObject requestError = new JSONObject();
        try {
            requestError.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } catch (Exception e) {

        }
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                // The body is read with the platform default charset, and a body that is not JSON
                // throws and is left out.
                requestError.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new JSONObject((new String(error.networkResponse.data))));
            } catch (Exception e) {

            }
        }
        CommonServerError serverError = new CommonServerError();
        serverError.setResponse(requestError.toString());
        super.deliverError(serverError);

        // The debug log records the original error, not the wrapper.
        if (ActivityProvider.isDebug()) {
            String errorLoger = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, error.toString());
            LogUtils.d(StringDecoder.decode(new byte[]{}, new byte[]{}), "\n" + errorLoger);
            FileLogger.getInstance().logDebug(url, errorLoger);
        }
    }
}
