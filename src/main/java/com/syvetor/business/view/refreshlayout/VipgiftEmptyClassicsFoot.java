/*
 * A footer for the smart-refresh layout, built in code with no layout file, that holds only a
 * centred progress bar.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/** The refresh list's outside load-more footer: no text, only a progress while loading. */
public class VipgiftEmptyClassicsFoot extends InternalAbstract implements RefreshFooter {

    private final ProgressBar progressBar;

    public VipgiftEmptyClassicsFoot(Context context) {
        super(context, null, 0);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The addRule call and CENTER_IN_PARENT show that InternalAbstract lays out as a
        // RelativeLayout, which is what centres the bar.
        params.addRule(CENTER_IN_PARENT);
        addView(progressBar, params);
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // The bar is visible only in the Loading state; every other state, including the end of a
        // load, hides it.
        progressBar.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
    }
}
