/*
 * Shows a full-screen white dialog with the loading layout and an optional text. The text comes
 * from the constructor and is applied once, in onCreate.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syvetor.business.R;

/** A loading screen that covers the whole page, with a text, shown while a page prepares its content. */
public class CoverPageLoadingDialog extends Dialog {

    private final String text;

    /**
     * cancelable decides whether Back dismisses it; canceledOnTouchOutside decides whether a touch
     * outside the dialog's content does.
     */
    public CoverPageLoadingDialog(Activity activity, String text, boolean cancelable, boolean canceledOnTouchOutside) {
        super(activity);
        this.text = text;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.business_loading_dialog);
        TextView textView = findViewById(R.id.loading_text);
        textView.setText(text);
        // A null or empty text hides the view.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        Window window = getWindow();
        if (window != null) {
            // Replaces the default dialog background and stretches the window to the full width
            // and height, which is what covers the page.
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
