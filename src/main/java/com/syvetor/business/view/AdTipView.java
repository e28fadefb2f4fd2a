package com.syvetor.business.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;

/** A tip a page shows with an ad (what watching it brings), over the page until dismissed. */
public class AdTipView {

    private final Activity activity;
    private View tipView;

    public AdTipView(Activity activity) {
        this.activity = activity;
    }

    /** Shows the tip's title and text (each when not empty) for the ad position, in place of any shown before. */
    public void show(String adPositionId, String title, String content) {
        // Any earlier tip is removed first, even when the new one cannot be shown, so this object
        // shows at most one tip.
        dismiss();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The activity's content frame is a FrameLayout, so FrameLayout.LayoutParams apply to it.
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        // Inflating against root without attaching resolves the layout's params. The view is added
        // below with its own gravity.
        tipView = LayoutInflater.from(activity).inflate(R.layout.business_ad_tip_view, root, false);
        TextView titleView = tipView.findViewById(R.id.ad_tip_title);
        TextView contentView = tipView.findViewById(R.id.ad_tip_content);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        root.addView(tipView, params);
    }

    public void dismiss() {
        // This works when the tip was never shown or was already removed elsewhere. tipView is
        // cleared either way.
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }
}
