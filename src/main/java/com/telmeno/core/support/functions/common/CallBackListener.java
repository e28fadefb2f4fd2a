package com.telmeno.core.support.functions.common;

/** Gets a request's result on the main thread. */
public interface CallBackListener<T> {

    /**
     * Only results arrive here; failures are not reported.
     */
    void onSuccess(T data);
}
