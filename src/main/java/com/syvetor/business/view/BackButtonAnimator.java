package com.syvetor.business.view;

import android.view.View;

/** Shows and hides the web container's parts (web view, loading, error views, title-bar buttons). */
public final class BackButtonAnimator {

    private BackButtonAnimator() {
    }

    public static void show(View view) {
        // Null views are ignored, and visibility is only set on a change. hide uses GONE, so the
        // view gives up its space.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
}
