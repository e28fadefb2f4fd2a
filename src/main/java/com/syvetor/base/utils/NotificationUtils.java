/*
 * Checks whether the app may post notifications or whether a given channel is on, opens a system
 * settings screen for them, and collapses the status bar panel. Each method chooses by SDK level
 * between public APIs and reflection on platform classes. Names for the reflected members,
 * services and intent actions come from StringDecoder.decode at run time. Reflection failures are
 * caught and printed, after which the method returns false, opens the app-details settings screen,
 * or does nothing.
 */
package com.syvetor.base.utils;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.IntentUtils;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {
    /**
     * Names of the AppOpsManager method and field used by the reflective check, resolved once when
     * the class loads.
     */
    private static final String opCheckMethodName = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String opNotificationFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Below KITKAT it returns true without checking. From KITKAT up to N it reads an int field
     * reflectively and passes it, with the app uid and package name, to a (int, int, String)
     * method, comparing the result with MODE_ALLOWED; any exception yields false. N and above use
     * NotificationManagerCompat.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(opCheckMethodName, int.class, int.class, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(opNotificationFieldName);
                int value = (int) opPostNotificationValue.get(Integer.class);

                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * Channels exist only from O, so earlier versions count as enabled. A missing channel, or one
     * whose importance is IMPORTANCE_NONE, counts as disabled.
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The action and extras
     * depend on isTargetModel first, then on the SDK: O and up, above LOLLIPOP, or older. If the
     * first start throws, the app-details settings intent is launched instead, and exceptions from
     * that second start reach the caller.
     */
    public static void openNotificationSettings(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isTargetModel()) {
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            localIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{},
                    new byte[]{}), context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
            localIntent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), context.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            localIntent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), context.getPackageName());
            localIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    context.getApplicationInfo().uid);
        } else {
            localIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            localIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{},
                    new byte[]{}), context.getPackageName(), null));
        }
        try {
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(context.getPackageName(), true));
        }
    }

    public static void openNotification(Context context) {
        openNotificationSettings(context);
    }

    /**
     * True only when Build.MODEL equals the decoded string exactly, case included.
     */
    public static boolean isTargetModel() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
    }

    /**
     * Returns at once if the named service is null. Otherwise it loads a class, picks a
     * no-argument method whose name depends on whether the SDK is at most JELLY_BEAN, and invokes
     * it on the service; exceptions are printed and swallowed.
     */
    public static void collapseStatusPanel(Context context) {
        Object statusBarService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null == statusBarService) {
            return;
        }
        try {
            Class<?> statusBarManager = Class.forName(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            Method collapsePanels;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapsePanels = statusBarManager.getMethod(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            } else {
                collapsePanels = statusBarManager.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            collapsePanels.setAccessible(true);
            collapsePanels.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
