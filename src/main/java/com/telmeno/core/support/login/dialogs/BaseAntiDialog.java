package com.telmeno.core.support.login.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.utils.ActivityStack;

/** Base of the login support's dialogs: made without a context, each is shown over the app's top activity when asked. */
public abstract class BaseAntiDialog {

    private Dialog dialog;

    protected View root;

    /** The dialog's layout. */
    protected abstract int getLayoutId();

    /** Binds the views of a freshly inflated layout. */
    protected abstract void onBind(View root);

    public void show() {
        // A second show while showing is ignored. After a dismiss, show builds a new Dialog and
        // layout.
        if (isShowing()) {
            return;
        }
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            // Falls back to ActivityUtils when the app's own stack has no top activity.
            activity = ActivityUtils.getTopActivity();
        }
        if (activity == null || activity.isFinishing()) {
            // With no live activity the dialog is silently not shown.
            return;
        }
        dialog = new Dialog(activity);
        root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        dialog.setContentView(root);
        // Neither back nor an outside touch closes it; only its buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Bound before show, so the buttons work as soon as the dialog appears.
        onBind(root);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    /** Shows the text in the layout's message view, or hides the view when there is no text. */
    protected void setMessage(int viewId, CharSequence text) {
        // Before the first show there is no layout, so the message is dropped.
        if (root == null) {
            return;
        }
        TextView view = root.findViewById(viewId);
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    protected String getString(int resId) {
        // Before the first show this is empty text, which setMessage hides.
        return root != null ? root.getContext().getString(resId) : "";
    }

    protected String textOf(int viewId) {
        // Only valid after show: root is null before.
        return ((TextView) root.findViewById(viewId)).getText().toString().trim();
    }
}
