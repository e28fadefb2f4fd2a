/*
 * Shows a no-network notice over a live activity and reports retry taps. showNoNetworkDialog may
 * be called from any thread and only builds the dialog on the UI thread; onCreate wires the retry
 * button, which closes the dialog before calling the listener.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.main.R;

import unnamed.NoNetworkDialogListener;

/** Says the network is not available; its retry button closes it and tells the listener. */
public class NoNetworkDialog extends Dialog {

    private final NoNetworkDialogListener listener;

    public NoNetworkDialog(Context context, NoNetworkDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    public static void showNoNetworkDialog(Context context, NoNetworkDialogListener listener) {
        // Dialogs must be created and shown on the main thread, so the lookup and show are posted
        // there whatever thread the caller is on.
        ThreadUtils.runOnUiThread(() -> {
            Activity activity = ActivityUtils.getActivityByContext(context);
            // A context that does not lead to an activity falls back to the top activity. If that
            // one is also dead, the call quietly shows nothing.
            if (activity == null) {
                activity = ActivityUtils.getTopActivity();
            }
            if (!ActivityUtils.isActivityAlive(activity)) {
                return;
            }
            new NoNetworkDialog(activity, listener).show();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_dialog_no_network);
        findViewById(R.id.no_network_retry).setOnClickListener(v -> {
            dismiss();
            // The listener may be null; a tap then only closes the dialog.
            if (listener != null) {
                listener.onRetry();
            }
        });
    }
}
