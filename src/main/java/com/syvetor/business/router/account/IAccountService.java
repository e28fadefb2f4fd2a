package com.syvetor.business.router.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.account.alipay.AlipayAuthListener;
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
        // Gives null while no user info is held, instead of throwing.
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
        // The same as requestUserInfo: the listener goes to fetchUserInfo, and nothing here keeps
        // it.
        fetchUserInfo(listener);
    }

    default void login(Context context, AppCallback callback) {
        // Always the WeChat login. Alipay goes through alipayLogin.
        weixinLogin(context, callback);
    }

    // An Alipay authorization is the Alipay login's authorization step.
    default void alipayAuth(Context context, AlipayAuthCallback callback) {
        // This adapter never calls the callback's onAuthCancel, and it drops onAuthEnd.
        alipayLogin(context, new AlipayCallback() {
            @Override
            public void onAuthSuccess(AlipayAuthBean bean) {
                callback.onAuthSuccess(bean);
            }

            @Override
            public void onAuthFail(String msg) {
                callback.onAuthError(msg);
            }

            @Override
            public void onAuthEnd() {
            }
        });
    }

    // WeChat authorization (to bind the account): WeChat's auth request; the callback hears its result or why not.
    default void authorize(Context context, AppCallback callback) {
        // Calls LoginEntry directly rather than an abstract member, so an implementation of this
        // interface does not change it.
        unnamed.LoginEntry.getInstance().startWeixinAuth(context, callback);
    }

    // Alipay authorization (to bind the account): the Alipay login, told as started, a failure's message, or the result.
    default void authorize(Context context, AlipayAuthListener listener) {
        // onStart fires before alipayLogin is called, so the listener hears it even when the login
        // fails at once.
        listener.onStart();
        alipayLogin(context, new AlipayCallback() {
            // onAuthEnd is dropped here too, so the listener gets no end notice beyond the result
            // or the message.
            @Override
            public void onAuthSuccess(AlipayAuthBean bean) {
                listener.onResult(bean);
            }

            @Override
            public void onAuthFail(String msg) {
                listener.onMessage(msg);
            }

            @Override
            public void onAuthEnd() {
            }
        });
    }
}
