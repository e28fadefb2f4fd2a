package com.syvetor.business.router.push;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.LogUtils;

import unnamed.ServiceHub;

/** The push module's router service: set-up, device registration, alias and notifications. */
public interface IPushService extends IProvider {

    void preInit(Application application);

    void initApplication(Application application);

    void unbindActivity(Activity activity);

    void bindActivity(Activity activity);

    void showNotification(Context context, int noticeId, PendingIntent intent, String title, String summary,
                          String content, String deviceId, int number, String sound, String clickAction);

    void register();

    void unregister();

    void clearNotifications();

    String getToken();

    void setAlias(String token);

    // The members below are the names some callers use, made of the ones above.

    // Starts the push module for the application: its set-up, then the device's registration.
    default void start(Application application) {
        // initApplication runs first. If it throws, register is never reached.
        initApplication(application);
        register();
    }

    // Binds the pushes to the logged-in account: the account id becomes the alias.
    default void bindAccount() {
        IAccountService accountService = ServiceHub.getInstance().getAccountService();
        // A missing account service and an empty id both leave the alias untouched, so an empty
        // alias is never set.
        String accountId = accountService != null ? accountService.getAccountId() : null;
        if (!TextUtils.isEmpty(accountId)) {
            setAlias(accountId);
        }
    }

    // Reporting a tapped notification is the push vendor's own service; without one it is only logged.
    default void reportNotification(String content) {
        // The content is logged as given; nothing is sent.
        LogUtils.log(content);
    }

    // The push registration a page asks for, as JSON: the device's push token; null before one is known.
    default String getPushInfo() {
        String token = getToken();
        // A null or empty token both give null, so a page never gets JSON with a blank token.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        try {
            org.json.JSONObject info = new org.json.JSONObject();
            info.put(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            return info.toString();
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
