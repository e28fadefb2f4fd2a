/*
 * Builds and posts system notifications through one process-wide instance that holds a
 * NotificationManager. On Android O and later, each post first sets up a notification channel.
 * This happens either through createChannel (default importance, recreated when onlyAlertOnce is
 * set) or through prepareChannel (high importance, created on every post). showNotice fills
 * placeholders in custom text, then renders either a custom RemoteViews layout with an optional
 * Glide-loaded image or a standard title-and-text notification, with channel-specific sounds from
 * getSoundUri. Text colours for the custom layout depend on how far the default notification text
 * colour is from black.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.business.R;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.ConfigManager;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

public class NotificationHelper {

    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * lock in getInstance.
     */
    private static volatile NotificationHelper instance;

    private final NotificationManager notificationManager;

    /**
     * These values select the layout in showNotice and showCustomView: 1 puts the image on the
     * right, 2 puts it on the left, and 3 drops the large icon in the standard layout. As
     * compile-time constants they can serve as switch case labels.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;

    /**
     * Matched against the channel id in getSoundUri to pick a bundled sound; any other id gets no
     * custom sound.
     */
    private final String iphoneChannelId = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String goldChannelId = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Tokens searched for in custom title and content; showNotice replaces them with the nickname
     * and the user-number string.
     */
    private final String nicknamePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String userNamePlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Double-checked locking: only the first caller's context is used to look up the manager, and
     * the context passed by later calls is ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the system service named by the decoded string and casts it to NotificationManager;
     * only the manager is kept, not the context.
     */
    private NotificationHelper(Context context) {
        this.notificationManager =
                (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Only sets up the channel (recreating it if it exists, with sound enabled) and posts nothing.
     */
    public void show(NotificationConfig config) {
        createChannel(config, true, false);
    }

    public void show(int id, NotificationConfig config, Notification.Builder builder, boolean onlyAlertOnce, boolean mute) {
        showNotification(null, id, config, builder, onlyAlertOnce, mute);
    }

    public void showNotification(String tag, int id, NotificationConfig config, Notification.Builder builder,
                                 boolean onlyAlertOnce, boolean mute) {
        // Channels exist only from O onward, so on older releases the builder is built and posted
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(config, onlyAlertOnce, mute);
            builder.setChannelId(config.channelId);
        }
        NotificationManager finalManager = notificationManager;
        Notification notification = builder.build();
        finalManager.notify(tag, id, notification);
        // Each post is also reported to the Sensors Analytics push tracker with the same tag, id
        // and notification.
        PushAutoTrackHelper.onNotify(finalManager, tag, id, notification);
    }

    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Precondition: config is non-null on O and later. When onlyAlertOnce is false and the channel
     * already exists, it is left unchanged, so new sound or vibration settings do not reach it.
     */
    public void createChannel(NotificationConfig config, boolean onlyAlertOnce, boolean mute) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                return;
            }
            String channelId = config.channelId;
            String channelName = config.channelName;
            NotificationChannel channel =
                    notificationManager.getNotificationChannel(channelId);
            if (null == channel) {
                NotificationChannel newChannel =
                        new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                configureChannel(mute, newChannel);
                notificationManager.createNotificationChannel(newChannel);
            } else if (onlyAlertOnce) {
                notificationManager.deleteNotificationChannel(channelId);
                NotificationChannel newChannel =
                        new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                configureChannel(mute, newChannel);
                notificationManager.createNotificationChannel(newChannel);
            }
        }
    }

    /**
     * Its flag receives the mute argument from createChannel. When true, sound, lights and
     * vibration are all turned off; otherwise the system default notification sound is used and
     * lights and vibration are enabled.
     */
    private void configureChannel(boolean onlyAlertOnce, NotificationChannel newChannel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (onlyAlertOnce) {
                newChannel.setSound(null, null);
                newChannel.setVibrationPattern(new long[] {});
            } else {
                newChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI,
                        Notification.AUDIO_ATTRIBUTES_DEFAULT);
                newChannel.setVibrationPattern(new long[] {});
            }
            newChannel.enableLights(!onlyAlertOnce);
            newChannel.enableVibration(!onlyAlertOnce);
        }
    }

    /**
     * Custom text is used only when both customTitle and customContent are non-empty. Placeholders
     * are replaced in that text, and index 1 or 2 hands off to showCustomView. In every other case
     * a standard notification shows either the plain title and content or the substituted custom
     * text. Precondition: channelId is non-null, because getSoundUri calls equals on it.
     */
    public void showNotice(Context context, NotificationConfig config, int noticeId, PendingIntent pendingIntent, String
            title, String content, String customTitle, String customContent, int index, String imgUrl, String
                                   channelId) {
        String realTitle = title;
        String realContent = content;
        Uri soundUri = getSoundUri(context, channelId);

        if (!TextUtils.isEmpty(customTitle) && !TextUtils.isEmpty(customContent)) {
            String nickName = StringDecoder.decode(new byte[]{}, new byte[]{});
            // A non-empty stored string overrides the decoded default nickname; an empty one keeps
            // the default.
            String userName = ConfigManager.getInstance().getStoredString();
            if (!TextUtils.isEmpty(userName)) {
                nickName = userName;
            }
            String userNumber = StringDecoder.decode(new byte[]{}, new byte[]{});
            IAccountService AccountService = ServiceHub.getInstance().getAccountService();
            // Each placeholder is replaced in every place it occurs, first the nickname and then
            // the user number, in both title and content.
            realTitle = customTitle.contains(nicknamePlaceholder) ? customTitle.replace(nicknamePlaceholder, nickName) : customTitle;
            realTitle = realTitle.contains(userNamePlaceholder) ? realTitle.replace(userNamePlaceholder, userNumber) : realTitle;
            realContent = customContent.contains(nicknamePlaceholder) ? customContent.replace(nicknamePlaceholder, nickName) : customContent;
            realContent = realContent.contains(userNamePlaceholder) ? realContent.replace(userNamePlaceholder, userNumber) : realContent;
            if (index == typeOne || index == typeTwo) {
                showCustomView(context, config, noticeId, pendingIntent, realTitle, realContent, index, imgUrl, soundUri);
                return;
            }
        }

        Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        // The text is parsed as HTML, so markup in the title or content is rendered instead of
        // shown as plain text.
        builder.setContentTitle(Html.fromHtml(realTitle));
        builder.setContentText(Html.fromHtml(realContent));
        // Index 3 shows no large icon; every other index shows the app icon as the large icon.
        if (index != typeThree) {
            builder.setLargeIcon(BitmapFactory.decodeResource
                    (context.getResources(), R.mipmap.business_app_icon));
        }

        // Looks up the manager again from this call's context rather than using the stored field.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        prepareChannel(config, soundUri, builder, notificationManager);

        Notification notification = builder.build();
        // A device type of 5 also gets FLAG_ONGOING_EVENT; all others are only auto-cancelled.
        // These assignments replace any flags the builder set.
        if (DeviceUtils.getDeviceType() == 5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        notificationManager.notify(noticeId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, noticeId, notification);
    }

    /**
     * Fills the custom layout's title and text, picks which image slot to show from index, and
     * adjusts text colours. The notification is posted at once when there is no image slot or URL.
     * Otherwise it is posted from the Glide callbacks, with or without the bitmap.
     */
    private void showCustomView(Context context, NotificationConfig config, int noticeId, PendingIntent pendingIntent, String realTitle,
                                String realContent, int index, String imgUrl, Uri soundUri) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_custom);
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(realTitle));
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(realContent));
        int showImageViewId = 0;
        // Index 1 shows the right image view and 2 shows the left; any other value hides both and
        // leaves showImageViewId at 0, which later skips the image load.
        switch (index) {
            case typeOne:
                showImageViewId = R.id.iv_right;
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.VISIBLE);
                break;
            case typeTwo:
                showImageViewId = R.id.iv_left;
                remoteViews.setViewVisibility(R.id.iv_left, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            default:
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
        }
        // isLightTheme inflates and inspects a system layout, so any failure only skips the colour
        // change and the layout keeps its own colours.
        try {
            if (isLightTheme(context)) {
                    remoteViews.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                    remoteViews.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Notification.Builder builder = createBuilder(context, pendingIntent, soundUri);
        builder.setContent(remoteViews);

        // Copied into a final local so the anonymous Glide listener can capture it.
        final int finalShowImageViewId = showImageViewId;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        prepareChannel(config, soundUri, builder, notificationManager);
        Notification notification = builder.build();
        // The custom view is always both auto-cancelled and marked as ongoing, whatever the device
        // type.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        // The load is handed to ThreadUtils2.execute and submitted without a target, so the
        // notification is posted only from the listener once loading ends.
        if (finalShowImageViewId != 0 && !TextUtils.isEmpty(imgUrl)) {
            ThreadUtils2.execute(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext())
                            .asBitmap()
                            .load(imgUrl)
                            .listener(new RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    return showBitmap((Bitmap) resource, model, target, dataSource, isFirstResource);
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                    // On a failed load the notification is still posted, just
                                    // without an image; returning false lets Glide carry on with
                                    // its own failure handling.
                                    if (notificationManager != null) {
                                        notificationManager.notify(noticeId, notification);
                                        PushAutoTrackHelper.onNotify(notificationManager, noticeId, notification);
                                    }
                                    return false;
                                }

                                // Puts the bitmap into the chosen image view, then posts the
                                // notification built earlier under the same id. Returning true
                                // tells Glide the resource has been handled.
                                public boolean showBitmap(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    remoteViews.setImageViewBitmap(finalShowImageViewId, resource);
                                    if (notificationManager != null) {
                                        notificationManager.notify(noticeId, notification);
                                        PushAutoTrackHelper.onNotify(notificationManager, noticeId, notification);
                                    }
                                    return true;
                                }
                            })
                            .submit();
                }
            });
        } else if (notificationManager != null) {
            notificationManager.notify(noticeId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, noticeId, notification);
        }
    }

    /**
     * Shared by both layouts. It uses the builder constructor without a channel, so prepareChannel
     * must set the channel id on O and later. Visibility is set to private from Lollipop on, where
     * the call exists.
     */
    private Notification.Builder createBuilder(Context context, PendingIntent pendingIntent, Uri soundUri) {
        Notification.Builder builder = new Notification.Builder(context);

        // Custom ROMs get the regular small icon; the others get the white variant.
        int smallIconId = DeviceUtils.isCustomRom() ?
                R.drawable.business_app_icon_small :
                R.drawable.business_app_icon_small_white;

        builder.setSmallIcon(smallIconId);
        builder.setSound(soundUri);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        return builder;
    }

    /**
     * On O and later a high-importance channel is created with config's id and name on every call,
     * and the builder is pointed at it.
     */
    private void prepareChannel(NotificationConfig config, Uri soundUri, Notification.Builder builder, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel
            String channelId = config.channelId;
            String channelName = config.channelName;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            setChannelSound(soundUri, notificationChannel);
            //添加渠道
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(config.channelId);
        }
    }

    private void setChannelSound(Uri soundUri, NotificationChannel notificationChannel) {
        // With no URI the channel keeps its default sound, which happens for every channel id that
        // getSoundUri does not recognise.
        if (soundUri == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            notificationChannel.setSound(soundUri, audioAttributes);
        }
    }

    /**
     * Builds a resource URI from a decoded prefix, the package name, a decoded separator and the
     * raw sound's resource id, for the two known channel ids only; any other id returns null.
     */
    private Uri getSoundUri(Context context, String noticeChannelId) {
        Uri soundUri = null;
        if (noticeChannelId.equals(iphoneChannelId)) {
            soundUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (noticeChannelId.equals(goldChannelId)) {
            soundUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        }
        return soundUri;
    }

    /**
     * 判断通知默认文字颜色是否与黑色差异较大，用以区分不同状态下的颜色
     *
     * @param context
     * @return true：默认文字颜色不接近黑色，false：默认文字颜色接近黑色
     */
    private boolean isLightTheme(Context context) {
        return !isColorSimilar(Color.BLACK, getDefaultTextColor(context));
    }

    /**
     * Builds an empty notification to get the platform's default content layout, inflates it and
     * reads the text colour of its title view. If there is no title view, it falls back to a
     * breadth-first search of the layout.
     */
    private int getDefaultTextColor(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        RemoteViews remoteViews;
        // From N onward the content view is created on demand by the builder; before that it comes
        // from the built notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews = builder.createContentView();
        } else {
            remoteViews = notification.contentView;
        }
        int layoutId = remoteViews.getLayoutId();
        ViewGroup localView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        if (localView.findViewById(android.R.id.title) != null) {
            return ((TextView) localView.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        return findTextColor(localView);
    }

    /**
     * Compares colours by Euclidean distance in RGB, with alpha forced to opaque. Example against
     * black: grey (100,100,100) gives sqrt(30000) ≈ 173, which is under 180 and so counts as
     * similar; (128,128,128) gives about 222, which does not.
     */
    private boolean isColorSimilar(int color1, int color2) {
        int simpleValue = 180;
        int baseRed = Color.red(color1 | 0xff000000);
        int baseGreen = Color.green(color1 | 0xff000000);
        int baseBlue = Color.blue(color1 | 0xff000000);
        int value = Color.red(color2 | 0xff000000) - baseRed;
        double distance = value * value;
        value = Color.green(color2 | 0xff000000) - baseGreen;
        distance += value * value;
        value = Color.blue(color2 | 0xff000000) - baseBlue;
        distance += value * value;
        double mDistance = Math.sqrt(distance);
        if (mDistance < simpleValue) {
            return true;
        }
        return false;
    }

    /**
     * Visits every nested ViewGroup and keeps the colour of the last non-white TextView found,
     * returning 0 if every TextView is white or there are none.
     */
    private int findTextColor(ViewGroup vg) {
        int currentColor = 0;
        LinkedList<ViewGroup> vgs = new LinkedList<>();
        vgs.add(vg);

        // breadth first search all ViewGroups to find a textView's textColor
        while (vgs.size() > 0) {
            ViewGroup v = vgs.getFirst();
            for (int i = 0; i < v.getChildCount(); i++) {
                if (v.getChildAt(i) instanceof ViewGroup) {
                    vgs.add((ViewGroup) v.getChildAt(i));
                } else if (v.getChildAt(i) instanceof TextView) {
                    if (((TextView) v.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        currentColor = ((TextView) v.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            // Removes the group just scanned, which is the head of the queue, so the loop ends
            // once every nested group has been visited.
            vgs.remove(v);
        }
        return currentColor;
    }
}
