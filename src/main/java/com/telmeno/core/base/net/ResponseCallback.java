/*
 * Receives a parsed network result; failure handling is optional, and both failure methods end in
 * onFailure.
 */
package com.telmeno.core.base.net;

/**
 * 网络请求结果回调：成功时给出解析好的结果，失败时给出错误信息。
 */
public interface ResponseCallback<T> {

    void onSuccess(T result);

    default void onFailure(String message) {
    }

    /**
     * 与 {@link #onFailure(String)} 相同，交给它处理。
     */
    default void onFail(String message) {
        onFailure(message);
    }
}
