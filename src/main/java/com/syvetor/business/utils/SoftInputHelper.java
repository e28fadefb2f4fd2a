/*
 * Detects the soft keyboard by comparing a window's decor view bottom with its visible display
 * frame, treating any gap no larger than the status and navigation bars as no keyboard.
 * observeSoftInput measures once, then re-measures on each global layout of the content view and
 * reports only changes. The listener is kept in a view tag so removeSoftInputListener can detach
 * it. Measurements share static fields across all windows, so a baseline set by one window affects
 * readings for another.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;

public final class SoftInputHelper {

    private static int screenBottom = 0;
    /**
     * Holds the last no-keyboard gap as a baseline rather than a keyboard height; later readings
     * subtract it.
     */
    private static int keyboardHeight = 0;
    /**
     * View.setTag rejects keys whose top byte is below 2; -8 has a top byte of 0xFF, so it is
     * accepted.
     */
    private static final int TAG_KEY = -8;

    private SoftInputHelper() {
        // Throwing here also blocks creating an instance through reflection.
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 判断软键盘是否弹起
     */
    public static boolean isKeyboardShowing(Activity activity) {
        return getKeyboardHeight(activity.getWindow()) > 0;
    }

    /**
     * 获取软键盘高度
     */
    public static int getKeyboardHeight(Window window) {
        View decorView = window.getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Taking the max keeps the gap at zero or above even when the visible frame reaches past
        // the decor view.
        screenBottom = Math.max(decorView.getBottom(), rect.bottom);
        int keyboardHeightIncludingNav = screenBottom - rect.bottom;
        // Example: with a 126 px navigation bar and a 72 px status bar the limit is 198. A gap of
        // 126 sets the baseline and returns 0, and a later gap of 1100 returns 1100 − 126 = 974.
        if (keyboardHeightIncludingNav <= getNavigationBarHeight() + getStatusBarHeight()) {
            keyboardHeight = keyboardHeightIncludingNav;
            return 0;
        } else {
            return keyboardHeightIncludingNav - keyboardHeight;
        }
    }

    private static int getStatusBarHeight() {
        Resources res = Utils.getApp().getResources();
        int resId = res.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        return res.getDimensionPixelSize(resId);
    }

    public static int getNavigationBarHeight() {
        Resources res = Utils.getApp().getResources();
        int resId = res.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getIdentifier returns 0 when the resource is absent, and the height then counts as 0.
        if (resId != 0) {
            return res.getDimensionPixelSize(resId);
        }
        return 0;
    }

    /**
     * 监听软键盘高度变化
     */
    public static void observeSoftInput(Activity activity, final SoftInputListener listener) {
        observeSoftInput(activity.getWindow(), listener);
    }

    public static void observeSoftInput(final Window window, final SoftInputListener listener) {
        // The flag is cleared before the first measurement and stays cleared after this call.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout contentView = (FrameLayout) window.findViewById(android.R.id.content);
        // A one-element array lets the anonymous listener update the last height, because captured
        // locals must be effectively final.
        final int[] previousKeyboardHeight = {getKeyboardHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int newHeight = SoftInputHelper.getKeyboardHeight(window);
                // Only changes are reported, so repeated layouts at the same height stay silent.
                if (previousKeyboardHeight[0] != newHeight) {
                    listener.onSoftInputChanged(newHeight);
                    previousKeyboardHeight[0] = newHeight;
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // The tag stores the listener for later removal. A second call on the same window
        // overwrites it, so only the latest listener can be removed this way.
        contentView.setTag(TAG_KEY, globalLayoutListener);
    }

    /**
     * 移除软键盘监听
     */
    public static void removeSoftInputListener(Window window) {
        View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        Object listener = contentView.getTag(TAG_KEY);
        // removeOnGlobalLayoutListener exists only from API 16, hence the version check.
        if (listener instanceof ViewTreeObserver.OnGlobalLayoutListener && Build.VERSION.SDK_INT >= 16) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(
                (ViewTreeObserver.OnGlobalLayoutListener) listener
            );
        }
    }

    /**
     * Receives values from getKeyboardHeight, so 0 means the keyboard is hidden.
     */
    public interface SoftInputListener {
        void onSoftInputChanged(int keyboardHeight);
    }
}
