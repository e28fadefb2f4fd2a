package com.syvetor.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts: build one for the caller to show, or show a short one at once from any thread. */
public class ToastUtils2 {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static Toast lastToast;

    private ToastUtils2() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    /**
     * Shows a short toast.
     */
    public static void show(Context context, CharSequence text) {
        showOnMainThread(context, text, false);
    }

    /**
     * Shows a short toast, in place of the one this class showed last when replaceLast.
     */
    public static void show(Context context, CharSequence text, boolean replaceLast) {
        showOnMainThread(context, text, replaceLast);
    }

    /**
     * Shows a short toast in place of the one this class showed last.
     */
    public static void showToast(Context context, CharSequence text) {
        showOnMainThread(context, text, true);
    }

    private static void showOnMainThread(Context context, CharSequence text, boolean replaceLast) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (replaceLast && lastToast != null) {
                    lastToast.cancel();
                }
                Toast toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
                toast.show();
                lastToast = toast;
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
