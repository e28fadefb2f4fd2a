/*
 * A popup whose vertical list is rebuilt in bind from the button beans. Each row is inflated,
 * filled from its bean and given a click that closes the popup, hides that row's red point and
 * reports the row's index. The popup is then sized to the list's natural width. release closes it
 * and drops the rows.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.business.R;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

/** The drop-down under a page's "more" title-bar button: one row per button, a tap reports the row and closes it. */
public class ActionBarButtonWindow extends PopupWindow {

    private final Context context;
    private final LinearLayout content;

    public ActionBarButtonWindow(Context context) {
        super(context);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        // A non-null background together with outside-touchable lets a tap outside close the
        // popup; focusable makes the back key close it too.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void bind(List<ActionBarButtonBean> buttons, final ActionBarButtonCallback callback) {
        // Rows from the previous bind are removed, so the row indexes always match positions in
        // the list just passed.
        content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < buttons.size(); i++) {
            ActionBarButtonBean bean = buttons.get(i);
            View row = inflater.inflate(R.layout.webview_action_bar_button, content, false);
            ImageView icon = row.findViewById(R.id.icon);
            // Type 1 is text-only, so no icon is loaded for it. With an empty src the icon keeps
            // the visibility set in the layout.
            if (bean.getType() != 1 && !TextUtils.isEmpty(bean.getSrc())) {
                Glide.with(context).load(bean.getSrc()).into(icon);
                icon.setVisibility(View.VISIBLE);
            }
            TextView text = row.findViewById(R.id.text2);
            // A text-only button takes its label from src: a type 1 bean with src "Share" shows
            // "Share". Other types use the text field.
            text.setText(bean.getType() == 1 ? bean.getSrc() : bean.getText());
            text.setVisibility(View.VISIBLE);
            if (bean.hasRedPoint()) {
                row.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }
            // The index is copied into a final variable so the click lambda reports this row's
            // position.
            final int index = i;
            row.setOnClickListener(v -> {
                dismiss();
                // Hides only this row's dot. The bean's redPoint flag is unchanged, so the next
                // bind shows the dot again unless the caller clears the flag.
                v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                if (callback != null) {
                    callback.onButtonClick(index);
                }
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // An unspecified measure gives the width of the widest row. The popup is fixed to that
        // width, and its height wraps the content.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(content.getMeasuredWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void release() {
        dismiss();
        content.removeAllViews();
    }
}
