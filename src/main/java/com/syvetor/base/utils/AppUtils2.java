/*
 * Wraps PackageManager, ActivityManager and NotificationManager calls to check, launch and
 * describe installed apps, test foreground state, and post a short-lived notification. Every
 * method is static, takes a Context and keeps no state between calls. The package and notification
 * helpers catch exceptions and fall back to false, 0, an empty string or null. The ActivityManager
 * helpers let failures reach the caller. System service names come from decoded strings.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.syvetor.company.base.R;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

public class AppUtils2 {
    /** 判断App是否安装 */
    public static boolean isAppInstalled(Context context, String appPkgName) {
        if (context == null || TextUtils.isEmpty(appPkgName))
            return false;
        PackageInfo packageInfo = null;
        try {
            // A missing package makes getPackageInfo throw; the empty catch leaves packageInfo
            // null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(appPkgName, 0);
        } catch (Exception e) {
        }
        return packageInfo != null;
    }

    /** 启动一个App */
    public static boolean launchApp(final Context context, String appPkgName) {
        boolean isSuccess = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(appPkgName);
            // Any exception while looking up or starting the launch intent is printed and reported
            // as false.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /** 安全地Start Activity */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // A non-Activity context such as an Application or Service needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity. The flag is added to the caller's own
            // Intent object, so the caller sees the change.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 显示通知，2秒后自动取消
     */
    public static void showNotification(int notificationId, Context context, String title, String content) {
        try {
            //获取通知管理者
            final NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

            //创建一个通知
            final Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(notificationId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();
            //显示通知
            notificationManager.notify(context.getString(R.string.app_name), 65670, notification);

            // 埋点，上报推送内容
            PushAutoTrackHelper.onNotify(notificationManager, context.getString(R.string.app_name), 65670, notification);

            // A plain background thread waits 2000 ms and then cancels by the same tag and id. An
            // interrupt only cuts the wait short, and the cancel still runs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //把通知取消
                    notificationManager.cancel(context.getString(R.string.app_name), 65670);
                }
            }).start();
        } catch (Exception e) {
        }
    }

    /** 获取App versionCode */
    public static int getVersionCode(Context context, String appPkgName) {
        int code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appPkgName, 0);
            // Returns 0 when the package is not installed or the lookup fails.
            code = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /** 获取App versionName */
    public static String getVersionName(Context context, String appPkgName) {
        String name = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appPkgName, 0);
            // Returns an empty string when the package is not installed or the lookup fails.
            name = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /** 获取当前进程名 */
    public static String getProcessName(Context context){
        return unnamed.AppUtils2.getProcessName(context);
    }

    /** 获取应用图标 */
    public static Drawable getAppIcon(Context context, String appPkgName) {
        if (context == null || TextUtils.isEmpty(appPkgName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // A missing package throws inside the try and ends in the null return below.
            return pm.getApplicationInfo(appPkgName, 0).loadIcon(pm);
        } catch (Exception ignored) {
        }
        return null;
    }

    /** 获取应用主标签 */
    public static String getAppLabel(Context context, String appPkgName) {

        try {
            PackageManager pm = context.getPackageManager();
            // Unlike getAppIcon, there is no up-front null check; a null context or a missing
            // package both end in the catch and return null.
            return pm.getApplicationInfo(appPkgName, 0).loadLabel(pm).toString();
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 返回最近10个任务中本应用所在任务顶部Activity的类名，找不到时取第一个任务
     */
    @SuppressWarnings("deprecation")
    public static String getTopActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Asks for at most 10 running tasks; the loop below scans them in the order returned.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(10);
        String packageName = context.getPackageName();
        String topActivityClassName=null;
        if (runningTasks != null && !runningTasks.isEmpty()){
            // srcPosition starts at 0, so when no task matches, the first task in the list is
            // used. Example: with tasks [other, ours], i = 1 matches and position 1 is read.
            int srcPosition = 0;
            for (int i = 0; i < runningTasks.size(); i++) {
                final ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(i);
                // A task counts if either its top or its base activity belongs to this package. A
                // task that this app started but that now shows another app's activity therefore
                // still matches.
                if (taskInfo.topActivity.getPackageName().equals(packageName)
                        || taskInfo.baseActivity.getPackageName().equals(packageName)) {
                    srcPosition = i;
                    break;
                }
            }
            ActivityManager.RunningTaskInfo taskId = runningTasks.get(srcPosition);
            topActivityClassName = taskId.topActivity.getClassName();

        }

        return topActivityClassName;

    }

    /**
     * 判断应用是否前台
     */
    public static boolean isAppInForeground(Context context) {
        String packageName = context.getPackageName();
        ActivityManager activityManager;
        activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Checks up to 50 tasks and returns true if the top activity of any listed task belongs to
        // this package, not just the first task.
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo task : runningTasks) {
            if (task.topActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 应用回到前台
     */
    public static void bringAppToFront(Context context) {
        String packageName = context.getPackageName();
        ActivityManager activityManager;
        activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(packageName)) {
                // Only the first matching task is moved to the front, with no extra flags.
                // moveTaskToFront needs the REORDER_TASKS permission.
                activityManager.moveTaskToFront(task.id, 0);
                break;
            }
        }
    }

    public static boolean isAppInForegroundProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : list) {
            // The importance must be IMPORTANCE_FOREGROUND and the name must equal this app's main
            // process name from ApplicationInfo. A foreground secondary process of this app does
            // not count.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 安装包文件中能否解析出包名
     */
    public static Boolean hasPackageInArchive(Context context,String archiveFilePath){
        String packageName = "";
        try {
             // getPackageArchiveInfo returns null for a file it cannot parse, which leaves
             // packageName empty.
             PackageInfo targetInfo = context.getPackageManager().getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
             if(targetInfo != null){
                 packageName = targetInfo.applicationInfo.packageName;
             }


        } catch (Exception ignored) {


        }
        // The result is a boxed Boolean that is true only when a non-empty package name was read.
        return !TextUtils.isEmpty(packageName);
    }
}
