package com.telmeno.core.support.api;

/** The switches of the login support: the login gate, the tourist interception, the device login dialog and the exit action. */
public interface LoginManagerConfig {

    void setAgreed(boolean agreed);

    void setInterceptEnabled(boolean enabled);

    boolean isInterceptEnabled();

    void setLoginGateEnabled(boolean enabled);

    boolean isLoginGateEnabled();

    void setDialogRequired(boolean dialogRequired);

    boolean isDialogRequired();

    void setDebugMode(boolean enabled);

    /**
     * The handler run when a tourist's time is up; ExitHandler is an AntiAddictionListener.
     */
    void setCallback(ExitHandler callback);

    ExitHandler getCallback();
}
