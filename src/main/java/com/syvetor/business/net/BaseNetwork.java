/*
 * Base for request classes: holds the application context and the shared default Volley queue, and
 * gets every path from one overridable service name.
 */
package com.syvetor.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * 业务接口请求的基类：持有应用 Context 与公共请求队列，子类给出所属服务的路径。
 */
public abstract class BaseNetwork {

    protected Context context;
    protected RequestQueue requestQueue;

    protected BaseNetwork(Context context) {
        this.context = context.getApplicationContext();
        this.requestQueue = VolleyQueues.getDefaultQueue(this.context);
    }

    /**
     * 服务路径，子类覆写此方法或 {@link #getServiceName()} 之一。
     */
    protected String getEndpoint() {
        return "";
    }

    /**
     * Falls back to getEndpoint(), so overriding either one sets getUrl, getBaseUrl and
     * getServiceHost too; overriding neither gives an empty string.
     */
    protected String getServiceName() {
        return getEndpoint();
    }

    /**
     * 拼接请求地址时放在基础地址之后的服务路径。
     */
    protected String getUrl() {
        return getServiceName();
    }

    protected String getBaseUrl() {
        return getServiceName();
    }

    protected String getServiceHost() {
        return getServiceName();
    }
}
