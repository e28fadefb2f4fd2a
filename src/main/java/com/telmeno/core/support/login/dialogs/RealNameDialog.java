/*
 * Collects the registration fields and hands them, unchecked, to the Callback on submit. The
 * callback checks them and answers through the RealNameView methods this dialog implements.
 * Refusals and errors all write into the one error view, so each replaces the last. A success only
 * shows a toast, and closing waits for closeDialog. The back button dismisses this dialog before
 * the callback reopens login.
 */
package com.telmeno.core.support.login.dialogs;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.telmeno.core.R;

/** The real-name registration dialog: real name, ID card number, account, password twice and the user agreement. */
public class RealNameDialog extends BaseAntiDialog implements RealNameView {

    /** What the dialog's buttons ask for. */
    public interface Callback {

        /** Register: the fields as typed; agreed tells whether the user agreement is accepted. */
        void checkRealNameInput(RealNameView dialog, String name, String idNum, String account,
                                String password, String passwordAgain, boolean agreed);

        /** Back to the login dialog. */
        void reopenLoginDialog();
    }

    private final Callback callback;

    private RealNameDialog(Callback callback) {
        this.callback = callback;
    }

    public static RealNameDialog create(Callback callback) {
        return new RealNameDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_dialog_realname;
    }

    @Override
    protected void onBind(View root) {
        // Each field is read when the button is clicked, so every submit sends what is typed at
        // that moment. The checkbox state goes along so the callback can refuse through
        // onSubmitRejected.
        root.findViewById(R.id.account_realname_submit).setOnClickListener(v -> callback.checkRealNameInput(this,
                textOf(R.id.account_realname_name), textOf(R.id.account_realname_id),
                textOf(R.id.account_realname_account), textOf(R.id.account_realname_password),
                textOf(R.id.account_realname_password_confirm),
                ((CheckBox) root.findViewById(R.id.account_realname_agree)).isChecked()));
        root.findViewById(R.id.account_realname_back).setOnClickListener(v -> {
            dismiss();
            callback.reopenLoginDialog();
        });
    }

    @Override
    public void showInputError() {
        setMessage(R.id.account_realname_error, getString(R.string.account_realname_input_error));
    }

    @Override
    public void showIdError(String message) {
        setMessage(R.id.account_realname_error, message);
    }

    @Override
    public void onSubmitRejected() {
        setMessage(R.id.account_realname_error, getString(R.string.account_login_agree_first));
    }

    @Override
    public void onRegistered() {
        // With no root view there is no context for the toast, and the success passes silently.
        if (root != null) {
            Toast.makeText(root.getContext(), R.string.account_realname_done, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void showError(String message) {
        // A null or empty message falls back to the generic failure text, so an error without a
        // reason still shows something.
        setMessage(R.id.account_realname_error, TextUtils.isEmpty(message) ? getString(R.string.account_realname_failed) : message);
    }
}
