package com.syvetor.business.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Calendar;
import java.util.List;

public class AppWakeHelper {
    private static Handler spareHandler;
    private static Handler cancelHandler;
    /**
     * 锁屏弹窗 通知栏TAG
     */
    private static final String NOTIFY_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String TASK_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 关闭提示标示id
     */
    private static final int NOTIFY_ID = 0x1041;
    /**
     * 备用关闭提示标示id
     */
    private static final int SECOND_NOTIFY_ID = 0x1042;
    private static final String CHANNEL_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static void createChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = CHANNEL_ID;
            String name = CHANNEL_NAME;
            if (notificationManager.getNotificationChannel(id) == null) {
                NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                mChannel.enableLights(false);
                mChannel.enableVibration(false);
                //关闭角标显示
                mChannel.setShowBadge(false);
                // 关闭声音
                mChannel.setSound(null, null);
                // 让应用可以绕过“请勿打扰”模式
                mChannel.setBypassDnd(true);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * 将本应用的任务移到前台，返回该任务的根Activity；未找到时返回null
     *
     * @param context
     */
    public static ComponentName bringAppTaskToFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningTaskInfo> appTaskList = activityManager.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo appTask : appTaskList) {
            if (appTask.baseActivity.getPackageName().equals(context.getPackageName())) {
                for (int i = 0; i < 4; i++) {
                    activityManager.moveTaskToFront(appTask.id,0);
                }
                return appTask.baseActivity;
            }
        }
        return null;
    }


    public static void launchWithFallback(Context context, Intent intent) {
        ComponentName componentName = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            componentName = AppWakeHelper.bringAppTaskToFront(context);
            if (cancelHandler == null) {
                cancelHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 101) {
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            notificationManager.cancel(StringDecoder.decode(new byte[]{}, new byte[]{}), NOTIFY_ID);
                        }
                    }
                };
            }
            boolean bringToFrontSuccess = false;
            PendingIntent pendingIntent = null;
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                int requestCode = 10102;
                PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                pendingIntent.send();
                bringToFrontSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!bringToFrontSuccess) {
                //第一次不成功，就用定时任务触发
                AppWakeHelper.scheduleAlarmLaunch(context, intent);
            } else if (pendingIntent != null) {
                //弹层点亮
                try {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    createChannel(notificationManager);
                    //先关掉前一个
                    notificationManager.cancel(NOTIFY_TAG, NOTIFY_ID);
                    Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                            .setSmallIcon(R.mipmap.business_app_icon)
                            .setFullScreenIntent(pendingIntent, true)
                            .setCustomHeadsUpContentView(new RemoteViews(context.getPackageName(), R.layout.business_loading_dialog_layout))
                            .build();
                    notificationManager.notify(NOTIFY_TAG, NOTIFY_ID, notification);
                    PushAutoTrackHelper.onNotify(notificationManager, NOTIFY_TAG, NOTIFY_ID, notification);
                    cancelHandler.removeMessages(101);
                    cancelHandler.sendEmptyMessageDelayed(101, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (componentName != null) {
                String sourceActivityClassName = componentName.getClassName();
                if (!TextUtils.isEmpty(sourceActivityClassName)) {
                    for (Activity activity : ActivityUtils.getActivityList()) {
                        String currentActivityClassName = activity.getComponentName().getClassName();
                        if (sourceActivityClassName.equals(currentActivityClassName)) {
                            activity.moveTaskToBack(false);
                            break;
                        }
                    }
                }
            }
        } else {
            AppWakeHelper.scheduleAlarmLaunch(context, intent);
        }

    }

    public static void startAppCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            bringAppTaskToFront(context);
        } else {
            AppWakeHelper.scheduleAlarmLaunch(context, intent);
        }
    }

    /**
     * 利用定时任务来启动主界面
     *
     * @param context
     */
    public static void scheduleAlarmLaunch(Context context, Intent intent) {
        int requestCode = 10088;
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingAlarmIntent = PendingIntent.getActivity(context, requestCode,
                intent,PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingAlarmIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

        Calendar calendar = Calendar.getInstance();
        long firstTime = calendar.getTimeInMillis();
        //精准启动
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, firstTime, pendingAlarmIntent);
        }else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, firstTime, pendingAlarmIntent);
        }
    }
}
