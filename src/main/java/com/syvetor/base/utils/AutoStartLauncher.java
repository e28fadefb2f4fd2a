/*
 * Opens a settings screen for the current device by choosing, from the reported manufacturer,
 * either an explicit component or an action for a single Intent, then starting it and showing a
 * toast. Every tag, name, action and message is produced by StringDecoder.decode at the point of
 * use. Any exception thrown inside the try falls through to a second Intent built from an action
 * alone.
 */
package com.syvetor.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;

/**
 * Holds no state; both methods are static and can be called from any thread that has a Context.
 */
public class AutoStartLauncher {

    /**
     * Passes Build.MANUFACTURER through unchanged, so the equals checks below are exact and
     * case-sensitive.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The new-task flag lets startActivity work when context is not an Activity, such as an
     * application context.
     */
    public static void openAutoStartSettings(Context context) {
        try {
            Intent intent2 = new Intent();
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Logs the manufacturer at error level so the branch that ran can be traced from the
            // log.
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{-88, 127, -88, 127, -88, 127, -88, 127, -88, 127, -88, 127, -88, 127, -88, 127, -88, 127, 103, -24, 17, -80, 11, -40, 100, -36, 9, -77, 30, -17, 103, -53, 9, -80, 13, -30, 102, -19, 56, -70, 62, -49}, new byte[]{}) + getManufacturer());
            // Remains null on the branches that only set an action, so setComponent below leaves
            // those intents resolved by action.
            ComponentName componentName = null;

            // The branches are tested in order, and only the first whose decoded name equals the
            // manufacturer runs.
            if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // The two-argument constructor takes a package and a class separately, giving an
                // explicit target with no action.
                componentName = new ComponentName(StringDecoder.decode(new byte[]{-113, 76, -127, 13, -127, 74, -103, 74, -62, 80, -119, 64, -103, 81, -123, 87, -107, 64, -119, 77, -104, 70, -98}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Sets an action instead of a component, so the system picks the activity that
                // handles it.
                intent2.setAction(StringDecoder.decode(new byte[]{81, -111, 95, -48, 94, -101, 70, -120, 28, -97, 92, -102, 64, -111, 91, -102, 28, -114, 87, -116, 95, -105, 65, -115, 91, -111, 92, -97, 71, -118, 93, -100, 93, -111, 70}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // unflattenFromString splits a "package/class" string and returns null when the
                // text has no '/' separator, which would leave the intent without a target.
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{36, -114, 42, -49, 52, -128, 42, -110, 50, -113, 32, -49, 38, -113, 35, -109, 40, -120, 35, -49, 52, -116, 104, -49, 38, -111, 55, -49, 35, -128, 52, -119, 37, -114, 38, -109, 35, -49, 20, -116, 38, -109, 51, -84, 38, -113, 38, -122, 34, -109, 3, -128, 52, -119, 5, -114, 38, -109, 35, -96, 36, -107, 46, -105, 46, -107, 62}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{4, -82, 10, -17, 15, -76, 6, -74, 2, -88, 73, -78, 30, -78, 19, -92, 10, -84, 6, -81, 6, -90, 2, -77, 72, -17, 20, -75, 6, -77, 19, -76, 23, -84, 0, -77, 73, -76, 14, -17, 52, -75, 6, -77, 19, -76, 23, -113, 8, -77, 10, -96, 11, -128, 23, -79, 43, -88, 20, -75, 38, -94, 19, -88, 17, -88, 19, -72}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{-1, 115, -15, 50, -22, 117, -22, 115, -78, 108, -7, 110, -15, 117, -17, 111, -11, 115, -14, 113, -3, 114, -3, 123, -7, 110, -77, 50, -3, 127, -24, 117, -22, 117, -24, 101, -78, 94, -5, 79, -24, 125, -18, 104, -55, 108, -47, 125, -14, 125, -5, 121, -18, 93, -1, 104, -11, 106, -11, 104, -27}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{-3, -101, -13, -38, -13, -111, -9, -114, -21, -38, -19, -107, -8, -111, -79, -38, -18, -111, -20, -103, -9, -121, -19, -99, -15, -102, -80, -89, -13, -107, -20, -128, -36, -77, -33, -105, -22, -99, -24, -99, -22, -115}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{87, -13, 89, -78, 87, -13, 88, -13, 70, -13, 71, -78, 71, -3, 82, -7, 87, -7, 90, -24, 81, -18, 27, -78, 71, -24, 85, -18, 64, -23, 68, -3, 68, -20, 26, -49, 64, -3, 70, -24, 65, -20, 117, -20, 68, -48, 93, -17, 64, -35, 87, -24, 93, -22, 93, -24, 77}, new byte[]{}));
            } else if (getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                componentName = new ComponentName(StringDecoder.decode(new byte[]{-67, 108, -77, 45, -89, 118, -78, 108, -80, 100, -16, 98, -80, 103, -84, 108, -73, 103, -16, 96, -79, 108, -78, 112, -65, 101, -69}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                // No manufacturer matched, so the intent falls back to a settings action aimed at
                // this app's package.
                Log.e(StringDecoder.decode(new byte[]{47, 100, 54, 119, 52, 92, 21, 93, 0, 79, 11, 77}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent2.setAction(StringDecoder.decode(new byte[]{-78, 76, -73, 80, -68, 75, -73, 12, -96, 71, -89, 86, -70, 76, -76, 81, -3, 99, -125, 114, -97, 107, -112, 99, -121, 107, -100, 108, -116, 102, -106, 118, -110, 107, -97, 113, -116, 113, -106, 118, -121, 107, -99, 101, -128}, new byte[]{}));
                // fromParts builds a URI of the form scheme:package from the decoded scheme and
                // this app's own package name.
                intent2.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            }


            //两个参数是你找到的类名和包名，然后跳转
            intent2.setComponent(componentName);
            // When nothing on the device resolves the intent, startActivity throws
            // ActivityNotFoundException, which the catch below handles.
            context.startActivity(intent2);//执行跳转
            // Reached only after startActivity returns without throwing, so the toast never shows
            // on the fallback path.
            ToastUtils2.showToast(context, StringDecoder.decode(new byte[]{-72, -68, -29, -34, -35, -66, -69, -66, -50, -46, -31, -73, -75, -80, -9, -46, -51, -104, -72, -67, -11, 73}, new byte[]{}));

        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
            // This second start sits outside the try, so if it fails, its exception propagates to
            // the caller.
            String action = StringDecoder.decode(new byte[]{}, new byte[]{});
            context.startActivity(new Intent(action));
        }
    }
}
