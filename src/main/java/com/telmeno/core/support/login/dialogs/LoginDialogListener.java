package com.telmeno.core.support.login.dialogs;

/** Told of a login dialog's life: shown, dismissed, its result (the user id), cancelled or confirmed. */
public interface LoginDialogListener {

    void onShow();

    void onDismiss();

    /**
     * Only this call carries data: the id of the user the dialog logged in.
     */
    void onResult(String userId);

    void onCancel();

    void onConfirm();
}
