/*
 * Builds a dialog from string resource ids. onBind fills the layout's message and positive button,
 * and binds the negative button only when its text id is non-zero. A bound button is made visible
 * and, on click, dismisses the dialog before running its action, so a null action gives a button
 * that only closes. Subclasses pass their texts and actions to the protected constructor.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmeno.core.R;

/** A dialog of a message and one or two buttons, each closing the dialog before its action runs. */
public class MessageDialog extends BaseAntiDialog {

    private final int messageId;
    private final int positiveTextId;
    private final Runnable positiveAction;
    private final int negativeTextId;
    private final Runnable negativeAction;

    protected MessageDialog(int messageId, int positiveTextId, Runnable positiveAction,
                            int negativeTextId, Runnable negativeAction) {
        this.messageId = messageId;
        this.positiveTextId = positiveTextId;
        this.positiveAction = positiveAction;
        this.negativeTextId = negativeTextId;
        this.negativeAction = negativeAction;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_dialog_message;
    }

    @Override
    protected void onBind(View root) {
        ((TextView) root.findViewById(R.id.account_dialog_message)).setText(messageId);
        bindButton((Button) root.findViewById(R.id.account_dialog_positive), positiveTextId, positiveAction);
        // A zero text id means a one-button dialog: the negative button is left as the layout has
        // it, and negativeAction is never used.
        if (negativeTextId != 0) {
            bindButton((Button) root.findViewById(R.id.account_dialog_negative), negativeTextId, negativeAction);
        }
    }

    private void bindButton(Button button, int textId, Runnable action) {
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.run();
            }
        });
    }
}
