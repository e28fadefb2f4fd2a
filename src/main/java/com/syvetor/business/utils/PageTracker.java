/*
 * A single instance listens to activity resumes across the app and keeps two slots, the current
 * page and the previous one, each a class name plus an identity-hash id. Each resume of a
 * different activity instance moves the current page into the last-page slot. The getters return
 * that previous page, which stays null until a second distinct activity resumes. The listener is
 * registered once, in getInstance, and only if AppHelper has an application at that moment;
 * otherwise the instance is returned but never updated.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Remembers the page shown before the current one (its name and id), for pages that report where they came from. */
public class PageTracker implements Application.ActivityLifecycleCallbacks {

    private static volatile PageTracker instance;

    private String currentPageName;
    private String currentPageId;
    private String lastPageName;
    private String lastPageId;

    public static PageTracker getInstance() {
        // Double-checked locking on a volatile field: the tracker is registered before it is
        // published, so no caller gets an instance that has not been through registration.
        if (instance == null) {
            synchronized (PageTracker.class) {
                if (instance == null) {
                    PageTracker tracker = new PageTracker();
                    Application application = AppHelper.getApplication();
                    if (application != null) {
                        application.registerActivityLifecycleCallbacks(tracker);
                    }
                    instance = tracker;
                }
            }
        }
        return instance;
    }

    public String getLastPageName() {
        return lastPageName;
    }

    public String getLastPageId() {
        return lastPageId;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String name = activity.getClass().getName();
        String id = Integer.toHexString(System.identityHashCode(activity));
        // A second resume of the same instance, for example after a dialog closes, leaves the
        // previous page as it was.
        if (id.equals(currentPageId)) {
            return;
        }
        // On the very first resume there is no current page yet, so the last-page slot stays null
        // rather than pointing at the first page.
        if (currentPageId != null) {
            lastPageName = currentPageName;
            lastPageId = currentPageId;
        }
        currentPageName = name;
        currentPageId = id;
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
}
