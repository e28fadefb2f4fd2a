/*
 * Shows a loading dialog whose message can change at any time. setMessage stores the message and
 * updates the view once it exists, and onCreate replays the stored one.
 */
package com.syvetor.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvetor.business.R;

/** A small loading dialog with an optional message, shown over a page while it waits. */
public class LoadingV2Dialog extends Dialog {

    private TextView messageView;
    /**
     * Keeps a message set before show(); messageView is null until onCreate runs.
     */
    private CharSequence message;

    public LoadingV2Dialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.business_loading_dialog);
        messageView = findViewById(R.id.loading_text);
        setMessage(message);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // Null or empty hides the text view.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
