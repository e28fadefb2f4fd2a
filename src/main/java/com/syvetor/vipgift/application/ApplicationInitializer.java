package com.syvetor.vipgift.application;

import android.app.Application;

/** A step of the application's start-up, run from {@link VipgiftApplication#onCreate()}. */
public abstract class ApplicationInitializer {

    protected final Application application;

    public ApplicationInitializer(Application application) {
        this.application = application;
    }

    /**
     * Does the step's work; the application field is set before this can run.
     */
    public abstract void init();
}
