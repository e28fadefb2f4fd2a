package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** A page's web view inside a pull-to-refresh layout: a refresh (pulled, or started by the page) tells the listener. */
public class CommonPullToRefreshWebView extends FrameLayout implements RefreshLayout {

    private View refreshContent;
    private BaseWebView webView;
    private OnRefreshListener onRefreshListener;
    private boolean enableRefresh = true;
    private boolean refreshing;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view starts with its own web view, which setRefreshContent can replace.
        setRefreshContent(new BaseWebView(context));
    }

    public BaseWebView getRefreshableView() {
        return webView;
    }

    /** Puts the view in place of the current content; a web view becomes the refreshable view. */
    public void setRefreshContent(View content) {
        if (refreshContent != null) {
            removeView(refreshContent);
        }
        refreshContent = content;
        // webView changes only when the new content is a BaseWebView. Other content leaves webView
        // pointing at the previous one.
        if (content instanceof BaseWebView) {
            webView = (BaseWebView) content;
        }
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    /** Starts a refresh as a pull would: the listener hears it, unless refreshing is off or one is running. */
    public boolean autoRefresh() {
        // While a refresh runs, refreshing stays true until onRefreshComplete. Until then every
        // autoRefresh call returns false.
        if (!enableRefresh || refreshing) {
            return false;
        }
        // This is set before the listener runs, so a refresh started from inside onRefresh is
        // refused.
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        return true;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    public int[] getWebViewLocationOnScreen() {
        // The result stays {0, 0} when there is no web view.
        int[] location = {0, 0};
        if (webView != null) {
            webView.getLocationOnScreen(location);
        }
        return location;
    }
}
