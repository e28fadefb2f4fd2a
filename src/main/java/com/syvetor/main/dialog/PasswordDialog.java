package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.syvetor.main.R;

/** Asks for the debug password before the debug pages open; the app holds no password, so every entry is refused. */
public class PasswordDialog extends Dialog {

    /**
     * Run only after an accepted entry, once the dialog is dismissed.
     */
    private final Runnable onPasswordRight;

    public PasswordDialog(Activity activity, Runnable onPasswordRight) {
        super(activity);
        this.onPasswordRight = onPasswordRight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debugtools_dialog_password);
        EditText input = findViewById(R.id.debugtools_password_input);
        findViewById(R.id.debugtools_password_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.debugtools_password_confirm).setOnClickListener(v -> {
            if (isPasswordRight(input.getText().toString())) {
                dismiss();
                onPasswordRight.run();
                return;
            }
            // A refused entry is cleared and marked with the error text; the dialog stays open for
            // another try.
            input.setText("");
            input.setError(getContext().getString(R.string.debugtools_password_wrong));
        });
    }

    /** Like a licence check with no licence: the app holds no password, so no entry (an empty one neither) matches. */
    private static boolean isPasswordRight(String entered) {
        return false;
    }
}
