/*
 * Offers an available update through a notification rather than a dialog. It follows the same flow
 * as the install prompt: create registers a receiver for a click action and a dismiss action, then
 * posts the notification. The first matching broadcast unregisters the receiver, calls confirm()
 * or cancel() from UpdateCreator, and removes the notification. It differs in using
 * NotificationCompat, a fixed channel named after the app label, and the builder's own auto-cancel
 * with no sound settings changed.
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

import androidx.core.app.NotificationCompat;

import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.UpdateCreator;
import unnamed.UpdateInfo;

/**
 * 以通知栏方式提示更新
 */
public class NotificationUpdateCreator extends UpdateCreator {

    /**
     * Package-private; the inner receiver reads it to cancel the notification it posted.
     */
    int notificationId;
    private static final String CHANNEL_ID = "update";
    private static final String ACTION_CLICK = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    private static final String ACTION_DISMISS = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});

    NotificationManager notificationManager;
    private RequestUpdateReceiver receiver;
    private UpdateInfo updateInfo;

    @Override
    public Dialog create(Activity context) {
        receiver = new RequestUpdateReceiver();
        registerActionReceiver(context);
        showNotification(context);
        updateInfo = updateInfo;
        return null;
    }

    private void showNotification(Context context) {
        notificationManager = context.getSystemService(NotificationManager.class);

        // The channel must exist before notifying on API 26 and later; creating it again with the
        // same id keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    AppUtils2.getAppLabel(context, context.getPackageName()), NotificationManager.IMPORTANCE_HIGH));
        }
        // On releases before API 26, NotificationCompat ignores the channel id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // Auto-cancel removes the notification on tap; unlike in the install prompt, these flags
        // are not overwritten after build.
        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.business_app_icon)
                .setContentTitle(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                .setContentText(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                .setDeleteIntent(createDismissIntent(context))
                .setContentIntent(createContentIntent(context));

        Notification notification = builder.build();
        // Random per posting, so the receiver cancels only this notification.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * Both intents use request code 100 with FLAG_CANCEL_CURRENT, and remain distinct
     * PendingIntents because their actions differ.
     */
    private PendingIntent createDismissIntent(Context context) {
        int requestCode = 100;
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
        // An implicit broadcast with no component, matched by the receiver registered in create.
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
        // Runs before showNotification in create, so a quick tap is not lost.
        context.registerReceiver(receiver, filter);
    }

    private void unregisterActionReceiver(Context context) {
        context.unregisterReceiver(receiver);
    }

    public class RequestUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // The first broadcast unregisters the receiver, so the prompt is answered once.
            unregisterActionReceiver(context);
            // Matching the fixed string calls confirm(); any other action calls cancel().
            if (com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(intent.getAction())) {
                NotificationUpdateCreator.this.confirm();
            } else {
                NotificationUpdateCreator.this.cancel();
            }
            // Clears the notification whichever branch ran.
            notificationManager.cancel(notificationId);
        }
    }
}
