/*
 * A dialog the user cannot dismiss by back or an outside tap; its relaunch button closes it and
 * then runs the action the caller passed in.
 */
package com.syvetor.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.syvetor.main.R;

/** Shown when the launch could not activate the device; its button relaunches the app. */
public class LaunchAppFailDialog extends Dialog {

    private final Runnable onRelaunch;

    public LaunchAppFailDialog(Context context, Runnable onRelaunch) {
        super(context);
        this.onRelaunch = onRelaunch;
        // Without this, back or an outside tap would close the dialog without ever running
        // onRelaunch.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_launch_fail);
        findViewById(R.id.launch_fail_relaunch).setOnClickListener(v -> {
            // Closed before the action runs, so a relaunch that replaces the activity does not
            // leave this dialog attached.
            dismiss();
            onRelaunch.run();
        });
    }
}
