package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.main.R;
import com.syvetor.main.dialog.PasswordDialog;

/** The debug entry row other pages add (via the main service): a tap asks for the debug password, then opens the debug page. */
public class DebugItem extends TextView {

    public DebugItem(Context context) {
        super(context);
        // 16dp converted to pixels for this screen's density, e.g. 48 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setText(R.string.debugtools_entry);
        setOnClickListener(v -> {
            // The view's context may be a wrapper; with no activity behind it the tap does
            // nothing, since the dialog needs an activity.
            Activity activity = ActivityUtils.getActivityByContext(getContext());
            if (activity != null) {
                new PasswordDialog(activity, () -> DebugPageLauncher.requestDebugPermission(activity)).show();
            }
        });
    }
}
