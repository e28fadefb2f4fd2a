package com.telmeno.core.support.login.dialogs;

import com.telmeno.core.R;
import com.telmeno.core.support.api.ConfirmCallback;

/** Asks the user to confirm logging out; the action runs on confirm only. */
public class ConfirmDialog extends MessageDialog {

    private ConfirmDialog(ConfirmCallback callback) {
        // Cancel has no action (null). A null callback throws here, as the method reference checks
        // its receiver.
        super(R.string.account_confirm_message, R.string.account_confirm_ok, callback::onConfirm,
                R.string.account_confirm_cancel, null);
    }

    public static ConfirmDialog create(ConfirmCallback callback) {
        return new ConfirmDialog(callback);
    }
}
