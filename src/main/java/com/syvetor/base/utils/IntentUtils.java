/*
 * Wraps activity launches so that any exception is printed and turned into a false result instead
 * of propagating. openUrl, openUri and openMarket build intents whose action strings come from
 * StringDecoder and pass them to startIntent. openMarket falls back to openUrl when its first
 * intent cannot start. The last three methods call StringDecoder or String.format and discard the
 * results.
 */
package com.syvetor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.net.URLEncoder;

public class IntentUtils {
    /**
     * Any exception while looking up the package's launch intent or starting it yields false.
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false for a null context or an empty url, or when no activity can be started.
     */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // The given url is prefixed with a string from StringDecoder before parsing.
        Uri url1 = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), url1);
        // NEW_TASK lets the intent start from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (startIntent(context, intent)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike openUrl, the text is parsed exactly as given, with no prefix.
     */
    public static boolean openUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri url = Uri.parse(uri);
        if (url != null) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (startIntent(context, intent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries an intent built from one decoded URI first, without the NEW_TASK flag. Only if
     * startIntent returns false does it open a second decoded string through openUrl.
     */
    public static void openMarket(Context context) {
        String uri = StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                Uri.parse(uri));
        if (startIntent(context, intent)) {
            return;
        }
        // Fall back to opening the address directly
        openUrl(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Single place where plain launches are attempted; a false result means the activity could not
     * be started.
     */
    public static boolean startIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The result comes back to the activity's onActivityResult with the given request code.
     */
    public static boolean startIntentForResult(Activity activity, Intent intent, int rquestCode) {
        try {
            activity.startActivityForResult(intent, rquestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only calls StringDecoder.decode and drops its result.
     */
    public static void runVipGiftTask() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Same as runVipGiftTask: the decoded string is discarded.
     */
    public static void runVipGiftSync() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Uses a decoded string as the format pattern, with the URL-encoded package name followed by
     * the other arguments in order. A bad pattern or encoding name is caught and ignored without
     * any output.
     */
    public static void buildFormattedUrl(String packageName, String activityName, boolean isEnterprise, boolean customHost, boolean showToast, boolean forceNewTask, boolean noHistory) {
        String url = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            // The formatted result is not used
            String.format(url, URLEncoder.encode(packageName, StringDecoder.decode(new byte[]{}, new byte[]{})), activityName, isEnterprise, customHost, showToast, forceNewTask, noHistory);
        } catch (Exception e) {
        }
    }
}
