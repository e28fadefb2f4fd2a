package com.telmeno.core.support.api;

import android.app.Application;

/** Starts the app's login support once the user agreed: hands the application to {@link LoginManager}. */
public final class LoginSupport {

    private static final LoginSupport INSTANCE = new LoginSupport();

    public static LoginSupport getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps no state of its own; it only forwards the application to LoginManager.
     */
    public void init(Application application) {
        LoginManager.getInstance().init(application);
    }
}
