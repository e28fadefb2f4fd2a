package com.telmeno.core.gdtcore.apk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The downloaded ad apps (APKs the pages and ads downloaded): the list, and the "open or install app" dialog for the
 * newest one.
 */
public class GdtApkHelper {

    private static final String APK_DIR = StringDecoder.decode(new byte[]{}, new byte[]{});

    /** Where the pages' and ads' APK downloads go. */
    public static File getDownloadDir(Context context) {
        // App-specific external storage. This is null when shared storage is not available.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + File.separator + APK_DIR);
        if (dir == null) {
            // Falls back to internal storage under the same relative path.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS + File.separator + APK_DIR);
        }
        // The result is not used. listDownloadedApks copes with a folder that is still missing,
        // because listFiles then gives null.
        dir.mkdirs();
        return dir;
    }

    /** The downloaded APK files, newest first. */
    public static List<File> listDownloadedApks(Context context) {
        List<File> apks = new ArrayList<>();
        File[] files = getDownloadDir(context).listFiles();
        // listFiles gives null when the folder is missing or cannot be read.
        if (files != null) {
            for (File file : files) {
                // Only non-empty files count, whatever their name.
                if (file.isFile() && file.length() > 0) {
                    apks.add(file);
                }
            }
        }
        // Newest modification time first, so index 0 is the latest download.
        apks.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return apks;
    }

    /**
     * Offers the newest downloaded app, on the activity on top: to open it when it is installed, else to install it.
     * Without a downloaded app (or a page to show the dialog on) the listener hears a cancel of NO_APP.
     */
    public static void showDialog(final GdtApkListener listener) {
        Context context = AppHelper.getApplication();
        Activity activity = ActivityUtils.getTopActivity();
        List<File> apks = listDownloadedApks(context);
        // No file, or no activity to show the dialog on, ends as NO_APP before any APK is parsed.
        if (apks.isEmpty() || activity == null) {
            if (listener != null) {
                listener.onCancel(GdtApkType.Type.NO_APP);
            }
            return;
        }
        final File apk = apks.get(0);
        // Reads the package name from the APK file itself. It is null when the file cannot be
        // parsed.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        final String packageName = info != null ? info.packageName : null;
        // OPEN only when the package is found installed. An APK that cannot be parsed is offered
        // for install.
        final GdtApkType.Type type = packageName != null && AppUtils2.isAppInstalled(context, packageName)
                ? GdtApkType.Type.OPEN : GdtApkType.Type.INSTALL;
        new AlertDialog.Builder(activity)
                .setMessage(type == GdtApkType.Type.OPEN ? R.string.business_apk_open : R.string.business_apk_install)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The type is fixed when the dialog is built and is not checked again on the
                    // click.
                    if (type == GdtApkType.Type.OPEN) {
                        AppUtils2.launchApp(activity, packageName);
                    } else {
                        AppHelper.installApk(apk.getAbsolutePath(), activity);
                    }
                    // The listener hears only after the launch or install has been started.
                    if (listener != null) {
                        listener.onConfirm(type);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onCancel(type);
                    }
                })
                .show();
    }
}
