package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.syvetor.business.net.VolleyQueues;

/**
 * 接口客户端的基类：持有 Context 与请求队列，按服务路径拼接地址并创建请求。
 */
public abstract class BaseNetClient {

    protected final Context context;
    protected final RequestQueue requestQueue;

    protected BaseNetClient(Context context) {
        // Keeps the application context, so a long-held client does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.requestQueue = VolleyQueues.getDefaultQueue(this.context);
    }

    /**
     * 服务路径，子类覆写此方法或 {@link #getServiceName()} 之一。
     */
    protected String getServicePath() {
        // A subclass overrides this or getServiceName. Otherwise the service part is empty and
        // buildUrl skips it.
        return "";
    }

    protected String getServiceName() {
        return getServicePath();
    }

    /** The client's request URL, for a client that has a single one (null: built per request). */
    protected String getRequestUrl() {
        return null;
    }

    /**
     * 本客户端发出的请求的标记，可用于按标记取消请求。
     */
    protected String getTag() {
        return getClass().getSimpleName();
    }

    /** The tag under the name some clients override. */
    protected String getRequestTag() {
        return getTag();
    }

    /**
     * 基础地址 + 服务路径 + 接口路径。
     */
    protected String buildUrl(String path) {
        return NetUtils.buildUrl(NetUtils.getBaseUrl(), getServiceName(), path);
    }

    protected String getUrl(String path) {
        return buildUrl(path);
    }

    /**
     * 基础地址 + 给定的服务路径 + 接口路径。
     */
    protected String getUrl(String servicePath, String path) {
        return NetUtils.buildUrl(NetUtils.getBaseUrl(), servicePath, path);
    }

    protected NetRequest.Builder requestBuilder() {
        // requestBuilder uses getTag, so overriding only getRequestTag does not change the tag.
        // All of this client's requests share the class's simple name as their tag and can be
        // cancelled together.
        NetRequest.Builder builder = NetRequest.builder(context);
        builder.tag(getTag());
        return builder;
    }

    protected NetRequest.Builder newRequestBuilder() {
        return requestBuilder();
    }
}
