/*
 * Checks whether the app may post notifications and opens a system screen for that setting.
 * isNotificationEnabled picks a strategy by SDK level. Below 19 it assumes notifications are
 * enabled, from 19 to 23 it asks AppOpsManager through reflection, and from 24 it asks
 * NotificationManagerCompat. openNotificationSettings builds an Intent whose action and extras
 * depend on isTargetModel and the SDK level, then starts it from the given context. The two static
 * name fields are read only by the reflective branch.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.syvetor.vipgift.StringDecoder;

public class PermissionUtils2 {
    private static final String checkOpMethodName =
        StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Name of the static field whose int value is passed as the first argument of the reflective
     * call.
     */
    private static final String checkOpFieldName =
        StringDecoder.decode(new byte[]{}, new byte[]{});

    public static boolean isNotificationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        // Before API 19 there is no per-app check here, so the method reports notifications as
        // enabled.
        if (Build.VERSION.SDK_INT < 19) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837273L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        if (Build.VERSION.SDK_INT < 24) {
            // The cast assumes the decoded service name returns an AppOpsManager.
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            boolean enabled;
            try {
                // AppOpsManager's check method and op constant are looked up by reflection
                Class<?> clazz = Class.forName(AppOpsManager.class.getName());
                Method method = clazz.getMethod(checkOpMethodName, Integer.TYPE, Integer.TYPE, String.class);
                Field field = clazz.getDeclaredField(checkOpFieldName);
                // For a static field, Field.get ignores its argument. Only a result equal to 0,
                // the AppOpsManager.MODE_ALLOWED value, counts as enabled.
                enabled = ((Integer) method.invoke(appOpsManager, Integer.valueOf(((Integer) field.get(Integer.class)).intValue()), Integer.valueOf(uid), packageName)).intValue() == 0;
            } catch (Exception e) {
                e.printStackTrace();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1693896837273L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896837273L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return enabled;
        }
        // From API 24 the compat library answers directly and no reflection is used.
        boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837273L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return areNotificationsEnabled;
    }

    public static void openNotificationSettings(Context context) {
        long startTime = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.addFlags(268435456);
        // The model check comes first, so on a matching device the SDK branches are skipped
        // entirely.
        if (isTargetModel()) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Uri.fromParts joins the decoded scheme with the package name and leaves the fragment
            // empty (null).
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else {
            // API 26 and up, and API 22 to 25 via the "> 21" test, both set an action plus
            // package-name and uid extras. API 21 and below use an action with a package Uri
            // instead.
            if (Build.VERSION.SDK_INT >= 26) {
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT > 21) {
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            } else {
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            }
        }
        // If no activity resolves the intent, startActivity throws ActivityNotFoundException, and
        // nothing here catches it.
        context.startActivity(intent);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837273L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean isTargetModel() {
        long startTime = System.currentTimeMillis();
        // The decoded string is the receiver of equals, so a null Build.MODEL gives false instead
        // of throwing. The match is exact and case-sensitive.
        boolean equals = StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MODEL);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837273L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return equals;
    }
}
