/*
 * Singleton that gathers the debug check results into two lists; each check call refills both
 * lists from scratch, and the getters return copies. check runs on the caller's thread, and the
 * synchronized methods keep a reader from seeing half-filled lists. Device and package facts
 * always carry the pass code; only permission results can carry the denied code.
 */
package com.telmeno.core.debug.check;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug check of the app's set-up on this device: {@code check(activity)} runs it, {@code getCheckResults()} gives
 * the device and package facts, {@code getConfigResults()} the manifest's requested permissions, each passed
 * (code {@link Integer#MIN_VALUE}) or not (code {@link PackageManager#PERMISSION_DENIED}).
 */
public class CheckManager {

    private static final CheckManager INSTANCE = new CheckManager();

    private final List<CheckResult> checkResults = new ArrayList<>();
    private final List<CheckResult> configResults = new ArrayList<>();

    private CheckManager() {
    }

    public static CheckManager getInstance() {
        return INSTANCE;
    }

    public synchronized void check(Activity activity) {
        // Clearing first keeps results from an earlier run out of this one; if the package lookup
        // fails, the lists hold only the first five facts and no permissions.
        checkResults.clear();
        configResults.clear();
        Context context = activity.getApplicationContext();
        checkResults.add(new CheckResult("Build.MANUFACTURER", Integer.MIN_VALUE, Build.MANUFACTURER));
        checkResults.add(new CheckResult("Build.MODEL", Integer.MIN_VALUE, Build.MODEL));
        checkResults.add(new CheckResult("Build.VERSION.RELEASE", Integer.MIN_VALUE, Build.VERSION.RELEASE));
        checkResults.add(new CheckResult("Build.VERSION.SDK_INT", Integer.MIN_VALUE, String.valueOf(Build.VERSION.SDK_INT)));
        checkResults.add(new CheckResult("packageName", Integer.MIN_VALUE, context.getPackageName()));
        PackageInfo packageInfo;
        try {
            // GET_PERMISSIONS makes requestedPermissions filled; without it the array is null and
            // no permission rows appear.
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            return;
        }
        checkResults.add(new CheckResult("versionName", Integer.MIN_VALUE, packageInfo.versionName));
        checkResults.add(new CheckResult("versionCode", Integer.MIN_VALUE, String.valueOf(packageInfo.versionCode)));
        ApplicationInfo appInfo = context.getApplicationInfo();
        checkResults.add(new CheckResult("targetSdkVersion", Integer.MIN_VALUE, String.valueOf(appInfo.targetSdkVersion)));
        // The flag bit decides the value: flags with bit 0x2 (FLAG_DEBUGGABLE) set give "true".
        checkResults.add(new CheckResult("debuggable", Integer.MIN_VALUE,
                String.valueOf((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)));
        if (packageInfo.requestedPermissions != null) {
            for (String permission : packageInfo.requestedPermissions) {
                // Checking with this process's pid and uid reports what this app holds right now,
                // runtime grants included.
                int result = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
                boolean granted = result == PackageManager.PERMISSION_GRANTED;
                // A granted permission gets the pass code; any other result is stored as
                // PERMISSION_DENIED.
                configResults.add(new CheckResult(permission, granted ? Integer.MIN_VALUE : PackageManager.PERMISSION_DENIED,
                        granted ? "PERMISSION_GRANTED" : "PERMISSION_DENIED"));
            }
        }
    }

    public synchronized List<CheckResult> getCheckResults() {
        // A copy, so callers can iterate over it while another check refills the list.
        return new ArrayList<>(checkResults);
    }

    public synchronized List<CheckResult> getConfigResults() {
        return new ArrayList<>(configResults);
    }
}
