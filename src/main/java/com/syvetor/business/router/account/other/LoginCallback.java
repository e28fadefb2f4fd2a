package com.syvetor.business.router.account.other;

/** Told when a login starts (with the way the user logs in) and when it fails. */
public interface LoginCallback {

    /**
     * WeChat is the only style, matching IAccountService.login.
     */
    enum LOGIN_STYLE {
        WEIXIN
    }

    void onLoginStart(LOGIN_STYLE style);

    void onLoginFail();
}
