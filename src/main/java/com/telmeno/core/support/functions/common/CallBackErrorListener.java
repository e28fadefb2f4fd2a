package com.telmeno.core.support.functions.common;

/** Gets a failed request's code and message on the main thread. */
public interface CallBackErrorListener {

    /**
     * The code is a server code, an HTTP status or -1.
     */
    void onError(CommonResp resp);
}
