package com.telmeno.core.base.beans.ali;

/** Told how an Alipay login ended. */
public interface IAliCallback {

    void onLoginSuccessful(AliLoginInfo alipayUserInfo);

    /**
     * Carries only a message; no ids are given on failure.
     */
    void onLoginFailure(String errorMsg);
}
