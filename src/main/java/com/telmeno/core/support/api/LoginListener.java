package com.telmeno.core.support.api;

import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

/** The login flow's results: a login with the server's answer, a failure with its message, and the dialogs' steps. */
public interface LoginListener {

    /**
     * Only success and failure must be implemented. The other steps default to doing nothing.
     */
    void onLoginSuccess(GameAccountLoginResponse response);

    void onLoginFailed(String message);

    /** The real-name registration was accepted. */
    default void onRegistered() {
    }

    /** The user went on as a tourist, without an account. */
    default void onLoggedOut() {
    }

    default void onDialogClosed() {
    }

    default void onDialogConfirmed() {
    }
}
