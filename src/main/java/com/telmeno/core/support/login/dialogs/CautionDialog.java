package com.telmeno.core.support.login.dialogs;

import com.telmeno.core.R;

/** Shown before tourist play: what a tourist may not do; go on as a tourist or back to the login. */
public class CautionDialog extends MessageDialog {

    /** What the dialog's buttons ask for. */
    public interface Callback {

        /** Go on as a tourist, without an account. */
        void onLogout();

        void retryLoginDialog();
    }

    private CautionDialog(Callback callback) {
        // A null callback throws here, because a method reference checks its receiver when it is
        // made. The first button goes on as a tourist; the second returns to login.
        super(R.string.account_caution_message, R.string.account_caution_tourist, callback::onLogout,
                R.string.account_caution_login, callback::retryLoginDialog);
    }

    public static CautionDialog create(Callback callback) {
        return new CautionDialog(callback);
    }
}
