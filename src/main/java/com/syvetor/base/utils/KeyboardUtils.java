/*
 * Shows, hides or checks the soft keyboard through the InputMethodManager fetched from the
 * context's system services. Only isInputMethodActive checks for a null manager; hide and show
 * expect both the manager and the view to be non-null. hideKeyboardIfShown uses the active check
 * first, so a hide is only asked for when an input method is active.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syvetor.vipgift.StringDecoder;

public class KeyboardUtils {

    public static boolean isInputMethodActive(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return inputMethodManager != null && inputMethodManager.isActive();
    }

    public static void hideKeyboard(Context context, View currentFocus) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Hiding uses the view's window token, so the view must be attached to a window for the
        // call to reach it.
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View currentFocus) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flag 0 asks for the keyboard with no extra options; the view normally needs to have
        // focus for it to open.
        inputMethodManager.showSoftInput(currentFocus, 0);
    }

    public static void hideKeyboardIfShown(Context context, View currentFocus) {
        if (isInputMethodActive(context)) {
            hideKeyboard(context, currentFocus);
        }
    }
}
