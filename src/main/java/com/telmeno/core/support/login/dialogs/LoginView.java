package com.telmeno.core.support.login.dialogs;

/** A dialog that logs an account in: it shows the refusals and errors of the login and closes on success. */
public interface LoginView {

    /** The input was refused: the user agreement is not accepted. */
    void onSubmitRejected();

    /** The account or the password is empty. */
    void showEmptyInputTip();

    /**
     * A login failure, with the message to show the user.
     */
    void showError(String message);

    /**
     * The login went through; the dialog then closes.
     */
    void onLoginSuccess();
}
