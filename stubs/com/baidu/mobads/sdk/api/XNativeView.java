/*
 * Stand-in for the Baidu ad SDK's XNativeView (com.baidu.mobads.sdk.api): the view that plays a feed ad's video;
 * the stand-in shows a plain placeholder with the progress bar's settings kept.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {

    private NativeResponse nativeItem;
    private boolean showProgress;
    private int progressBarColor;
    private int progressBackgroundColor;
    private int progressHeightInDp;

    public XNativeView(Context context) {
        super(context);
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setProgressBarColor(int color) {
        this.progressBarColor = color;
    }

    public void setProgressBackgroundColor(int color) {
        this.progressBackgroundColor = color;
    }

    public void setProgressHeightInDp(int heightInDp) {
        this.progressHeightInDp = heightInDp;
    }

    public void setNativeItem(NativeResponse nativeItem) {
        this.nativeItem = nativeItem;
    }

    /** Shows the item's video: here a plain placeholder. */
    public void render() {
        // This stub only sets a colour, while the SDK plays the item's video here.
        setBackgroundColor(nativeItem != null ? Color.DKGRAY : progressBackgroundColor);
    }
}
