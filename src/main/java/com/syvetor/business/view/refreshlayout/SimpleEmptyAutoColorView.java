/*
 * One private show helper runs all three empty states, switching between a progress view, a hint
 * text and a retry view.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;

/** The refresh list's default empty view: a progress while loading, the empty hint, or the error hint with retry. */
public class SimpleEmptyAutoColorView extends EmptyView {

    private final View loadingView;
    private final TextView hintText;
    private final View retryView;

    public SimpleEmptyAutoColorView(Context context) {
        super(context);
        View.inflate(context, R.layout.business_refresh_empty_view, this);
        loadingView = findViewById(R.id.refresh_empty_loading);
        hintText = findViewById(R.id.refresh_empty_hint);
        retryView = findViewById(R.id.refresh_empty_retry);
        // Starts in the idle empty state: no progress, the refresh_empty hint, and no retry.
        hideLoading();
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryView.setOnClickListener(listener);
    }

    @Override
    public void showLoading() {
        show(true, R.string.refresh_empty, false);
    }

    @Override
    public void hideLoading() {
        show(false, R.string.refresh_empty, false);
    }

    @Override
    public void showError() {
        show(false, R.string.refresh_error, true);
    }

    /**
     * The hint text is set even while it is hidden. Only showError passes retry as true, so the
     * retry view appears only beside the refresh_error hint.
     */
    private void show(boolean loading, int hint, boolean retry) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        hintText.setVisibility(loading ? GONE : VISIBLE);
        hintText.setText(hint);
        retryView.setVisibility(retry ? VISIBLE : GONE);
    }
}
