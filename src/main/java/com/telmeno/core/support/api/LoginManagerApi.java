package com.telmeno.core.support.api;

import android.app.Activity;
import android.app.Application;

import unnamed.LoginEventListener;

/** The login support as the app uses it: start-up, the login state (0 none, 1 tourist, 2 logged in) and the logged-in user. */
public interface LoginManagerApi extends LoginManagerConfig {

    void init(Application application);

    Activity getCurrentActivity();

    /**
     * Answers with a boolean at once; the listener hears how the login ended.
     */
    boolean requireLogin(LoginCallback listener);

    int getLoginState();

    void addLoginListener(LoginStateListener listener);

    /**
     * Token, user id and nickname are the logged-in user's (state 2).
     */
    String getToken();

    String getUserId();

    String getNickname();

    LoginEventListener getProvider();
}
