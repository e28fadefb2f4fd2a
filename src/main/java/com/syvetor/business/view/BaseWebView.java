/*
 * Extends the bridge-enabled WebView with an optional scroll callback. After each
 * evaluateJavascript call it can also run an extra script, but only when a global switch and a
 * stored setting both allow it.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syvetor.business.utils.SettingsStore;
import com.syvetor.vipgift.StringDecoder;

import unnamed.ActivityProvider;

import wendu.dsbridge.DWebView;

public class BaseWebView extends DWebView {
    private ScrollListener scrollListener;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener is called after super, so it sees the new scroll position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Stays null until the first script call made while the switch is on; after that the setting's
     * result is cached for the view's lifetime.
     */
    private Boolean checkCached;

    @Override
    public void evaluateJavascript(String script) {
        // The caller's script always runs first; the extra script runs only after it.
        super.evaluateJavascript(script);
        if (ActivityProvider.isEnabled()) {
            if (checkCached == null) {
                checkCached = checkEnabled();
            }
            if (checkCached) {
                super.evaluateJavascript(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Reads a stored setting under a fixed key and checks that it equals a fixed value.
     */
    private boolean checkEnabled() {
        return TextUtils.equals(SettingsStore.getInstance().getSetting(
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})
                ),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
