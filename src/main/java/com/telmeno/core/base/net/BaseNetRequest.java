/*
 * Base of a request that is set up through a Builder and then sent. The builder's values are
 * copied into the request once, when it is constructed. request() adds the signed common
 * parameters, the subclass's createRequest turns the result into a Volley request, and send puts
 * it on the queue. requestMode picks where the common parameters go, requestDirect leaves them
 * out, and submit, send() and execute are other names for request().
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import org.json.JSONObject;

/**
 * 网络请求的基类：持有请求地址、方法、数据与回调，发送时按请求模式带上公共参数并交给请求队列。
 *
 * @param <S> 具体的请求类型
 * @param <T> 响应数据类型
 */
public abstract class BaseNetRequest<S, T> {

    /** 公共参数与数据一起放在请求体中。 */
    public static final int MODE_BODY = 0;
    /** 公共参数签名后放在请求头中，请求体只有数据。 */
    public static final int MODE_HEADER = 1;

    protected final Context context;
    protected final RequestQueue requestQueue;
    protected String url;
    protected int method;
    protected JSONObject requestData;
    protected Response.Listener<?> listener;
    protected Response.ErrorListener errorListener;
    protected RetryPolicy retryPolicy;
    protected Object tag;
    /**
     * Starts as MODE_BODY, so the common parameters go in the body unless this field is changed;
     * the builder has no setting for it.
     */
    protected int requestMode = MODE_BODY;

    /**
     * Values are copied here, so later builder calls do not reach a request already built,
     * although the JSONObject itself is shared, not copied.
     */
    protected BaseNetRequest(Builder builder) {
        this.context = builder.context;
        this.requestQueue = builder.requestQueue;
        this.url = builder.url;
        this.method = builder.method;
        this.requestData = builder.requestData;
        this.listener = builder.listener;
        this.errorListener = builder.errorListener;
        this.retryPolicy = builder.retryPolicy;
        this.tag = builder.tag;
    }

    /**
     * 生成交给 Volley 的请求。
     *
     * @param authToken   放在请求头中的签名公共参数，为空时不发送
     * @param requestBody 请求体数据
     */
    protected abstract Request<?> createRequest(String authToken, JSONObject requestBody);

    /**
     * 按请求模式带上公共参数与签名后发送。
     */
    public void request() {
        // The signed common parameters are built anew on each call, so sending the same request
        // twice builds them twice.
        JSONObject header = RequestHeaderUtils.buildSignedHeader(context);
        if (requestMode == MODE_HEADER) {
            // In header mode the parameters travel as the JSON text of the auth token and the body
            // is the data alone. In body mode the token is empty, so NetRequest adds no auth
            // header, and the parameters are wrapped together with the data.
            send(header.toString(), requestData);
        } else {
            send("", RequestHeaderUtils.wrapBody(header, requestData));
        }
    }

    /**
     * 不加公共参数，原样发送请求数据。
     */
    public void requestDirect() {
        // The empty token means no auth header is added, and the data goes as given.
        send("", requestData);
    }

    public void submit() {
        request();
    }

    public void send() {
        request();
    }

    public void execute() {
        request();
    }

    /**
     * Every way of sending ends here. The tag is set only when one was given, so that cancelling
     * the queue by that tag finds the request.
     */
    private void send(String authToken, JSONObject body) {
        Request<?> request = createRequest(authToken, body);
        if (tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }

    /**
     * 请求构造器。
     */
    public abstract static class Builder {
        protected final Context context;
        protected final RequestQueue requestQueue;
        protected String url;
        /**
         * GET unless method() or setMethod() is called.
         */
        protected int method = Request.Method.GET;
        protected JSONObject requestData;
        protected Response.Listener<?> listener;
        protected Response.ErrorListener errorListener;
        protected RetryPolicy retryPolicy;
        protected Object tag;

        protected Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder json(JSONObject requestData) {
            this.requestData = requestData;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder setMethod(int method) {
            return method(method);
        }

        public Builder success(Response.Listener<?> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSuccessListener(Response.Listener<?> listener) {
            return success(listener);
        }

        public Builder setResponseListener(Response.Listener<?> listener) {
            return success(listener);
        }

        public Builder fail(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            return fail(errorListener);
        }

        public Builder retryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Each subclass returns its own request type; NetRequest's version rejects a null url.
         */
        public abstract BaseNetRequest build();
    }
}
