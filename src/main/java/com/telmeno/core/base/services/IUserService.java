/*
 * Contract that the user module offers other modules: WeChat and Alipay binding state, the
 * logged-in WeChat user, the attribution time, and two Volley requests whose results come back
 * through the given listeners.
 */
package com.telmeno.core.base.services;

import com.android.volley.Response;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;

import org.json.JSONObject;

/**
 * 用户模块服务：微信/支付宝绑定信息、归因时间与 cdid 上报。
 */
public interface IUserService {

    /**
     * 已登录的微信用户信息，未登录时为 null。
     */
    WxUserLoginResult getWxUserInfo();

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();

    long getUserAttributionTime();

    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
}
