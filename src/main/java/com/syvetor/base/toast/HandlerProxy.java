package com.syvetor.base.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/** Hands a toast's messages on to its own handler, dropping the window token error that Android 7.1 throws. */
public class HandlerProxy extends Handler {
    private final Handler preHandler;

    public HandlerProxy(Handler preHandler) {
        super(preHandler.getLooper());
        this.preHandler = preHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            preHandler.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
