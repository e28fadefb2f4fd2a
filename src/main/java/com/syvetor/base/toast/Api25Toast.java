/*
 * Uses reflection to replace the Handler inside a Toast's inner object with a HandlerProxy that
 * wraps the old Handler. The static block resolves both fields once, and hookToastHandler applies
 * them to a single toast.
 */
package com.syvetor.base.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;

public class Api25Toast extends Toast {
    private static Field toastTnField;
    private static Field handlerField;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            handlerField.setAccessible(true);
        } catch (Exception e) {
            // reflection unavailable; hooking is skipped
        }
    }

    public Api25Toast(Context context) {
        super(context);
    }

    public static void hookToastHandler(Toast toast) {
        try {
            // If the static lookup failed, both fields are null and this line throws. The catch
            // below absorbs that, so the toast is simply left unhooked.
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new HandlerProxy(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
