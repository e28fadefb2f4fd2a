package com.telmeno.core.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Shows the caller's tips (AdWorkerParams' video tips) over a video ad while it plays, and hides them at its end. */
public final class VideoTipsController {

    /**
     * volatile makes the double-checked creation publish a fully built instance.
     */
    private static volatile VideoTipsController instance;

    private final Context context;
    private Toast toast;

    private VideoTipsController(Context context) {
        // The application context is kept, so the singleton holds no activity; only the first
        // caller's context is used.
        this.context = context.getApplicationContext();
    }

    public static VideoTipsController getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoTipsController.class) {
                if (instance == null) {
                    instance = new VideoTipsController(context);
                }
            }
        }
        return instance;
    }

    /** Shows the tips; nothing for empty tips. */
    public void show(String tips) {
        // Earlier tips are cancelled first, so one toast at most shows; empty tips just clear.
        dismiss();
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        toast = Toast.makeText(context, tips, Toast.LENGTH_LONG);
        toast.show();
    }

    public void showVideoTips(String tips) {
        show(tips);
    }

    /** Hides the tips shown. */
    public void dismiss() {
        // With nothing shown, this does nothing.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void onVideoComplete() {
        dismiss();
    }
}
