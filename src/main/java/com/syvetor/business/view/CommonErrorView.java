package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syvetor.business.R;

/** The page's "failed to load" view with a retry button. */
public class CommonErrorView extends FrameLayout {

    private final View retryButton;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this frame, so its views become children of this view.
        LayoutInflater.from(context).inflate(R.layout.business_common_error_view, this);
        // The layout must contain R.id.error_retry, or setting a retry listener throws.
        retryButton = findViewById(R.id.error_retry);
    }

    /** Sets what a tap on retry does (null: nothing). */
    public void setOnRetryClickListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    /**
     * This does the same as setOnRetryClickListener.
     */
    public void setRetryListener(OnClickListener listener) {
        setOnRetryClickListener(listener);
    }
}
