/*
 * Asks the user to install an update through a notification instead of a dialog. create first
 * registers a broadcast receiver for a click action and a dismiss action, then posts a
 * notification with sound, vibration and lights turned off. Tapping the notification or removing
 * it sends one of those actions. The first broadcast received unregisters the receiver, calls
 * confirm() or cancel() from InstallCreator, and removes the notification.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.InstallCreator;

/**
 * 以通知栏方式提示安装
 */
public class NotificationInstallCreator extends InstallCreator {
    private static final String CHANNEL_ID = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    private static final String CHANNEL_NAME = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    /**
     * Random per posting, so the receiver cancels exactly the notification this object posted.
     */
    private int notificationId;
    private NotificationManager notificationManager;
    private static final String ACTION_CLICK = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    private static final String ACTION_DISMISS = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});

    private RequestInstallReceiver receiver;

    @Override
    public Dialog create(Activity activity) {
        // A new receiver is created for each call. Both register and unregister use this field, so
        // it must be set before registerActionReceiver runs.
        receiver = new RequestInstallReceiver();
        registerActionReceiver(activity);
        showNotification(activity);
        // No dialog is returned because the prompt lives in the notification.
        return null;
    }


    private void showNotification(Context context) {
        notificationManager = context
                .getSystemService(NotificationManager.class);
        // setAutoCancel(false) here ends up with no effect, because the flags are overwritten
        // after build.
        Notification.Builder builder = new Notification.Builder(context)
                .setDefaults(8)
                .setContentTitle(AppUtils2.getAppLabel(context, context.getPackageName()))
                .setContentText(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                .setSmallIcon(DeviceUtils.isCustomRom() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setVibrate(new long[]{0})
                .setLights(0,0,0)
                .setSound(null)
                .setDeleteIntent(createDismissIntent(context))
                .setContentIntent(createContentIntent(context))
                .setAutoCancel(false);


        // From API 26, notifications need a channel. This one has high importance but its sound
        // and vibration are cleared, and creating it again with the same id keeps the existing
        // channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(null, null);
            mChannel.setVibrationPattern(new long[0]);
            notificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(CHANNEL_ID);
        }

        Notification notification = builder.build();
        // Cancel the notification after its selected
        boolean specialDevice = DeviceUtils.getDeviceType() == 5;
        // Assigning flags replaces every flag the builder set; device type 5 also gets the ongoing
        // flag.
        if(specialDevice){
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        }else{
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);
        // Reports the posted notification to the Sensors Analytics SDK, as the hook calls around
        // each PendingIntent do for the intents.
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }


    /**
     * Both pending intents use request code 100 with FLAG_CANCEL_CURRENT. They stay separate only
     * because their actions differ, and each new prompt cancels the earlier pending intent with
     * the same action.
     */
    private PendingIntent createDismissIntent(Context context) {
        int requestCode = 100;
        // The intent names no component, so it is delivered to any registered receiver matching
        // the action, including the one registered in create.
        Intent dismissIntent = new Intent();
        dismissIntent.setAction(ACTION_DISMISS);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent ret = PendingIntent.getBroadcast(context, requestCode, dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(ret, context, requestCode, dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return ret;
    }

    private PendingIntent createContentIntent(Context context) {
        int requestCode = 100;
        Intent clickIntent = new Intent();
        clickIntent.setAction(ACTION_CLICK);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent ret = PendingIntent.getBroadcast(context, requestCode, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(ret, context, requestCode, clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        return ret;
    }

    private void registerActionReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLICK);
        filter.addAction(ACTION_DISMISS);
        // Stays registered on the activity's context until the first matching broadcast arrives.
        context.registerReceiver(receiver, filter);
    }

    private void unregisterActionReceiver(Context context) {
        context.unregisterReceiver(receiver);
    }

    public class RequestInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // Unregistering on the first broadcast means the prompt is answered only once.
            unregisterActionReceiver(context);
            // An action equal to the fixed string calls confirm(); any other action calls
            // cancel().
            if (com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                NotificationInstallCreator.this.confirm();
            } else {
                NotificationInstallCreator.this.cancel();
            }
            // Removes the notification in both branches; if it is already gone, cancel does
            // nothing.
            notificationManager.cancel(notificationId);
        }
    }
}
