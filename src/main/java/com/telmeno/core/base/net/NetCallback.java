package com.telmeno.core.base.net;

/**
 * 广告与账号模块使用的请求回调，即 {@link ResponseCallback}。
 */
public interface NetCallback<T> extends ResponseCallback<T> {

    /** The failure under the name the ad loaders' callbacks use. */
    default void onError(String message) {
    }

    @Override
    default void onFailure(String message) {
        // Routes onFailure to onError, so an implementation overrides only onError; both do
        // nothing by default.
        onError(message);
    }
}
