/*
 * Hands request results to a callback on the main thread, so the callback may touch views whatever
 * thread reported the result; a null callback means nothing is posted.
 */
package com.telmeno.core.base.net;

import unnamed.MainThreadPoster;

/**
 * 在主线程上把请求结果交给回调。
 */
public final class NetCallbackDispatcher {

    private NetCallbackDispatcher() {
    }

    public static <T> void notifySuccess(ResponseCallback<T> callback, T result) {
        if (callback != null) {
            MainThreadPoster.runOnMainThread(() -> callback.onSuccess(result), false);
        }
    }

    public static void notifyFail(ResponseCallback<?> callback, String message) {
        if (callback != null) {
            MainThreadPoster.runOnMainThread(() -> callback.onFail(message), false);
        }
    }
}
