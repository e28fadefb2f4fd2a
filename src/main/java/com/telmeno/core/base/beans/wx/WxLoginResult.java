package com.telmeno.core.base.beans.wx;

/** The end of a WeChat authorization: result code 0 when the user authorized, else a failure. */
public class WxLoginResult {

    /**
     * Final and set once, so a result cannot change after it is handed out.
     */
    private final int resultCode;

    public WxLoginResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
