package com.telmeno.core.support.verified.dialogs;

import com.telmeno.core.R;
import com.telmeno.core.support.login.dialogs.MessageDialog;

/** Tells that the account is a minor's and can't be played now. */
public class VerifiedTipDialog extends MessageDialog {

    public VerifiedTipDialog() {
        // One OK button that only closes the dialog; no negative button.
        super(R.string.account_verified_tip, R.string.account_ok, null, 0, null);
    }
}
