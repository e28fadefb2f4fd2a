package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/** Releases an ad view's ad once the view holding it leaves the window (its page is closed or the holder is removed). */
public final class ViewReleaseHelper {

    private ViewReleaseHelper() {
    }

    /** When holder is detached from the window with adView still in it: runs release (which releases adView's ad), once. */
    public static void attach(ViewGroup holder, View adView, Runnable release) {
        holder.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removed first, so release runs at most once even if holder is attached and
                // detached again.
                holder.removeOnAttachStateChangeListener(this);
                // Skipped when adView was moved out of holder before the detach, so an ad shown
                // elsewhere is not released.
                if (release != null && adView.getParent() == holder) {
                    release.run();
                }
            }
        });
    }
}
