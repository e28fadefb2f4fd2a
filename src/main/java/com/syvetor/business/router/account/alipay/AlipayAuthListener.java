package com.syvetor.business.router.account.alipay;

/** Told how an Alipay authorization (to bind the account) goes: started, a message on failure, or the result. */
public interface AlipayAuthListener {

    /**
     * IAccountService.authorize calls this before the Alipay login starts.
     */
    void onStart();

    void onMessage(String message);

    void onResult(AlipayAuthBean result);
}
