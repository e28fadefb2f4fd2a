package com.telmeno.core.adcore.ad.view.style;

import android.widget.TextView;

/** A native ad style that has a text view of its own (a count-down or label) whose look can be switched. */
public interface TextStyleView extends NativeAdRender {

    /**
     * The style's own text view, whose look setStyle switches.
     */
    TextView getView();

    /** Switches the text view's look to the given style number. */
    void setStyle(int style);
}
