/*
 * Sets up the status bar of an Android window across API levels and works out the status bar
 * height in pixels. Style calls split on the platform version. From Lollipop the window draws its
 * own status bar colour. On KitKat it gets a translucent flag plus, in applyStatusBarStyle, a
 * SystemBarTint. setStatusBarTranslucent passes its choices to applyStatusBarStyle, which calls
 * setDarkStatusIcon on Marshmallow and later. Height lookups go through getStatusBarHeight, which
 * tries a reflective lookup, then a named system resource, then a fixed dp fallback, and caches
 * the first positive result in a static field used by getStatusBarHeightCompat and
 * setViewHeightToStatusBar.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.syvetor.vipgift.StringDecoder;
import java.lang.reflect.Field;

/**
 * 沉浸式状态栏工具类
 * Android 4.4+ 实现沉浸式状态栏
 */
public class StatusBarUtil {

    /**
     * Fallback status bar height in dp, converted to pixels only when every resource lookup fails
     * or no Resources is given.
     */
    private final static int DEFAULT_HEIGHT_DP = 36;
    /**
     * Cached height in pixels. It stays 0 until getStatusBarHeight runs with non-null Resources,
     * and while it is positive that method skips all lookups.
     */
    private static int statusBarHeight;

    private static int getDefaultStatusBarHeight() {
        long startTime = System.currentTimeMillis();
        // 默认状态栏高度（单位dp）
        float defaultHeightDp = DEFAULT_HEIGHT_DP;
        
        // The dp to pixel conversion is left to DensityUtil, so the fallback follows that helper's
        // scaling.
        int result = DensityUtil.dpToPx(defaultHeightDp);
        
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1693896836832L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 设置状态栏透明
     */
    public static void setTransparentStatusBar(Activity activity) {
        // Makes the status bar fully transparent with content laid out beneath it. A null activity
        // or window leaves everything unchanged, and below KitKat no flag is set.
        long startTime = System.currentTimeMillis();
        if (activity != null) {
            Window win = activity.getWindow();
            if (win != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The translucent flag must be cleared on Lollipop and later, or it overrides
                    // the colour given to setStatusBarColor.
                    win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    win.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    );
                    // Without this flag the window does not draw the status bar background, and
                    // setStatusBarColor has no visible effect.
                    win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    win.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // KitKat has no setStatusBarColor, so the translucent flag is the only way to
                    // show content under the bar.
                    win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1693896836832L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 透明/半透明状态栏
     *
     * @param fullScreen 为 false 时状态栏图标设为深色，低版本使用半透明底色
     */
    public static void setStatusBarTranslucent(Activity activity, boolean fullScreen) {
        long startTime = System.currentTimeMillis();
        // A null activity returns before any window call, because applyStatusBarStyle dereferences
        // it without checking.
        if (activity == null) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1693896836832L) {
                System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // 0 is fully transparent, and applyStatusBarStyle uses it only on Marshmallow and later.
        int statusColor = 0;
        // 朦胧层颜色
        int statusBarColor = fullScreen ? 0 : 0x33000000;
        // With fullScreen false, Marshmallow and later get a transparent bar with dark icons.
        // Lollipop and KitKat cannot darken the icons, so they get 0x33000000, black at alpha 0x33
        // (51 of 255, about 20%). With fullScreen true, every level gets colour 0 and no dark
        // icons.
        applyStatusBarStyle(activity, !fullScreen, statusColor, statusBarColor);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1693896836832L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param res resource
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Resources res) {
        long startTime = System.currentTimeMillis();
        // With null Resources the dp fallback is returned but not cached, so a later call with
        // real Resources still does the full lookup.
        if (res == null) {
            int result = getDefaultStatusBarHeight();
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1693896836832L) {
                System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        // Lookups run only while the cache holds no positive value, so a height found once is
        // reused by every later call.
        if (statusBarHeight <= 0) {
            try {
                // 通过反射读取状态栏高度的资源id
                Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The class is instantiated and a public field is read from it. Its value, turned
                // into a string and parsed as an int, is used as a dimension resource id.
                Object obj = c.newInstance();
                Field field = c.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = res.getDimensionPixelSize(x);
            } catch (Exception e) {
                // Any failure here, such as a missing class, field or resource, or a non-numeric
                // value, is only printed, and the next fallback runs.
                e.printStackTrace();
            }
        }
        if (statusBarHeight <= 0) {
            // getSystemStatusBarHeight gives -1 when its resource is missing, which keeps the
            // value at or below 0 so the dp fallback below still applies.
            statusBarHeight = getSystemStatusBarHeight(res);
        }
        if (statusBarHeight <= 0) {
            // The dp fallback is also cached, so once it is used, later calls return it without
            // retrying the resource lookups.
            statusBarHeight = getDefaultStatusBarHeight();
        }
        int result = statusBarHeight;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1693896836832L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 从系统资源获取状态栏高度，找不到时返回 -1
     */
    private static int getSystemStatusBarHeight(Resources res) {
        long startTime = System.currentTimeMillis();
        // getIdentifier returns 0 when no resource matches the name, type and package it is given.
        int resId = res.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), 
            StringDecoder.decode(new byte[]{}, new byte[]{}), 
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Ids of 0 or less become -1 rather than being passed to getDimensionPixelSize, which
        // would throw for an unknown id.
        int result = resId > 0 ? res.getDimensionPixelSize(resId) : -1;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1693896836832L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 获取状态栏高度，Android 4.4 以下返回 0
     */
    public static int getStatusBarHeightCompat(Resources res) {
        long startTime = System.currentTimeMillis();
        // Below KitKat this class never draws content behind the status bar, so a layout offset of
        // 0 is reported there.
        int result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusBarHeight(res) : 0;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1693896836832L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    // 设置状态栏颜色，可选将状态栏字体设置为黑色
    public static void applyStatusBarStyle(Activity activity, boolean setTransparent, int statusColor, int statusBarColor) {
        long startTime = System.currentTimeMillis();
        // The activity is used without a null check, so callers other than setStatusBarTranslucent
        // must pass a non-null one.
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // statusColor and setTransparent matter only on Marshmallow and later. Lollipop to
            // Lollipop MR1 and KitKat use statusBarColor instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(statusColor);
                // 状态栏字体颜色设置黑色
                if (setTransparent) {
                    // This must run after the setSystemUiVisibility call above, because
                    // setDarkStatusIcon adds its flag to the visibility set there.
                    setDarkStatusIcon(activity);// 设置为黑色
                }
            } else {
                window.setStatusBarColor(statusBarColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                // Any exception from the tint helper is discarded, which leaves only the
                // translucent flag set on KitKat.
                SystemBarTint tintHelper = new SystemBarTint(activity);
                tintHelper.setStatusBarTintEnabled(true);
                tintHelper.setStatusBarTintColor(statusBarColor);
            } catch (Exception e) {
                // ignore
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1693896836832L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // 将状态栏字体颜色设置为黑色（Android 6.0 及以上）
    public static void setDarkStatusIcon(final Activity activity) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // The light-status-bar bit is ORed into the current flags so that the layout flags set
            // earlier are kept. Setting it alone would clear them.
            int vis = decorView.getSystemUiVisibility();
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(vis);
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1693896836832L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 设置view的高度为状态栏高度
     *
     * @param view    target view
     */
    public static void setViewHeightToStatusBar(Context context, View view) {
        long startTime = System.currentTimeMillis();
        // Below KitKat the view is left as it is, because content there is not drawn behind the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context.getResources());
            // A view with no layout params yet, for example one not added to a parent, is not
            // resized.
            if (lp != null) {
                lp.height = statusBarHeight;
                view.setLayoutParams(lp);
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1693896836832L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 设置Window半透明状态栏，Android 4.4 以下设置全屏
     *
     * @param window target window
     */
    public static void setWindowTranslucent(final Window window) {
        long startTime = System.currentTimeMillis();
        // Before KitKat there is no translucent status bar, so the window goes full screen and
        // hides the bar instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // setFlags with the same value as flags and mask turns on only that bit and keeps
            // every other window flag.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1693896836832L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
