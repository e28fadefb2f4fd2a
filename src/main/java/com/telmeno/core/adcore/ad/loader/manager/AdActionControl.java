package com.telmeno.core.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;

import com.telmeno.core.adcore.core.AdCoreHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Watches what a video ad really did, for the statistics: whether the network's ad page came up while the ad was
 * shown (a page whose class name holds one of the monitor's tags), whether the same ad material (request id) was
 * shown twice in a row, and whether the last two taps on an ad page hit the very same point.
 */
public final class AdActionControl {

    private static final AdActionControl INSTANCE = new AdActionControl();

    /**
     * Key to tags; seen holds the keys whose page came up since their startMonitor. All guarded by
     * this.
     */
    private final Map<String, List<String>> monitors = new HashMap<>();
    private final Set<String> seen = new HashSet<>();
    /**
     * Only the last request id of each ad type.
     */
    private final Map<String, String> lastResourceIds = new HashMap<>();
    /**
     * Screen coordinates of the last two finger lifts on any watched page, shared by all monitors.
     */
    private float[] lastTap;
    private float[] previousTap;
    /**
     * The lifecycle callbacks go in once per process and stay; stopMonitor leaves them on.
     */
    private boolean registered;

    private AdActionControl() {
    }

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    /** Starts watching for an ad page whose class name holds one of the tags, under the key. */
    public synchronized void startMonitor(String key, List<String> tags) {
        register();
        monitors.put(key, tags != null ? new ArrayList<>(tags) : new ArrayList<>());
        // Starting again under a key clears an earlier sighting, so stopMonitor reports only this
        // showing.
        seen.remove(key);
    }

    /** Stops watching under the key; whether such an ad page came up meanwhile. */
    public synchronized boolean stopMonitor(String key) {
        monitors.remove(key);
        // Set.remove tells whether the key was there: true once, then false.
        return seen.remove(key);
    }

    /** Keeps the material's request id of this kind of ad; whether it is the same as the one shown before. */
    public synchronized boolean saveResuourceId(String type, String resourceId) {
        if (TextUtils.isEmpty(resourceId)) {
            // An empty id is neither kept nor counted as a repeat.
            return false;
        }
        String previous = lastResourceIds.put(type, resourceId);
        // The first id of a type has nothing before it, so it is never a repeat.
        return resourceId.equals(previous);
    }

    /** Whether the last two taps on a watched ad page hit the very same point. */
    public synchronized boolean isClickSame() {
        return lastTap != null && previousTap != null
                && lastTap[0] == previousTap[0] && lastTap[1] == previousTap[1];
    }

    private synchronized void onTap(float x, float y) {
        previousTap = lastTap;
        lastTap = new float[]{x, y};
    }

    private synchronized boolean onPageResumed(Activity activity) {
        String name = activity.getClass().getName();
        boolean watched = false;
        for (Map.Entry<String, List<String>> monitor : monitors.entrySet()) {
            for (String tag : monitor.getValue()) {
                // Substring match on the full class name; one matching tag marks its monitor, and
                // every monitor that matches is marked.
                if (tag != null && name.contains(tag)) {
                    seen.add(monitor.getKey());
                    watched = true;
                    break;
                }
            }
        }
        return watched;
    }

    private void register() {
        Application application = AdCoreHelper.getApplication();
        // With no Application nothing is registered and the flag stays false, so a later
        // startMonitor tries again; startMonitor's lock guards the flag.
        if (registered || application == null) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (onPageResumed(activity)) {
                    // Taps are recorded only on pages some monitor watches.
                    watchTaps(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Puts a tap recorder in front of the page's window callback (once per page). */
    private void watchTaps(Activity activity) {
        Window window = activity.getWindow();
        Window.Callback original = window.getCallback();
        // A callback that already is a proxy is left alone, so resuming the page again doesn't
        // stack recorders; any other proxy callback is skipped too.
        if (original == null || Proxy.isProxyClass(original.getClass())) {
            return;
        }
        Window.Callback recorder = (Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> {
                    if ("dispatchTouchEvent".equals(method.getName()) && args != null && args[0] instanceof MotionEvent) {
                        MotionEvent event = (MotionEvent) args[0];
                        // Only the finger lift counts as a tap; raw coordinates are screen-wide,
                        // not view-relative.
                        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                            onTap(event.getRawX(), event.getRawY());
                        }
                    }
                    // Every call, touches included, goes on to the page's own callback, so the
                    // page behaves as before.
                    return method.invoke(original, args);
                });
        window.setCallback(recorder);
    }
}
