package com.telmeno.core.support.login.dialogs;

import com.telmeno.core.R;

/** Shown when a tourist's play time is used up: log in, or exit the app. */
public class TimeUpDialog extends MessageDialog {

    /** What the dialog's buttons ask for. */
    public interface Callback {

        void reshowLoginDialog();

        void notifyTouristTimeout();
    }

    private TimeUpDialog(Callback callback) {
        // callback must not be null: the method references are bound here and throw at once
        // otherwise. Both buttons close this dialog before acting.
        super(R.string.account_timeup_message, R.string.account_timeup_login, callback::reshowLoginDialog,
                R.string.account_timeup_exit, callback::notifyTouristTimeout);
    }

    public static TimeUpDialog create(Callback callback) {
        return new TimeUpDialog(callback);
    }
}
