package com.syvetor.business.pay.wxpay;

import android.util.Pair;

/** Told how a WeChat pay ended: the pay status (0 paid, 1 cancelled, 2 failed, 3 not paid) and its message. */
public interface PayCallback {

    /**
     * first is the pay status code; second is its message.
     */
    void onResult(Pair<Integer, String> result);
}
