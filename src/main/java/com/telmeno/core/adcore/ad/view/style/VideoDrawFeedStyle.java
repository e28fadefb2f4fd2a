package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.R;

/** A draw (full-screen video feed) ad: the video fills the container, title and button over its foot. */
public class VideoDrawFeedStyle extends ViewWrapperStyleBase {

    public VideoDrawFeedStyle(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adcore_draw_video_style;
    }

    /** The button's background: a left-to-right gradient of the colours (one colour: plain). */
    public void setButtonColors(int[] colors) {
        TextView action = getActionView();
        // If the layout has no button, or no colours are given, the button keeps its current
        // background.
        if (action == null || colors == null || colors.length == 0) {
            return;
        }
        // A single colour is doubled into a two-stop gradient, so the button is one plain colour.
        // For example, {c} becomes {c, c}.
        GradientDrawable background = colors.length == 1
                ? new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colors[0], colors[0]})
                : new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // The corner radius is 4 dp in pixels. For example, a density of 3.0 gives 12 px.
        background.setCornerRadius(action.getResources().getDisplayMetrics().density * 4);
        action.setBackground(background);
    }

    /**
     * This does nothing if the layout has no button.
     */
    public void setButtonTextColor(int color) {
        TextView action = getActionView();
        if (action != null) {
            action.setTextColor(color);
        }
    }
}
