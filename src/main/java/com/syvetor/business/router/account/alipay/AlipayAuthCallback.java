package com.syvetor.business.router.account.alipay;

/** Told how an Alipay authorization ends: the user's Alipay ids, an error, or the user's cancel. */
public interface AlipayAuthCallback {

    void onAuthSuccess(AlipayAuthBean alipayAuthBean);

    void onAuthError(String error);

    /**
     * Never reached through IAccountService.alipayAuth, which has no cancel path.
     */
    void onAuthCancel();
}
