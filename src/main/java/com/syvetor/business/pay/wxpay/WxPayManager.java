package com.syvetor.business.pay.wxpay;

import com.syvetor.business.pay.WxPayUtils;

/** Holds the callback of the WeChat pay under way; with none, a pay's end is posted as a PayEvent. */
public class WxPayManager {

    private static final WxPayManager INSTANCE = new WxPayManager();

    private static final PayCallback POST_EVENT = result -> WxPayUtils.postPayEvent(result.first, result.second);

    private PayCallback callback;

    private WxPayManager() {
    }

    public static WxPayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null clears the callback, so later results are posted as PayEvents again.
     */
    public synchronized void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public synchronized PayCallback getCallback() {
        // Never returns null: with no callback set, the result goes out as a PayEvent.
        return callback != null ? callback : POST_EVENT;
    }
}
