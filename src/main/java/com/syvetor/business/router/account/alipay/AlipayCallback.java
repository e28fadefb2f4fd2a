package com.syvetor.business.router.account.alipay;

/** Told how an Alipay login/authorization ends. */
public interface AlipayCallback {

    void onAuthSuccess(AlipayAuthBean bean);

    void onAuthFail(String msg);

    /**
     * Both Alipay adapters in IAccountService ignore this.
     */
    void onAuthEnd();
}
