package com.syvetor.business.router.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.account.alipay.AlipayCallback;

import unnamed.AccountInfo;
import unnamed.AppCallback;
import unnamed.UserInfoListener;

/** The account module's router service: the user's session token, logins and account info. */
public interface IAccountService extends IProvider {

    String getToken();

    void saveToken(String session);

    void weixinLogin(Context context, AppCallback callback);

    void alipayLogin(Context context, AlipayCallback callback);

    String getAccountId();

    void refreshUserInfo();

    void fetchUserInfo(UserInfoListener listenter);

    AccountInfo getUserInfo();

    void setActivityChannel(String activityChannel);

    String getActivityChannel();

    // The members below are the names some callers use for the ones above.

    default AccountInfo getAccountInfo() {
        return getUserInfo();
    }

    default String getUserId() {
        AccountInfo account = getUserInfo();
        return account != null ? account.userId : null;
    }

    // Set once the user info was fetched: empty means the account is not known yet.
    default String getOpenId() {
        return getAccountId();
    }

    // The session the server handed out is kept as the token.
    default String getSessionId() {
        return getToken();
    }

    default void requestUserInfo(UserInfoListener listener) {
        fetchUserInfo(listener);
    }

    default void addUserInfoListener(UserInfoListener listener) {
        fetchUserInfo(listener);
    }

    default void login(Context context, AppCallback callback) {
        weixinLogin(context, callback);
    }
}
