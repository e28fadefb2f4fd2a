/*
 * Shows a system notification for an update download and keeps it in step with the download's
 * progress. The notifier gives each DownloadTask a new NotificationCallback. Its constructor posts
 * the first notification at once. onStart and onProgress then re-post from the same Builder under
 * one id, and onComplete or onError cancel it. Only onComplete goes on to the configured finish
 * handler, which receives the current top activity.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.AppUtils2;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.UUID;

import unnamed.BaseDownloadNotifier;
import unnamed.DownloadCallback;
import unnamed.DownloadTask;
import unnamed.NotificationConfig;

public class UpdateNotifier extends BaseDownloadNotifier {
    public static final String downloadTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String downloadName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Builds the NotificationConfig for this notifier from the two decoded constants above.
     */
    public static NotificationConfig newTask() {
        return new NotificationConfig(downloadTag, downloadName);
    }

    @Override
    public DownloadCallback createCallback(DownloadTask task, Activity activity) {
        return new NotificationCallback(activity);
    }

    /**
     * Holds the state of one download's notification. builder and notificationId are set in the
     * constructor and reused by every later callback, so each update replaces the same entry
     * instead of adding a new one.
     */
    private class NotificationCallback implements DownloadCallback {
        NotificationManager notificationManager;
        Notification.Builder builder;
        int notificationId;
        int lastProgress;

        NotificationCallback(Activity activity) {
            notificationManager = activity.getSystemService(NotificationManager.class);
            // Custom ROMs get the non-white variant of the small icon, and every other device gets
            // the white one.
            int iconId = R.drawable.business_app_icon_small_white;
            if (DeviceUtils.isCustomRom()) {
                iconId = R.drawable.business_app_icon_small;
            }
            // Sound is nulled, lights are zeroed and vibration is a single zero, so progress
            // updates stay silent. Auto-cancel is off on the builder.
            builder = new Notification.Builder(activity)
                    .setDefaults(8)
                    .setContentTitle(AppUtils2.getAppLabel(activity, activity.getPackageName()))
                    .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .setSmallIcon(iconId)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setVibrate(new long[]{0})
                    .setLights(0, 0, 0)
                    .setSound(null)
                    .setAutoCancel(false);
            // Android O (API 26) and above require a channel. The channel is created with sound
            // and vibration cleared because on those versions the channel's settings govern them,
            // not the builder's.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[0]);
                notificationManager.createNotificationChannel(channel);
                builder.setChannelId(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            Notification notification = builder.build();
            // Device type 5 also gets FLAG_ONGOING_EVENT, so the entry cannot be swiped away.
            // Either assignment replaces whatever flags build() set.
            if (DeviceUtils.getDeviceType() == 5) {
                notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
            } else {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }

            // A random id per callback keeps separate downloads from overwriting one another's
            // notification.
            notificationId = Math.abs(UUID.randomUUID().hashCode());
            notificationManager.notify(notificationId, notification);
            // Each notify is paired with this analytics hook so the tracker sees every posted
            // notification.
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }

        @Override
        public void onStart() {
            // Re-posts the builder's current state under the same id, so no new entry appears.
            Notification notification = builder.build();
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }

        @Override
        public void onComplete(File file) {
            notificationManager.cancel(notificationId);
            // Cancels first, then passes the top activity to the finish handler held by the
            // inherited config.
            config.getFinishHandler().onFinish(ActivityUtils.getTopActivity());
        }

        @Override
        public void onProgress(long loaded, long total) {
            // Integer percent. For example, loaded 512 of total 2048 gives 0.25 × 100 = 25.
            int p = (int) (loaded * 1.0f / total * 100);
            // lastProgress starts at 0 and only rises. The notification is therefore rebuilt at
            // most once per whole percent, a value of 0% never posts, and a later smaller value is
            // ignored.
            if (lastProgress < p) {
                lastProgress = p;
                builder.setProgress(100, p, false);
                Notification notification = builder.build();
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors only remove the notification; the finish handler is not called.
            notificationManager.cancel(notificationId);
        }
    }
}
