/*
 * Wraps PackageManager, Intent and process lookups in static helpers that answer questions about
 * installed packages (presence, version, label, icon, launch intent, first install time) and that
 * start activities such as a URI view, an app-details screen, settings, home or an APK install.
 * Many helpers turn failures into default results (false, 0, null or an empty string) instead of
 * throwing, and several open methods go through startActivitySafely so that an unhandled intent
 * becomes false. Every method records a start time and, before each return, compares the elapsed
 * time with a fixed constant. The only shared state is the cached first install time;
 * getProcessName falls back to getProcessNameByReflection, and installApk builds its intent with
 * buildInstallIntent.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppUtils2 {
    /**
     * Holds the first install time once it has been read. Zero means "not loaded yet", so a failed
     * lookup leaves it at zero and the next call tries again. Only getFirstInstallTime writes it,
     * and the write is not synchronized, so two threads making a first call at the same time may
     * both query the package manager.
     */
    private static long cachedFirstInstallTime;

    /**
     * Only checks whether some activity resolves an intent built from a decoded action and a
     * decoded URI; nothing is started. The Context must be non-null because its package manager is
     * used directly, without a null check.
     */
    public static boolean hasResolvableBrowser(Context context) {
        long startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent browserIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
        boolean result = browserIntent.resolveActivity(context.getPackageManager()) != null;
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds are printed with a decoded suffix only when they exceed this fixed
        // constant. The same check comes before every return in this class and is not described
        // again.
        if (endTime - startTime > 1693896837476L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * A null context or package name returns false before the package manager is touched.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        if (context == null || packageName == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        // Starts as null so that a failed lookup leaves it null and the method reports false
        // instead of throwing.
        PackageInfo packageInfo =
            null;
        try {
            // Flags 0 ask for the bare PackageInfo. An unknown package makes this call throw, and
            // the empty catch below turns that into a "not installed" result.
            packageInfo = context
                          .getPackageManager()
                          .getPackageInfo(packageName,
                                          0);
        } catch (Exception e) {
        }

        boolean result =
            packageInfo != null;
        long endTime =
            System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println((endTime - startTime) +
                               StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Returns true only when startActivity returned without an exception. That shows an activity
     * accepted the intent, not that the URI was loaded.
     */
    public static boolean openUrl(Context context, String url) {
        long startTime = System.currentTimeMillis();
        if (url == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        boolean result = false;
        Uri uriItem = Uri.parse(url);
        if (uriItem != null) {
            // The intent pairs a decoded action with the parsed URI, so any installed handler for
            // that URI scheme may receive it.
            Intent Intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uriItem);
            // 268435456 is 0x10000000, which is Intent.FLAG_ACTIVITY_NEW_TASK. It lets a
            // non-Activity context such as the application context start the activity. setFlags
            // replaces any earlier flags instead of adding to them.
            Intent.setFlags(268435456);
            try {
                // When no handler exists, the exception is caught and printed and result stays
                // false.
                context.startActivity(Intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Reads the legacy int versionCode field. Any failure, including an unknown package or a null
     * cx, is caught and gives 0, so 0 cannot be told apart from a missing package.
     */
    public static int getVersionCode(Context cx, String packageName) {
        long startTime = System.currentTimeMillis();
        int versionCode = 0;
        try {
            versionCode = cx.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return versionCode;
    }

    /**
     * Returns an empty string when the lookup throws. If the package simply declares no
     * versionName, the field is returned as it is, which can be null.
     */
    public static String getVersionName(Context cx, String packageName) {
        long startTime = System.currentTimeMillis();
        String versionName;
        try {
            versionName = cx.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return versionName;
    }

    /**
     * Returns true exactly when startActivity returned normally and false when it threw.
     * openAppDetailByPackage, openOwnAppDetail, openSettings and installApk rely on this helper so
     * that a missing handler does not crash them.
     */
    public static boolean startActivitySafely(Context cx, Intent intent) {
        long startTime = System.currentTimeMillis();
        try {
            cx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Tries up to four sources in order. On API 28 and later it asks Application.getProcessName.
     * Otherwise, or when that gives an empty value, it reads the first line of a per-process file
     * whose path is built from decoded text around the pid. Next it searches ActivityManager's
     * running processes for the pid, and last it uses reflection. An empty result from a stage
     * lets the next stage run.
     */
    public static String getProcessName(Context cx) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1693896837476L) {
                    System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
                }
                return processName;
            }
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File(
                StringDecoder.decode(new byte[]{}, new byte[]{}) +
                android.os.Process.myPid() +
                StringDecoder.decode(new byte[]{}, new byte[]{})
            )));
            // readLine gives null on an empty file, and calling trim on it throws. The catch below
            // absorbs that, so control falls through to the ActivityManager lookup.
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1693896837476L) {
                    System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
                }
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int pid = android.os.Process.myPid();
        // The system service is looked up by a decoded name and cast to ActivityManager. Its
        // running-process list is scanned for an entry whose pid equals this process's pid.
        ActivityManager am = (ActivityManager) cx.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> appProcess = am.getRunningAppProcesses();
        if (appProcess!= null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcess) {
                if (processInfo.pid == pid) {
                    String processName = processInfo.processName;
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1693896837476L) {
                        System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
                    }
                    return processName;
                }
            }

            // A non-null list with no matching pid returns null here, so reflection is not
            // attempted in that case.
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return null;
        }

        // Reflection runs only when getRunningAppProcesses returned null.
        String processName = getProcessNameByReflection();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return processName;
    }

    /**
     * Loads a class by a decoded name through Application's class loader without initializing it
     * (the false argument). It then invokes a decoded, declared no-argument method with a null
     * receiver, which works only for a static method. Any Throwable, or a result that is not a
     * String, leaves the answer null.
     */
    public static String getProcessNameByReflection() {
        long startTime = System.currentTimeMillis();
        String processName =
            null;
        try {
            Class<?> activityThreadClass = Class.forName(
                    StringDecoder.decode (new byte[]{}, new byte[]{}), false,
                    Application.class.getClassLoader());
            Method currentProcessName = activityThreadClass.getDeclaredMethod(
                StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            currentProcessName.setAccessible(true);
            Object result = currentProcessName.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return processName;
    }

    public static String getExternalStoragePath() {
        long startTime = System.currentTimeMillis();
        // The storage state is compared case-insensitively with a decoded value. Only on a match
        // is the external storage directory returned as a path string; otherwise the result is
        // null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String msPath = Environment.getExternalStorageDirectory().toString();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return msPath;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Builds an intent from a decoded action and a decoded URI prefix followed by packageName. If
     * no activity resolves it, the method swaps in a second decoded prefix with the same action
     * and checks again. When neither resolves, nothing is started and the caller is not told.
     * Launch failures after a successful resolve are absorbed by startActivitySafely.
     */
    public static void openAppDetailByPackage(Context cx, String packageName) {
        long startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 注意使用的是resolveActivity而不是resolveService
        if (intent.resolveActivity(cx.getPackageManager()) != null) {
            startActivitySafely(cx, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(cx.getPackageManager()) != null) {
                startActivitySafely(cx, intent);
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Works the same way as openAppDetailByPackage, with the package name taken from cx itself, so
     * it points at this app's own entry.
     */
    public static void openOwnAppDetail(Context cx) {
        long startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + cx.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(cx.getPackageManager()) != null) {
            startActivitySafely(cx, intent);
        } else {
            intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + cx.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(cx.getPackageManager()) != null) {
                startActivitySafely(cx, intent);
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher entry or one that is
     * not installed. The resulting start failure is caught and reported as false, as is any other
     * exception, including a null context.
     */
    public static boolean launchApp(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        try {
            context.startActivity(
                context.getPackageManager().getLaunchIntentForPackage(packageName));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return result;
        
    }
    /**
     * Builds an explicit intent from the component alone, with no action or data, and asks
     * queryIntentActivities whether any activity matches. A non-empty list means true; a null or
     * empty list, or any exception, means false.
     */
    public static boolean isActivityResolvable(Context context, ComponentName componentName) {
        long startTime = System.currentTimeMillis();
        if (context == null || componentName == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return false;
        }
        try {
            
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
        
            // 设置要查询的Activity所在的包名及类名
            intent.setComponent(componentName);
        
            // 查询包含指定Intent的Activity
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1693896837476L) {
                    System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Loads the application icon through ApplicationInfo.loadIcon. An unknown package is caught
     * and printed, and an OutOfMemoryError during icon loading is also caught, silently. Both
     * cases return null, as do null arguments.
     */
    public static Drawable getAppIconByPackage(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        if (context == null || packageName == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return null;
        }
        Drawable iconDrawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            iconDrawable = applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ignored) {
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return iconDrawable;
    }

    /**
     * PackageManager.getActivityIcon resolves the icon for the named component. A component that
     * cannot be found throws, and that is caught, so the result is null. OutOfMemoryError is
     * absorbed the same way as in getAppIconByPackage.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        long startTime = System.currentTimeMillis();
        if (context == null || componentName == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return null;
        }
        Drawable iconDrawable = null;
        try {
            PackageManager pm = context.getPackageManager();
            iconDrawable = pm.getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ignored) {
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return iconDrawable;
    }

    /**
     * Returns the raw icon resource id from ApplicationInfo. That id belongs to the target
     * package's resources, so resolving it needs that package's Resources, not this app's. The
     * result is 0 for null arguments, for lookup failures, and for a package that declares no
     * icon.
     */
    public static int getAppIconResIdByPackage(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        if (context == null || packageName == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        int iconResId = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            iconResId = applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError ignored) {
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return iconResId;
    }

    /**
     * Has no null checks, but every failure, including a null context, is caught and leaves the
     * default empty string.
     */
    public static String getAppLabelByPackage(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        String appLabel = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            appLabel = pm.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return appLabel;
    }

    /**
     * The parameter order is (packageName, context), the reverse of the other helpers. A null
     * argument gives null, and so does a package with no launcher entry, because
     * getLaunchIntentForPackage returns null then.
     */
    public static Intent getLaunchIntentByPackage(String packageName, Context context) {
        long startTime = System.currentTimeMillis();
        if (packageName == null|| context == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return null;
        }
        Intent resultByPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return resultByPackage;
    }

    /**
     * Starts an intent with a decoded action as a new task. Whether it launched is discarded,
     * because startActivitySafely's boolean result is ignored.
     */
    public static void openSettings(Context context) {
        long startTime = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The first successful call reads the install time from this app's own PackageInfo and caches
     * it. For example, a read of 1000 is stored, and later calls return 1000 without touching the
     * package manager. A failed read is caught and returns 0 without caching, so a later call
     * retries. A null context throws before the try block.
     */
    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        if (cachedFirstInstallTime != 0) {
            long result = cachedFirstInstallTime;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return result;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo pi = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = pi.firstInstallTime;
            long lastUpdateTime = pi.lastUpdateTime;
            // Sends the first install time and last update time to AppLogger.logDebug with decoded
            // tag and message text. Only firstInstallTime is cached.
            AppLogger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + firstInstallTime + StringDecoder.decode(new byte[]{}, new byte[]{}) + lastUpdateTime);
            cachedFirstInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long result = cachedFirstInstallTime;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context, ApplicationInfo applicationInfo) {
        // Returns an empty string for null arguments, and also when loadLabel produces null.
        long startTime = System.currentTimeMillis();
        if (context == null || applicationInfo == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return "";
        }
        String result = "";
        CharSequence sequence = applicationInfo.loadLabel(context.getPackageManager());
        if (sequence!= null) {
            result = sequence.toString();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 获取应用程序图标
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo applicationInfo) {
        // Unlike getAppIconByPackage, nothing here is caught, so any exception or OutOfMemoryError
        // from loadIcon reaches the caller.
        long startTime = System.currentTimeMillis();
        if (context == null || applicationInfo == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return null;
        }
        Drawable result = applicationInfo.loadIcon(context.getPackageManager());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 返回当前机器所有非系统应用packagename.
     *
     * @param context 上下文
     * @return list
     */
    public static List<String> getUserPackageNames(Context context) {
        // Returns null, not an empty list, for a null context. The list from getInstalledPackages
        // is limited by the platform's package-visibility rules for this app, so it may not cover
        // every installed package.
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1693896837476L) {
                System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
            }
            return null;
        }
        List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
        List<String> packNames = new ArrayList<>();
        for (PackageInfo info : packageInfo) {
            // FLAG_SYSTEM is a single bit, so the masked value is either 0 or that bit. A package
            // whose flags contain it, such as flags 0x1, is skipped; flags 0x0 keep it. Updated
            // system apps keep the bit and are therefore excluded too.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                packNames.add(info.packageName);
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return packNames;
    }


    /**
     * 编译安装Intent
     *
     * @param apkFile apkfile
     * @return 返回intent对象
     */
    public static Intent buildInstallIntent(Context context, File apkFile) {
        // Returns an intent in every non-throwing case. Data and MIME type are attached only when
        // context is non-null and apkFile names an existing regular file; otherwise the intent
        // carries only the decoded action and flags.
        long startTime = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving installer read a content URI from
        // FileProvider. FLAG_ACTIVITY_NEW_TASK is needed because installApk starts this intent
        // from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context != null && apkFile.exists() && apkFile.isFile()) {
            // A plain file URI is kept when either the app's targetSdkVersion or the device is
            // below API 24.
            Uri insUri = Uri.fromFile(apkFile);
            // content Uri from FileProvider when both target and device are API 24+
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                // The authority is the package name plus a decoded suffix. It must match a
                // FileProvider declared by the app, or getUriForFile throws
                // IllegalArgumentException.
                String authority = context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{});
                insUri = FileProvider.getUriForFile(context, authority, apkFile);
            }
            // Attaches the URI together with a decoded MIME type in one call. Setting them
            // separately would make the second call clear the first value.
            intent.setDataAndType(insUri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return intent;
    }

    /**
     * 安装应用
     *
     * @param context 上下文
     * @param apkFile apk 文件
     */
    public static boolean installApk(Context context, File apkFile) {
        // Starts the intent from the application context, which is why buildInstallIntent adds
        // FLAG_ACTIVITY_NEW_TASK. The result is false when no activity accepts the intent.
        long startTime = System.currentTimeMillis();
        Intent intent = buildInstallIntent(context, apkFile);
        boolean result = startActivitySafely(context.getApplicationContext(), intent);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the start works from any context. Unlike startActivitySafely,
     * this method has no catch, so a missing handler or a null context throws to the caller.
     */
    public static void startHomeActivity(Context context) {
        long startTime = System.currentTimeMillis();
        Intent home = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Checks a decoded permission name. When it is granted, the method starts an intent with a
     * decoded action as a new task, with no exception handling. When it is not granted and the
     * context is an Activity, permissions are requested with request code 1001, and the answer
     * arrives in that Activity's onRequestPermissionsResult with that code. For any other context
     * the method does nothing.
     */
    public static void launchIfPermitted(Context context) {
        long startTime = System.currentTimeMillis();
        if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{}))
            == PackageManager.PERMISSION_GRANTED) {
            Intent callIntent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));

            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
        } else {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context,
                    new String[]{},
                    1001);
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1693896837476L) {
            System.out.println ((endTime - startTime) + StringDecoder.decode (new byte[]{}, new byte[]{}));
        }
    }
}
