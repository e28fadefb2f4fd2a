/*
 * Wraps a submitted Volley request so callers can cancel it later; of and wrap build the same
 * handle.
 */
package com.syvetor.business.net;

import com.android.volley.Request;

/**
 * 已提交请求的句柄，供调用方在页面销毁等时机取消请求。
 */
public class NetRequest {

    private final Request<?> request;

    private NetRequest(Request<?> request) {
        this.request = request;
    }

    public static NetRequest of(Request<?> request) {
        return new NetRequest(request);
    }

    public static NetRequest wrap(Request<?> request) {
        return of(request);
    }

    /**
     * Null-safe, for handles that may never have been set.
     */
    public static void cancel(NetRequest netRequest) {
        if (netRequest != null) {
            netRequest.cancel();
        }
    }

    public Request<?> getRequest() {
        return request;
    }

    public void cancel() {
        // Cancels at most once; a null request does nothing.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
    }

    public boolean isCanceled() {
        // A null request counts as canceled, since it can't still deliver.
        return request == null || request.isCanceled();
    }
}
