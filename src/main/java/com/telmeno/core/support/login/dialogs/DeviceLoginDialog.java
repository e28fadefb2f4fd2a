/*
 * A BaseAntiDialog for the device login: it reads the real name and ID number, and each button
 * only reports to its Callback. The RealNameView and LoginView methods let the caller report back,
 * and they only change the error text and which buttons are visible. A failure reveals the retry
 * button; a login clears the error, hides retry and reveals the confirm button. Buttons that leave
 * the flow dismiss the dialog before calling back, while submit and retry keep it open so the
 * answer can be shown in it.
 */
package com.telmeno.core.support.login.dialogs;

import android.text.TextUtils;
import android.view.View;

import com.telmeno.core.R;

/**
 * The login dialog where the device is the account: the user gives the real name and ID card number, the device is
 * registered and logged in with them; the full registration, a new login try, close and start are asked of the callback.
 */
public class DeviceLoginDialog extends BaseAntiDialog implements LoginView, RealNameView {

    /** What the dialog's buttons ask for. */
    public interface Callback {

        void onRealNameRequested();

        void onRealNameSubmitted(RealNameView dialog, String name, String idNum);

        void onLoginRequested();

        void onClosed();

        void onConfirmed();
    }

    private final Callback callback;

    private DeviceLoginDialog(Callback callback) {
        this.callback = callback;
    }

    public static DeviceLoginDialog create(Callback callback) {
        return new DeviceLoginDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_dialog_device_login;
    }

    @Override
    protected void onBind(View root) {
        root.findViewById(R.id.account_device_submit).setOnClickListener(v -> {
            String name = textOf(R.id.account_device_name);
            String idNum = textOf(R.id.account_device_id);
            // textOf trims, so a name of only spaces counts as empty; the error text is then shown
            // and the callback is not called.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum)) {
                showInputError();
            } else {
                callback.onRealNameSubmitted(this, name, idNum);
            }
        });
        root.findViewById(R.id.account_device_more).setOnClickListener(v -> {
            dismiss();
            callback.onRealNameRequested();
        });
        root.findViewById(R.id.account_device_retry).setOnClickListener(v -> callback.onLoginRequested());
        root.findViewById(R.id.account_device_confirm).setOnClickListener(v -> {
            dismiss();
            callback.onConfirmed();
        });
        root.findViewById(R.id.account_device_close).setOnClickListener(v -> {
            dismiss();
            callback.onClosed();
        });
    }

    @Override
    public void showInputError() {
        setMessage(R.id.account_device_error, getString(R.string.account_realname_input_error));
    }

    @Override
    public void showIdError(String message) {
        setMessage(R.id.account_device_error, message);
    }

    @Override
    public void onSubmitRejected() {
        setMessage(R.id.account_device_error, getString(R.string.account_login_agree_first));
    }

    @Override
    public void showEmptyInputTip() {
        showInputError();
    }

    @Override
    public void onRegistered() {
        // A null text makes setMessage hide the error view, which clears an earlier error.
        setMessage(R.id.account_device_error, null);
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void showError(String message) {
        setMessage(R.id.account_device_error, TextUtils.isEmpty(message) ? getString(R.string.account_login_failed) : message);
        // root is null until show has inflated the layout, and setMessage guards itself the same
        // way.
        if (root != null) {
            root.findViewById(R.id.account_device_retry).setVisibility(View.VISIBLE);
        }
    }

    /** Logged in: the dialog offers to start. */
    @Override
    public void onLoginSuccess() {
        if (root != null) {
            setMessage(R.id.account_device_error, null);
            root.findViewById(R.id.account_device_retry).setVisibility(View.GONE);
            root.findViewById(R.id.account_device_confirm).setVisibility(View.VISIBLE);
        }
    }
}
