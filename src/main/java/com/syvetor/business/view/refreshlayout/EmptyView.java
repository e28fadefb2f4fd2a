package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.widget.FrameLayout;

/** What a refresh list shows while its data is empty: loading, the empty page, or an error. */
public abstract class EmptyView extends FrameLayout {

    /**
     * There is only a code constructor. Without an (AttributeSet) constructor this view cannot be
     * inflated from XML.
     */
    public EmptyView(Context context) {
        super(context);
    }

    public abstract void showLoading();

    public abstract void hideLoading();

    public abstract void showError();
}
