/*
 * Plain request built through NetRequest.Builder. When the builder was given JSON data, the data
 * goes as a UTF-8 JSON body and the reply is parsed as a JSON object, and a nonzero code field
 * turns the reply into a CommonServerError. Without data, the reply text is delivered as a String.
 * createRequest wraps all this in a private Volley request that adds the auth header when a token
 * is given and falls back to a default retry policy.
 */
package com.telmeno.core.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.syvetor.business.net.CommonServerError;
import com.syvetor.business.net.VolleyQueues;
import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通网络请求：带 Json 数据时发送 Json 并按服务器返回码交付 {@link JSONObject}，否则交付响应原文。
 */
public class NetRequest extends BaseNetRequest<NetRequest, Object> {

    /**
     * The keys of the reply's code and message fields and the name of the auth header, decoded
     * once when the class loads.
     */
    private static final String KEY_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_MSG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_AUTH_HEADER = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final boolean jsonResponse;

    protected NetRequest(Builder builder) {
        super(builder);
        // JSON handling is fixed by whether json() was called, not by the method, so a request
        // built without data always delivers a String.
        this.jsonResponse = builder.requestData != null;
    }

    public static Builder builder(Context context) {
        return new Builder(context, VolleyQueues.getDefaultQueue(context));
    }

    public static Builder requestBuilder(Context context) {
        return builder(context);
    }

    @Override
    protected Request<?> createRequest(String authToken, JSONObject requestBody) {
        // Body text is made only for JSON requests; otherwise null makes getBody fall back to
        // Volley's default body.
        String body = jsonResponse && requestBody != null ? requestBody.toString() : null;
        VolleyRequest request = new VolleyRequest(method, url, authToken, body, jsonResponse, listener, errorListener);
        // Without a policy from the builder there is one retry with a 30 s timeout and backoff
        // 1.0, so the retry waits 30000 + 30000 × 1.0 = 60000 ms.
        request.setRetryPolicy(retryPolicy != null ? retryPolicy
                : new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(30), 1, 1.0F));
        return request;
    }

    /**
     * 服务器返回码不为 0 时的错误。
     */
    static CommonServerError toServerError(JSONObject response) {
        // optInt gives 0 when the code field is missing or not a number, so such a reply counts as
        // success.
        int code = response.optInt(KEY_CODE);
        if (code == 0) {
            return null;
        }
        // The whole reply text goes into the error, so the error listener can read the code, the
        // message and the raw JSON.
        CommonServerError error = new CommonServerError(response.toString());
        error.setErrorCode(code);
        error.setMessage(response.optString(KEY_MSG));
        error.setResponse(response.toString());
        return error;
    }

    /**
     * 构造器。
     */
    public static class Builder extends BaseNetRequest.Builder {

        protected Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public BaseNetRequest build() {
            // A missing url fails here at build time instead of later, when Volley runs the
            // request.
            if (url == null) {
                throw new IllegalArgumentException("url == null");
            }
            return new NetRequest(this);
        }
    }

    private static class VolleyRequest extends Request<Object> {
        private final String authToken;
        private final String body;
        private final boolean json;
        /**
         * Kept as a raw type so that the String or JSONObject result can be passed to the
         * builder's Response.Listener<?>.
         */
        private final Response.Listener listener;

        VolleyRequest(int method, String url, String authToken, String body, boolean json,
                      Response.Listener<?> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.authToken = authToken;
            this.body = body;
            this.json = json;
            this.listener = listener;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // The auth header replaces Volley's default headers instead of adding to them; with no
            // token the defaults are kept.
            if (!TextUtils.isEmpty(authToken)) {
                return Collections.singletonMap(KEY_AUTH_HEADER, authToken);
            }
            return super.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return json ? "application/json; charset=utf-8" : super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return body == null ? super.getBody() : body.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            // The body is always read as UTF-8, whatever charset the response headers name.
            String text = new String(response.data, StandardCharsets.UTF_8);
            if (!json) {
                return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
            }
            try {
                JSONObject result = new JSONObject(text);
                // A nonzero code turns a well-formed reply into an error, so the error listener
                // sees it instead of the success listener; text that is not a JSON object becomes
                // a ParseError.
                CommonServerError error = toServerError(result);
                if (error != null) {
                    return Response.error(error);
                }
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } catch (JSONException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void deliverResponse(Object response) {
            // A request built without success() simply delivers nothing.
            if (listener != null) {
                listener.onResponse(response);
            }
        }
    }
}
