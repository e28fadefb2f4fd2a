package com.syvetor.business.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/** A page built from a layout: shown in a container of its host activity, it follows the host's resume, pause, destroy and back presses. */
public abstract class LayoutBaseFragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ComponentActivity hostActivity;
    private View rootView;
    private boolean destroyed;

    protected abstract int getLayoutId();

    /** The page's views are inflated and in the container. */
    protected abstract void onViewCreated(View view);

    /** Shows the page in the container; the host hands it its lifecycle and, first, its back presses. */
    public void attach(ComponentActivity activity, ViewGroup container) {
        hostActivity = activity;
        // Inflated against the container for its layout params but added by hand, so onViewCreated
        // sees the view already in place.
        rootView = LayoutInflater.from(activity).inflate(getLayoutId(), container, false);
        container.addView(rootView);
        onViewCreated(rootView);
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                onPause();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy();
            }
        });
        // Owned by the host, so it is dropped when the host is destroyed; added after earlier
        // callbacks, it is asked before them.
        activity.getOnBackPressedDispatcher().addCallback(activity, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!onBackPressed()) {
                    // not taken: the host handles it as it would without the page
                    setEnabled(false);
                    hostActivity.onBackPressed();
                    setEnabled(true);
                }
            }
        });
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Returns true when the page took the back press. */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
        destroyed = true;
        // Tasks still queued are dropped with the page.
        mainHandler.removeCallbacksAndMessages(null);
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** Runs the task on the main thread after the current step, unless the page is destroyed by then. */
    protected void runTask(final Runnable task) {
        // Tasks posted after destroy are dropped; the flag is checked again when the task runs.
        if (destroyed) {
            return;
        }
        mainHandler.post(() -> {
            if (!destroyed) {
                task.run();
            }
        });
    }
}
