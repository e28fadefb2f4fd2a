package com.syvetor.business.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The app's open activities in the order they were created (BaseActivity adds and removes itself), to find the one on top. */
public class ActivityStack {

    private static volatile ActivityStack instance;

    /**
     * Weak references, so an activity that never removed itself is not held in memory. Cleared
     * entries are pruned by push and remove.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public synchronized void push(Activity activity) {
        // Removing first keeps each activity once, moved to the end, when it is pushed again.
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void remove(Activity activity) {
        // Walks backwards so that removing an entry does not skip the one after it.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity item = activities.get(i).get();
            if (item == null || item == activity) {
                activities.remove(i);
            }
        }
    }

    /**
     * The most recently created activity that is still open, or null.
     */
    public synchronized Activity getTopActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity item = activities.get(i).get();
            // Finishing activities are passed over, so during a finish() the activity below counts
            // as top.
            if (item != null && !item.isFinishing() && !item.isDestroyed()) {
                return item;
            }
        }
        return null;
    }
}
