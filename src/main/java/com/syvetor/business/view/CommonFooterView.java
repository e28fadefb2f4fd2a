/*
 * Footer for a paged list that shows one of three child views, chosen by setState: loading,
 * failure with a prompt text, or end of list. The children are looked up in onFinishInflate, so
 * the view must be inflated from XML containing those ids before setState is called.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

public class CommonFooterView extends FrameLayout {

    /**
     * Values accepted by setState; the two failure states differ only in the prompt text shown.
     */
    public static final int STATE_LOAD_FAIL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_FAIL_WITH_PROMPT = 3;

    private View loadingView;
    private View failView;
    private TextView failPromptText;
    private View endView;

    public CommonFooterView(Context context) {
        super(context);
    }

    public CommonFooterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CommonFooterView(Context context, AttributeSet attributeSet, int arg) {
        super(context, attributeSet, arg);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = findViewById(R.id.load_more_loading_view);
        failView = findViewById(R.id.load_more_load_fail_view);
        failPromptText = findViewById(R.id.tv_fail_prompt);
        endView = findViewById(R.id.load_more_load_end_view);
    }

    public void setState(int state) {
        // Everything is hidden first so at most one child shows; a state outside 0 to 3 leaves the
        // footer blank.
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
        if (state == STATE_LOAD_FAIL) {
            // The prompt is decoded at run time on every call, not cached.
            failPromptText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            failView.setVisibility(View.VISIBLE);
        } else if (state == STATE_LOADING) {
            loadingView.setVisibility(View.VISIBLE);
        } else if(state == STATE_END) {
            endView.setVisibility(View.VISIBLE);
        } else if(state == STATE_FAIL_WITH_PROMPT) {
            failPromptText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            failView.setVisibility(View.VISIBLE);
        }
    }

    public void setFooterBackground(int color) {
        setBackgroundColor(color);
    }
}
