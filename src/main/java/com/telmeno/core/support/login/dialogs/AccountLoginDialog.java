package com.telmeno.core.support.login.dialogs;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.telmeno.core.R;

/** The account login dialog: account and password, with ways to register, to play as a tourist or to close. */
public class AccountLoginDialog extends BaseAntiDialog implements LoginView {

    /** What the dialog's buttons ask for. */
    public interface Callback {

        /** Log in with the account and password; agreed tells whether the user agreement is accepted. */
        void handleRealNameInput(LoginView dialog, String account, String password, boolean agreed);

        /** Open the real-name registration. */
        void showLoginDialog();

        /** Play as a tourist: first the caution. */
        void showCautionDialog();

        void notifyDialogClosed();
    }

    private final Callback callback;

    private AccountLoginDialog(Callback callback) {
        this.callback = callback;
    }

    public static AccountLoginDialog create(Callback callback) {
        return new AccountLoginDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_dialog_login;
    }

    @Override
    protected void onBind(View root) {
        // Submitting does not dismiss, so errors can be shown in place; onLoginSuccess closes the
        // dialog. Fields are trimmed. Empty fields and an unchecked box still reach the callback,
        // which decides.
        root.findViewById(R.id.account_login_submit).setOnClickListener(v -> callback.handleRealNameInput(this,
                textOf(R.id.account_login_account), textOf(R.id.account_login_password),
                ((CheckBox) root.findViewById(R.id.account_login_agree)).isChecked()));
        root.findViewById(R.id.account_login_register).setOnClickListener(v -> {
            // Dismissed before the callback runs, so any dialog the callback opens is the only one
            // showing.
            dismiss();
            callback.showLoginDialog();
        });
        root.findViewById(R.id.account_login_tourist).setOnClickListener(v -> {
            dismiss();
            callback.showCautionDialog();
        });
        root.findViewById(R.id.account_login_close).setOnClickListener(v -> {
            dismiss();
            callback.notifyDialogClosed();
        });
    }

    @Override
    public void onSubmitRejected() {
        setMessage(R.id.account_login_error, getString(R.string.account_login_agree_first));
    }

    @Override
    public void showEmptyInputTip() {
        setMessage(R.id.account_login_error, getString(R.string.account_login_empty));
    }

    @Override
    public void showError(String message) {
        // An empty message falls back to the generic failure text.
        setMessage(R.id.account_login_error, TextUtils.isEmpty(message) ? getString(R.string.account_login_failed) : message);
    }

    @Override
    public void onLoginSuccess() {
        dismiss();
    }
}
