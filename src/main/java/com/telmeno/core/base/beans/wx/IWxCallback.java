package com.telmeno.core.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Told of a WeChat login: the user the server logged in, the authorization's end and WeChat's raw answer. */
public interface IWxCallback {

    void loginCallback(WxUserLoginResult result);

    void onWxLoginAuthorizeResult(WxLoginResult result);

    /**
     * Hands on the WeChat SDK's own response object, unconverted.
     */
    void onResp(BaseResp baseResp);
}
