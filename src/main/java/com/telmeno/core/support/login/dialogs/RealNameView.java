package com.telmeno.core.support.login.dialogs;

/** A dialog that registers an account with the user's real name: it shows the refusals and errors of the registration. */
public interface RealNameView {

    /** A field is empty or the two passwords differ. */
    void showInputError();

    /** The ID card number is refused, with the reason. */
    void showIdError(String message);

    /** The input was refused: the user agreement is not accepted. */
    void onSubmitRejected();

    /**
     * RealNameDialog only shows a toast here; closing is left to closeDialog.
     */
    void onRegistered();

    void closeDialog();

    /**
     * RealNameDialog shows a generic failure text for an empty message.
     */
    void showError(String message);
}
