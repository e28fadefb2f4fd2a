package com.syvetor.business.pay;

/** A pay's end, posted on EventBus: code 0 paid, 1 cancelled, 2 failed, 3 not paid (no WeChat or refused), with its message. */
public class PayEvent {
    /**
     * One of the four codes listed above.
     */
    public int code;
    public String message;
}
