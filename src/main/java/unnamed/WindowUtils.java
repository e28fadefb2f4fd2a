/*
 * A static facade over StatusBarUtil and SoftInputHelper for status-bar styling, bar heights and
 * window flags. Each method passes its arguments straight to one delegate and returns that
 * delegate's result. The delegate, not the wrapper's name, decides what actually happens to the
 * window. No state is kept here, so the methods can be called in any order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import com.syvetor.business.utils.SoftInputHelper;
import com.syvetor.vipgift.StringDecoder;

public class WindowUtils {

    public static void makeStatusBarTransparent(Activity activity) {
        long startTime = System.currentTimeMillis();
        StatusBarUtil.setTransparentStatusBar(activity);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837275L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * isDarkMode goes to setStatusBarTranslucent as is; what true or false does is decided by that
     * method.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        long startTime = System.currentTimeMillis();
        StatusBarUtil.setStatusBarTranslucent(activity, isDarkMode);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837275L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the delegate's height unchanged, with no caching, so each call queries again.
     */
    public static int getStatusBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();
        int height = StatusBarUtil.getStatusBarHeight(resources);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837275L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return height;
    }

    /**
     * The resources argument is ignored; the height comes from SoftInputHelper, which takes no
     * arguments.
     */
    public static int getNavigationBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();
        int height = SoftInputHelper.getNavigationBarHeight();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837275L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return height;
    }

    /**
     * All four values are passed in the same order, so a change to either signature must be
     * matched in the other.
     */
    public static void setStatusBarColor(Activity activity, boolean isFullScreen, int statusBarColor, int backgroundColor) {
        long startTime = System.currentTimeMillis();
        StatusBarUtil.applyStatusBarStyle(activity, isFullScreen, statusBarColor, backgroundColor);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837275L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only setDarkStatusIcon is called; no other window or visibility change is made here.
     */
    public static void setFullScreen(Activity activity) {
        long startTime = System.currentTimeMillis();
        StatusBarUtil.setDarkStatusIcon(activity);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837275L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The context and view pass through untouched; the delegate decides how the view's height is
     * changed.
     */
    public static void adjustViewForStatusBar(Context context, View view) {
        long startTime = System.currentTimeMillis();
        StatusBarUtil.setViewHeightToStatusBar(context, view);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837275L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Takes a Window rather than an Activity, so any component that exposes a Window can use it.
     */
    public static void applyWindowFlags(Window window) {
        long startTime = System.currentTimeMillis();
        StatusBarUtil.setWindowTranslucent(window);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837275L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
