package com.telmeno.core.support.api;

import android.app.Application;

/** The short name under which the app starts the login support ({@link LoginManager}) once the user agreed. */
public final class a {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void a(Application application) {
        LoginManager.getInstance().init(application);
    }
}
