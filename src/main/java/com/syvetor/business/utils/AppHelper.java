/*
 * Static helpers for an Android app: permission checks, settings and install intents, alert
 * dialogs, and device or installed-app identifiers. Every permission helper passes the application
 * from getApplication into checkPermission, whose answer can be overridden by stored settings when
 * ActivityProvider reports enabled. The message dialogs can call openAppSettings, which also uses
 * the application context. getOrCreateUniqueId keeps one generated id in cached preferences, so
 * later calls return the same value.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.ServiceHub;
import unnamed.ActivityProvider;

public class AppHelper {

    private AppHelper() {
    }

    /**
     * Resolved on every call through the ServiceHub app proxy, so it depends on that proxy having
     * been given an application before any helper below runs.
     */
    public static Application getApplication() {
        return ServiceHub.getInstance().getAppProxy().getApplication();
    }

    public static boolean hasPhonePermission() {
        return checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasStoragePermission() {
        return checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasContactsPermission(Context context) {
        // The given context is not used; the check runs against the application like the other
        // helpers.
        return checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean hasLocationPermission() {
        return checkPermission(getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 判断是否有指定的权限
     *
     * @param context
     * @param permission
     * @return true 有权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Stays at its initial value when ActivityProvider is disabled or the permission matches
        // none of the four decoded names.
        String permissionFlag = "";
        // While enabled, each of four decoded permission names maps to its own setting read from
        // SettingsStore under a decoded key and default.
        if (ActivityProvider.isEnabled()) {
            if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                permissionFlag = SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                permissionFlag = SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                permissionFlag = SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (permission.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                permissionFlag = SettingsStore.getInstance().getSetting(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // A flag equal to the first decoded value forces true and one equal to the second
            // forces false; any other flag falls through to the result below.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(permissionFlag)) {
                return true;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(permissionFlag)) {
                return false;
            }
        }

        // Reached when the override is disabled or gives no decision, passing the permission
        // string to AppUtils2.isAppInstalled unchanged.
        return AppUtils2.isAppInstalled(context, permission);
    }


    public static void showRationaleDialog(Activity activity, String message, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        // The positive button tells the permission flow to request again and the negative tells it
        // to stop. No cancel listener is set, so closing the dialog another way calls neither.
        new AlertDialog.Builder(activity)
                .setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setMessage(message)
                .setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    public static void showDialog(Context context, String message) {
        showMessageDialog(context, message, false);
    }

    public static void showMessageDialog(final Context context, String message, final boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.setMessage(message);
        builder.setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            // Both buttons dismiss and, when finish is set, close the activity behind the context
            // if one can be found; only the positive button then opens the app settings.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finish) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finish) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                openAppSettings();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Back and outside touches are ignored, so the user must choose one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    public static void openAppSettings() {
        // The application context is not an activity, so the new-task flag below is needed for
        // startActivity to launch from it.
        Context context = AppHelper.getApplication();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The data URI is a decoded prefix followed by this app's package name, which points the
        // settings screen at the current app.
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installApk(String filePath, Context context) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(filePath);
        // FileUriUtils attaches the file to the intent with a decoded type, and
        // startActivitySafely launches it from the given context.
        FileUriUtils.setIntentFileData(context, intent, StringDecoder.decode(new byte[]{}, new byte[]{}), file, false);
        AppUtils2.startActivitySafely(context, intent);
    }


    /**
     * 所有非系统 app 的 label
     *
     * @param context
     * @return
     */
    public static Map<String, String> getUserAppLabels(Context context) {
        // Keyed by package name, so each installed package appears at most once; a null context
        // returns this empty map.
        Map<String, String> labels = new HashMap<>();

        if (context != null) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);

            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                // FLAG_SYSTEM is a single bit, so the masked value is zero for non-system apps and
                // they are the only ones kept.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    String packageName = packageInfo.packageName;
                    CharSequence label = pm.getApplicationLabel(packages.get(i).applicationInfo);
                    // Apps whose label is the same as their package name are left out, because the
                    // label then adds nothing.
                    if (!label.equals(packageName)) {
                        labels.put(packageName, String.valueOf(label));
                    }
                }
            }
        }

        return labels;
    }

    public static String[] getDeviceIds(Context context) {
        // Slot 0 holds the device id and slot 1 the MAC; either stays null if the context is null
        // or a lookup throws, because the exception is ignored.
        String[] deviceIds = new String[2];
        if (context != null) {
            try {
                deviceIds[0] = DeviceConfig.getDeviceId(context);
                deviceIds[1] = DeviceConfig.getMac(context);
            } catch (Exception ignore) {
            }
        }
        return deviceIds;
    }

    public static String getOrCreateUniqueId() {
        PreferenceStore mCachePreferences = PreferenceStore.getCachePreferences(getApplication());
        String uniqueId = mCachePreferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // An empty stored value counts as missing, so a new id is generated, saved with apply()
        // and returned at once without waiting for the write.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = generateRandomId();
            mCachePreferences.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), uniqueId);
            mCachePreferences.apply();
        }
        return uniqueId;
    }

    private static String generateRandomId() {
        // The id is the current time in milliseconds followed by five random digits from 0 to 9; a
        // 13-digit time gives an 18-character id.
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(System.currentTimeMillis()));
        Random random = new Random();
        int i = 0;
        while (i < 5) {
            sb.append(random.nextInt(10));
            i++;
        }
        return sb.toString();
    }


}
