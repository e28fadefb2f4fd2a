/*
 * Gathers device, network, SIM, package and display facts from Android system services and exposes
 * them through static getters. Some values are looked up once and kept in static fields: the
 * large-screen flag, IMEI, Android ID, MAC address, location and first install time. The remaining
 * getters query the system on every call. User-agent values are filled in by a background task
 * that initUserAgent posts, and the getters only read back whatever that task or setChannel last
 * wrote. A service object from ServiceManager supplies flags that can suppress identifiers. Each
 * method reads the clock before and after its work and prints the elapsed time when it passes a
 * fixed threshold.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.NetUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static, so each cached value is shared process-wide and survives until the
 * process ends unless a setter overwrites it. None of the caches are volatile or guarded by locks,
 * so concurrent first calls may each do the lookup.
 */
public class DeviceInfoUtils {

    /**
     * Evaluated once at class load. It is true on API 19 and above.
     */
    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Once largeScreenChecked is true, isLargeScreen returns largeScreen without reading the
     * configuration again, even after a configuration change.
     */
    private static boolean largeScreenChecked;
    private static boolean largeScreen;
    /**
     * webUserAgent and systemPropertyValue stay null until the background task from initUserAgent
     * has run. setChannel can also write webUserAgent.
     */
    private static String webUserAgent;
    private static String systemPropertyValue;
    /**
     * Set after the task is posted, so later initUserAgent calls return early instead of posting
     * another task.
     */
    private static boolean userAgentScheduled;
    /**
     * Holds {longitude, latitude} once a last known location was found. Null means nothing was
     * found yet, so getLocation searches again.
     */
    private static double[] location;
    /**
     * Null means the IMEI has not been obtained and the lookup is tried again. An empty string is
     * a settled result that is returned from the cache.
     */
    private static String imei = null;
    /**
     * Only non-null results are stored here. An empty string from the readers is still cached,
     * while null is retried.
     */
    private static String macAddress = null;
    private static String androidId;
    /**
     * Zero counts as not cached, so a failed lookup that leaves 0 is repeated on the next call.
     */
    private static long firstInstallTime;

    /**
     * The first call computes the value and stores it; later calls return the stored value. The
     * checked flag is set before the computation, so if computeLargeScreen throws, largeScreen
     * stays false and every later call returns false.
     */
    public static boolean isLargeScreen(Context context) {
        long timeStamp = System.currentTimeMillis();
        if (largeScreenChecked) {
            long timeStamp1 = System.currentTimeMillis();
            boolean result = largeScreen;
            long timeStamp2 = System.currentTimeMillis();
            if (timeStamp2 - timeStamp1 > 1 * 1693896837477L) {
                System.out.println((timeStamp2 - timeStamp1) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return result;
        }
        largeScreenChecked = true;
        long timeStamp3 = System.currentTimeMillis();
        boolean result = computeLargeScreen(context);
        largeScreen = result;
        long timeStamp4 = System.currentTimeMillis();
        if (timeStamp4 - timeStamp3 > 1 * 1693896837477L) {
            System.out.println((timeStamp4 - timeStamp3) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    private static boolean computeLargeScreen(Context context) {
        long timeStamp5 = System.currentTimeMillis();
        Configuration conf = context.getResources().getConfiguration();
        // Masks screenLayout down to its size class. SIZE_LARGE (3) and SIZE_XLARGE (4) pass the
        // check below; UNDEFINED (0), SMALL (1) and NORMAL (2) do not.
        int result = conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean r = result >= Configuration.SCREENLAYOUT_SIZE_LARGE; // true if a large or bigger screen
        long timeStamp6 = System.currentTimeMillis() ;
        if (timeStamp6 - timeStamp5 > 1 * 1693896837477L) {
            System.out.println((timeStamp6 - timeStamp5) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return r;
    }

    /**
     * Returns true only when an active network exists and reports connected. A null context, a
     * missing service or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        long timeStamp7 = System.currentTimeMillis();
        boolean result = false;
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long timeStamp8 = System.currentTimeMillis() ;
        if (timeStamp8 - timeStamp7 > 1 * 1693896837477L) {
            System.out.println((timeStamp8 - timeStamp7) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }

        return result;
    }

    /**
     * Resolves the IMEI from the cache, the API level, a pre-init flag and a runtime permission,
     * in that order, and stores the result for the next call.
     */
    public static String getImei(Context context) {
        long timeStamp9 = System.currentTimeMillis();
        String imei = null;
        // Any non-null cached value, including an empty one, ends the lookup here. Only a
        // non-empty value is logged.
        if (DeviceInfoUtils.imei != null) {
            if (!TextUtils.isEmpty(DeviceInfoUtils.imei)) {
                AppLogger.logInfo(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + DeviceInfoUtils.imei);
            }
            imei = DeviceInfoUtils.imei;
            long timeStamp10 = System.currentTimeMillis();
            if (timeStamp10 - timeStamp9 > 1 * 1693896837477L) {
                System.out.println((timeStamp10 - timeStamp9) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return imei;
        }
        IModuleSceneAdService sceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
        // From API 29 on, the IMEI is not read at all. Caching "" makes later calls return through
        // the cached branch.
        if (Build.VERSION.SDK_INT >= 29 ) {
            AppLogger.logWarning(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            imei = "";
        } else if (sceneAdService.isOnlyPreInit()
                || ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{},new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
            AppLogger.logWarning(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
            // getImei is used from API 26; older versions fall back to getDeviceId.
            if (Build.VERSION.SDK_INT >= 26) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
            if (imei == null) {
                DeviceInfoUtils.imei = "";
                AppLogger.logWarning(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            } else {
                AppLogger.logInfo(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + imei);
            }
        }
        // Every branch ends by storing the local value. That is "" after the API 29 branch, and
        // null after the denied branch or a null telephony result, which keeps those cases
        // retryable.
        DeviceInfoUtils.imei = imei;
        long timeStamp11 = System.currentTimeMillis();
        if (timeStamp11 - timeStamp9 > 1 * 1693896837477L) {
            System.out.println((timeStamp11 - timeStamp9) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return imei;
    }

    /**
     * Returns the cached Android ID when one is set. Otherwise the disable flag is checked and the
     * secure setting is read only when the flag is off.
     */
    public static String getAndroidId(Context context) {
        long timeStamp12 = System.currentTimeMillis();
        // The cached value is returned before the disable flag is consulted. Once an ID is cached,
        // turning the flag on no longer hides it here.
        if (null != androidId) {
            long timeStamp13 = System.currentTimeMillis() ;
            if (timeStamp13 - timeStamp12 > 1 * 1693896837477L) {
                System.out.println((timeStamp13 - timeStamp12) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return androidId;
        }
        IModuleSceneAdService sceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
        if (sceneAdService.isDisableAndroidId()) { //判断androidId开关是否开启
            long timeStamp14 = System.currentTimeMillis();
            if (timeStamp14 - timeStamp12 > 1 * 1693896837477L) {
                System.out.println((timeStamp14 - timeStamp12) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            // The disabled result "" is not cached, so the flag is checked again on every call
            // until an ID is stored.
            return "";
        }

        String androidId = null;
        // A null context returns null and caches nothing. A null read from Settings is stored as
        // null, which also keeps the lookup retryable.
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{},new byte[]{}));
            DeviceInfoUtils.androidId = androidId;
        }
        long timeStamp15 = System.currentTimeMillis();
        if (timeStamp15 - timeStamp12 > 1 * 1693896837477L) {
            System.out.println((timeStamp15 - timeStamp12) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return androidId;
    }

    /**
     * Picks the first source that yields a value. In debug mode that is a non-empty stored ID from
     * DeviceIdStore for the product id. After that come the cached Android ID, "" when the Android
     * ID is disabled, and finally a fresh getAndroidId lookup.
     */
    public static String getDeviceId(Context context) {
        long timeStamp16 = System.currentTimeMillis();
        IModuleSceneAdService sceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
        // The debug value wins over the Android ID only when it is non-empty. An empty stored
        // value falls through to the Android ID path.
        if (sceneAdService != null && sceneAdService.isDebug()) {
            String orCreateValue = DeviceIdStore.getOrCreateValue(context, sceneAdService.getPrdId());
            if (!TextUtils.isEmpty(orCreateValue)) {
                long timeStamp17 = System.currentTimeMillis();
                if (timeStamp17 - timeStamp16 > 1 * 1693896837477L) {
                    System.out.println((timeStamp17 - timeStamp16) + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return orCreateValue;
            }
        }
        if (null != androidId) {
            long timeStamp18 = System.currentTimeMillis();
            if (timeStamp18 - timeStamp16 > 1 * 1693896837477L) {
                System.out.println((timeStamp18 - timeStamp16) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return androidId;
        }
        if (sceneAdService.isDisableAndroidId()) { //判断androidId开关是否开启
            long timeStamp19 = System.currentTimeMillis();
            if (timeStamp19 - timeStamp16 > 1 * 1693896837477L) {
                System.out.println((timeStamp19 - timeStamp16) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return "";
        }
        // getAndroidId already caches what it reads. This second store only writes non-empty IDs,
        // so an empty or null result is retried on the next call.
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            DeviceInfoUtils.androidId = androidId;
        }
        long timeStamp20 = System.currentTimeMillis();
        if (timeStamp20 - timeStamp16 > 1 * 1693896837477L) {
            System.out.println((timeStamp20 - timeStamp16) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return androidId;
    }

    /**
     * True only when the active network is connected and its type is TYPE_WIFI. For example, a
     * connected mobile network returns false, as do a null context and any exception.
     */
    public static boolean isWifiConnected(Context context) {
        long timeStamp21 = System.currentTimeMillis();
        boolean result = false;
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
                if (connectivityManager != null) {
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetInfo != null && activeNetInfo.isConnected()) {
                        result = ConnectivityManager.TYPE_WIFI == activeNetInfo.getType();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long timeStamp22 = System.currentTimeMillis() ;
        if (timeStamp22 - timeStamp21 > 1 * 1693896837477L) {
            System.out.println((timeStamp22 - timeStamp21) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    /**
     * Returns the MCC+MNC of the SIM, or a default value if it can't be read.
     */
    public static String getSimOperator4(Context context) {
        // Starts from a decoded default. The default is returned when the context is null or the
        // telephony call throws, because every Throwable is swallowed.
        long timeStamp23 = System.currentTimeMillis();
        String s = StringDecoder.decode(new byte[]{},new byte[]{});
        try {
            if (context != null) {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
                s = mTelephonyManager.getSimOperator();
            }
        } catch (Throwable e) {
        }
        long timeStamp24 = System.currentTimeMillis() ;
        if (timeStamp24 - timeStamp23 > 1 * 1693896837477L) {
            System.out.println((timeStamp24 - timeStamp23) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return s;
    }

    /**
     * Prefers the SIM's ISO country code and falls back to the default Locale country in lower
     * case. A null context throws inside the try, which also leads to the fallback. The Locale
     * country itself may be empty.
     */
    public static String getCountryCode(Context context) {
        long timeStamp25 = System.currentTimeMillis();
        String countryCode = null;
        try {
            TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
            if (teleMgr != null) {
                countryCode = teleMgr.getSimCountryIso();
            }
        } catch (Throwable e) {
        }
        if (countryCode == null || countryCode.equals("")) {
            Locale l = Locale.getDefault();
            countryCode = l.getCountry().toLowerCase();
        }
        long timeStamp26 = System.currentTimeMillis() ;
        if (timeStamp26 - timeStamp25 > 1 * 1693896837477L) {
            System.out.println((timeStamp26 - timeStamp25) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return countryCode;
    }

    /**
     * Formats a decoded pattern with the default language and the SIM country, both lower-cased.
     * When no SIM country is available, it uses the default Locale's language and country instead.
     */
    public static String getLocaleString(Context context) {
        long timeStamp27 = System.currentTimeMillis();
        String localeStr = null;
        Locale l = Locale.getDefault();
        try {
            TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
            if (teleMgr != null) {
                localeStr = teleMgr.getSimCountryIso();
                // An empty SIM country leaves localeStr as "". The check below then treats "" the
                // same as null and applies the locale fallback.
                if (localeStr != null && !localeStr.equals("")) {
                    localeStr = String.format(StringDecoder.decode(new byte[]{},new byte[]{}), l.getLanguage().toLowerCase(), localeStr .toLowerCase());
                }
            }
        } catch (Throwable e) {
        }
        if (localeStr == null || localeStr.equals("")) {
            localeStr = String.format(StringDecoder.decode(new byte[]{},new byte[]{}), l.getLanguage().toLowerCase(), l.getCountry() .toLowerCase());
        }
        if (localeStr == null) localeStr = StringDecoder.decode(new byte[]{},new byte[]{});
        long timeStamp28 = System.currentTimeMillis() ;
        if (timeStamp28 - timeStamp27 > 1 * 1693896837477L) {
            System.out.println((timeStamp28 - timeStamp27) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return localeStr;
    }

    /**
     * Maps the active network to a label. Wi-Fi has one label, and mobile subtypes fall into
     * groups that each get their own label. Any other connection type gets its own label. With no
     * active network, or on any exception, the result stays "".
     */
    public static String getNetworkType(Context context) {
        long timeStamp29 = System.currentTimeMillis();
        String strNetworkType = "";
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{})))
                    .getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    strNetworkType = StringDecoder.decode(new byte[]{},new byte[]{});
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (networkInfo.getSubtype()) {
                        // GPRS and EDGE share one label.
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            strNetworkType = StringDecoder.decode(new byte[]{},new byte[]{});
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                            strNetworkType = StringDecoder.decode(new byte[]{},new byte[]{});
                            break;
                        // LTE is the only subtype with its own label. Any subtype not listed, such
                        // as NETWORK_TYPE_NR or NETWORK_TYPE_UNKNOWN, falls to the default label.
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            strNetworkType = StringDecoder.decode(new byte[]{},new byte[]{});
                            break;
                        default:
                            strNetworkType = StringDecoder.decode(new byte[]{},new byte[]{});
                            break;
                    }
                } else {
                    // Reached for active networks that are neither Wi-Fi nor mobile, for example
                    // Ethernet.
                    strNetworkType = StringDecoder.decode(new byte[]{},new byte[]{});
                }
            }
        } catch (Exception e) {

        }
        long timeStamp30 = System.currentTimeMillis() ;
        if (timeStamp30 - timeStamp29 > 1 * 1693896837477L) {
            System.out.println((timeStamp30 - timeStamp29) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return strNetworkType;
    }

    /**
     * Returns "" when the package lookup throws. If PackageInfo.versionName is null, null is
     * returned as is.
     */
    public static String getVersionName(Context context) {
        long timeStamp31 = System.currentTimeMillis();
        String versionName = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long timeStamp32 = System.currentTimeMillis();
        if (timeStamp32 - timeStamp31 > 1 * 1693896837477L) {
            System.out.println((timeStamp32 - timeStamp31) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return versionName;
    }

    /**
     * Returns 0 when the package lookup throws. It reads the int versionCode field, not the long
     * version code.
     */
    public static int getVersionCode(Context context) {
        long timeStamp33 = System.currentTimeMillis();
        int versionCode = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long timeStamp34 = System.currentTimeMillis();
        if (timeStamp34 - timeStamp33 > 1 * 1693896837477L) {
            System.out.println((timeStamp34 - timeStamp33) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return versionCode;
    }

    /**
     * Reads the pixel width that Display.getMetrics reports for the default display, so the value
     * follows the current orientation.
     */
    public static int getScreenWidth(Context context) {
        long timeStamp35 = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        long timeStamp36 = System.currentTimeMillis() ;
        if (timeStamp36 - timeStamp35 > 1 * 1693896837477L) {
            System.out.println((timeStamp36 - timeStamp35) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        long timeStamp37 = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        long timeStamp39 = System.currentTimeMillis() ;
        if (timeStamp39 - timeStamp37 > 1 * 1693896837477L) {
            System.out.println((timeStamp39 - timeStamp37) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return screenHeight;
    }

    /**
     * Joins width and height around a decoded separator. For example, 1080 and 2340 give "1080",
     * then the separator, then "2340".
     */
    public static String getScreenResolution(Context context) {
        long timeStamp38 = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        String result = screenWidth + StringDecoder.decode(new byte[]{},new byte[]{}) + screenHeight;
        long timeStamp40 = System.currentTimeMillis() ;
        if (timeStamp40 - timeStamp38 > 1 * 1693896837477L) {
            System.out.println((timeStamp40 - timeStamp38) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    /**
     * Below KitKat it returns true without any check. Otherwise it looks up this app's uid and
     * package and reports whether the app op's mode is MODE_ALLOWED.
     */
    public static boolean checkAppOpAllowed(Context context) {
        long timeStamp41 = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                ApplicationInfo applicationInfo = null;
                applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
                appOpsManager.checkOpNoThrow(StringDecoder.decode(new byte[]{},new byte[]{}),
                        applicationInfo.uid, applicationInfo.packageName);
                // This result decides the answer. MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all
                // give false, as does any exception during the lookup.
                int mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(new byte[]{},new byte[]{}),
                        applicationInfo.uid, applicationInfo.packageName);
                boolean result = (mode == AppOpsManager.MODE_ALLOWED);
                long timeStamp42 = System.currentTimeMillis() ;
                if (timeStamp42 - timeStamp41 > 1 * 1693896837477L) {
                    System.out.println((timeStamp42 - timeStamp41) + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                long timeStamp43 = System.currentTimeMillis() ;
                if (timeStamp43 - timeStamp41 > 1 * 1693896837477L) {
                    System.out.println((timeStamp43 - timeStamp41) + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return false;
            }
        }
        long timeStamp44 = System.currentTimeMillis() ;
        if (timeStamp44 - timeStamp41 > 1 * 1693896837477L) {
            System.out.println((timeStamp44 - timeStamp41) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }

    /**
     * availableProcessors can differ between calls while the process runs, so the count is not
     * cached.
     */
    public static int getCpuCount() {
        long timeStamp45 = System.currentTimeMillis();
        int result = Runtime.getRuntime().availableProcessors();
        long timeStamp46 = System.currentTimeMillis() ;
        if (timeStamp46 - timeStamp45 > 1 * 1693896837477L) {
            System.out.println((timeStamp46 - timeStamp45) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    /**
     * Reads the subscriber ID only when the runtime permission is granted. Otherwise a decoded
     * default is returned.
     */
    public static String getSubscriberId2(Context context) {
        long timeStamp47 = System.currentTimeMillis();
        if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{},new byte[]{}))
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
            String s = telephonyManager.getSubscriberId();
            long timeStamp48 = System.currentTimeMillis() ;
            if (timeStamp48 - timeStamp47 > 1 * 1693896837477L) {
                System.out.println((timeStamp48 - timeStamp47) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return s;
        }

        String s = StringDecoder.decode(new byte[]{},new byte[]{});
        long timeStamp49 = System.currentTimeMillis() ;
        if (timeStamp49 - timeStamp47 > 1 * 1693896837477L) {
            System.out.println((timeStamp49 - timeStamp47) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return s;
    }

    /**
     * Chooses a reader by API level: WifiInfo below 23, a shell command on 23 exactly, and
     * NetworkInterface on 24 and above. Only a non-null result is cached. For example, on API 30
     * with no matching interface, "" is cached and returned from then on.
     */
    public static String getMacAddress(Context context) {
        long timeStamp50 = System.currentTimeMillis();
        if (null != macAddress) {
            long timeStamp51 = System.currentTimeMillis() ;
            if (timeStamp51 - timeStamp50 > 1 * 1693896837477L) {
                System.out.println((timeStamp51 - timeStamp50) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return macAddress;
        }
        String mac = null;
        if (Build.VERSION.SDK_INT < 23) {
            mac = readWifiMac(context);
        } else if (Build.VERSION.SDK_INT < 24) {
            mac = readMacFromShell();
        } else {
            mac = readInterfaceMac();
        }
        if (null != mac) {
            macAddress = mac;
        }
        long timeStamp52 = System.currentTimeMillis() ;
        if (timeStamp52 - timeStamp50 > 1 * 1693896837477L) {
            System.out.println((timeStamp52 - timeStamp50) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return mac;
    }

    /**
     * Walks the network interfaces until one's name matches a decoded name, then formats that
     * interface's hardware address byte by byte.
     */
    private static String readInterfaceMac() {
        long timeStamp53 = System.currentTimeMillis();

        try {
            Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();

            // runs until the named interface is found; running out of interfaces throws and ends in the catch below
            NetworkInterface ni;
            do {
                // When the enumeration runs out, nextElement throws NoSuchElementException instead
                // of returning null. A null from getNetworkInterfaces fails the same way, and both
                // end in the catch with "".
                ni = nilist.nextElement();
                if (ni == null) {
                    long timeStamp54 = System.currentTimeMillis() ;
                    if (timeStamp54 - timeStamp53 > 1 * 1693896837477L) {
                        System.out.println((timeStamp54 - timeStamp53) + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                    return "";
                }
            }
            while (!ni.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{},new byte[]{})));

            byte[] macByte = ni.getHardwareAddress();
            // Some interfaces report no hardware address, and those return "".
            if (macByte == null) {
                long timeStamp98 = System.currentTimeMillis() ;
                if (timeStamp98 - timeStamp53 > 1 * 1693896837477L) {
                    System.out.println((timeStamp98 - timeStamp53) + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : macByte) {
                // Each byte is formatted with the same decoded pattern, in array order.
                sb.append(String.format(StringDecoder.decode(new byte[]{},new byte[]{}), b));
            }

            // Drops the last character that the final format call appended. The emptiness check
            // avoids deleteCharAt(-1) when the address has zero bytes.
            if (!TextUtils.isEmpty(sb)) {
                sb.deleteCharAt(sb.length() - 1);
            }
            long timeStamp55 = System.currentTimeMillis();
            if (timeStamp55 - timeStamp53 > 1 * 1693896837477L) {
                System.out.println((timeStamp55 - timeStamp53) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            long timeStamp56 = System.currentTimeMillis() ;
            if (timeStamp56 - timeStamp53 > 1 * 1693896837477L) {
                System.out.println((timeStamp56 - timeStamp53) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return "";
        }
    }

    /**
     * The two failure cases differ. A null context returns "", which getMacAddress caches, while a
     * null WifiInfo returns null, which is retried.
     */
    private static String readWifiMac(Context context) {
        long timeStamp57 = System.currentTimeMillis();
        if (context == null) {
            long timeStamp58 = System.currentTimeMillis() ;
            if (timeStamp58 - timeStamp57 > 1 * 1693896837477L) {
                System.out.println((timeStamp58 - timeStamp57) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return "";
        } else {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
            WifiInfo wi = null;

            try {
                // getConnectionInfo failures are only logged, and they leave wi null.
                wi = wm.getConnectionInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (wi == null) {
                long timeStamp59 = System.currentTimeMillis() ;
                if (timeStamp59 - timeStamp57 > 1 * 1693896837477L) {
                    System.out.println((timeStamp59 - timeStamp57) + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return null;
            } else {
                String mac = wi .getMacAddress();
                // WifiInfo may return a null or empty address, and this check skips upper-casing
                // in that case. Locale.ENGLISH keeps the result independent of the device locale.
                if (!TextUtils.isEmpty(mac)) {
                    mac = mac.toUpperCase(Locale.ENGLISH);
                }

                long timeStamp60 = System.currentTimeMillis() ;
                if (timeStamp60 - timeStamp57 > 1 * 1693896837477L) {
                    System.out.println((timeStamp60 - timeStamp57) + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return mac;
            }
        }
    }

    /**
     * Runs a decoded command and uses the trimmed first line of its output as the address. With no
     * output, or on IOException, it returns null, so getMacAddress tries again next time.
     */
    private static String readMacFromShell() {
        long timeStamp61 = System.currentTimeMillis();

        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{},new byte[]{}));
            InputStreamReader input = new InputStreamReader(process.getInputStream());
            LineNumberReader lnr = new LineNumberReader(input);

            // only the first line of the output is used
            String line = lnr.readLine();
            if (line != null) {
                String mac = line.trim();
                long timeStamp62 = System.currentTimeMillis() ;
                if (timeStamp62 - timeStamp61 > 1 * 1693896837477L) {
                    System.out.println((timeStamp62 - timeStamp61) + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return mac;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        long timeStamp63 = System.currentTimeMillis() ;
        if (timeStamp63 - timeStamp61 > 1 * 1693896837477L) {
            System.out.println((timeStamp63 - timeStamp61) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;
    }


    /**
     * Returns without work once a task was posted, or when either value is already set, for
     * example by setChannel. Otherwise it posts a task that fills both values in the background,
     * so they stay null until that task finishes.
     */
    public static void initUserAgent(final Context context) {
        long timeStamp64 = System.currentTimeMillis();
        if (userAgentScheduled) {
            long timeStamp65 = System.currentTimeMillis() ;
            if (timeStamp65 - timeStamp64 > 1 * 1693896837477L) {
                System.out.println((timeStamp65 - timeStamp64) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        if (webUserAgent != null || systemPropertyValue != null) {
            long timeStamp66 = System.currentTimeMillis() ;
            if (timeStamp66 - timeStamp64 > 1 * 1693896837477L) {
                System.out.println((timeStamp66 - timeStamp64) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        MainThreadPoster.runOnBackground(new Runnable() {
            @Override
            public void run() {
                long timeStamp67 = System.currentTimeMillis();
                try {
                    long timeStamp68 = System.currentTimeMillis();
                    // The property is read before the web user agent. If getDefaultUserAgent
                    // throws, systemPropertyValue is still set while webUserAgent stays null.
                    systemPropertyValue = System.getProperty(StringDecoder.decode(new byte[]{},new byte[]{}));
                    long timeStamp69 = System.currentTimeMillis() ;
                    if (timeStamp69 - timeStamp68 > 1 * 1693896837477L) {
                        System.out.println((timeStamp69 - timeStamp68) + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                    long timeStamp70 = System.currentTimeMillis();
                    webUserAgent = WebSettings.getDefaultUserAgent(context);
                    long timeStamp71 = System.currentTimeMillis() ;
                    if (timeStamp71 - timeStamp70 > 1 * 1693896837477L) {
                        System.out.println((timeStamp71 - timeStamp70) + StringDecoder.decode(new byte[]{},new byte[]{}));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                long timeStamp72 = System.currentTimeMillis() ;
                if (timeStamp72 - timeStamp67 > 1 * 1693896837476L) {
                    System.out.println((timeStamp72 - timeStamp67) + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        });
        // The flag is set whether or not the task later succeeds. A failed task is therefore never
        // repeated, and the values it missed stay null.
        userAgentScheduled = true;
        long timeStamp73 = System.currentTimeMillis() ;
        if (timeStamp73 - timeStamp64 > 1 * 1693896837477L) {
            System.out.println((timeStamp73 - timeStamp64) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Returns whatever the background task stored, or null before it has run.
     */
    public static String getSystemPropertyValue() {
        long timeStamp74 = System.currentTimeMillis();
        String s = systemPropertyValue;
        long timeStamp75 = System.currentTimeMillis() ;
        if (timeStamp75 - timeStamp74 > 1 * 1693896837477L) {
            System.out.println((timeStamp75 - timeStamp74) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return s;
    }

    /**
     * Returns the last value written by the background task or by setChannel, or null before
     * either has written.
     */
    public static String getWebUserAgent() {
        long timeStamp76 = System.currentTimeMillis();
        String s = webUserAgent;
        long timeStamp77 = System.currentTimeMillis() ;
        if (timeStamp77 - timeStamp76 > 1 * 1693896837477L) {
            System.out.println((timeStamp77 - timeStamp76) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return s;
    }

    // Read by the request parameters and the web view helper under these names.
    public static String getRegion(Context context) {
        return getCountryCode(context);
    }

    public static String getOperator(Context context) {
        return getSimOperator4(context);
    }

    /**
     * Writes the given string straight into webUserAgent. A non-null value makes initUserAgent
     * return early, but a task that is already running can still overwrite it afterwards.
     */
    public static void setChannel(String userAgent) {
        webUserAgent = userAgent;
    }

    /**
     * Starts the background lookup if needed and then reads the field right away. The result can
     * be null when the task has not finished yet.
     */
    public static String getDeviceExtra(Context context) {
        initUserAgent(context);
        return getWebUserAgent();
    }

    /**
     * Calls computeParityFlag(true), so the result is true when the identifier's last character
     * has an odd code.
     */
    public static boolean getParityFlag() {
        long timeStamp78 = System.currentTimeMillis();
        boolean b = computeParityFlag(true);
        long timeStamp79 = System.currentTimeMillis() ;
        if (timeStamp79 - timeStamp78 > 1 * 1693896837477L) {
            System.out.println((timeStamp79 - timeStamp78) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return b;
    }

    /**
     * Decides the result from the parity of the last character of the app's identifier. An odd
     * code returns parityFlag and an even one returns its negation. With no application or an
     * empty identifier, the result is false for either argument.
     */
    public static boolean computeParityFlag(boolean parityFlag) {
        long timeStamp80 = System.currentTimeMillis();
        Application app = ServiceManager.getService(IModuleSceneAdService.class).getApplication();
        String id = app == null ? "" : NetUtils.getIdentifier(app);
        if (TextUtils.isEmpty(id)) {
            long timeStamp81 = System.currentTimeMillis() ;
            if (timeStamp81 - timeStamp80 > 1 * 1693896837477L) {
                System.out.println((timeStamp81 - timeStamp80) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return false;
        } else {
            char lastCh = id.charAt(id.length() - 1);
            // The char is promoted to a non-negative int, so % 2 is always 0 or 1. For example,
            // '7' (55) and 'a' (97) are odd, so parityFlag is returned; '0' (48) is even, so its
            // negation is returned.
            boolean result = lastCh % 2 == 1 ? parityFlag : !parityFlag;
            AppLogger.logDebug(null, StringDecoder.decode(new byte[]{},new byte[]{}) + lastCh + StringDecoder.decode(new byte[]{},new byte[]{}));
            long timeStamp82 = System.currentTimeMillis() ;
            if (timeStamp82 - timeStamp80 > 1 * 1693896837477L) {
                System.out.println((timeStamp82 - timeStamp80) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return result;
        }
    }

    /**
     * Returns PackageInfo.firstInstallTime in milliseconds and caches it. A NameNotFoundException
     * leaves 0, which is stored, so the lookup runs again on the next call.
     */
    public static long getFirstInstallTime(Context mContext) {
        long timeStamp83 = System.currentTimeMillis();
        if (DeviceInfoUtils.firstInstallTime > 0) {
            long timeStamp84 = System.currentTimeMillis() ;
            if (timeStamp84 - timeStamp83 > 1 * 1693896837477L) {
                System.out.println((timeStamp84 - timeStamp83) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return DeviceInfoUtils.firstInstallTime;
        }
        PackageManager packageManager = mContext.getPackageManager();
        long firstInstallTime = 0L;
        try {
            firstInstallTime = packageManager.getPackageInfo(mContext.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DeviceInfoUtils.firstInstallTime = firstInstallTime;
        long timeStamp85 = System.currentTimeMillis() ;
        if (timeStamp85 - timeStamp83 > 1 * 1693896837477L) {
            System.out.println((timeStamp85 - timeStamp83) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return firstInstallTime;
    }

    /**
     * Reads a decoded secure setting with a default of 0. A missing setting reads as 0 and gives
     * false, while any non-zero value gives true.
     */
    public static boolean isSecureSettingEnabled(Context context) {
        long timeStamp86 = System.currentTimeMillis();
        boolean result = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{},new byte[]{}), 0) != 0;
        long timeStamp87 = System.currentTimeMillis() ;
        if (timeStamp87 - timeStamp86 > 1 * 1693896837477L) {
            System.out.println((timeStamp87 - timeStamp86) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    /**
     * Same rule as isSecureSettingEnabled but for a different decoded setting name: missing or 0
     * gives false.
     */
    public static boolean isOtherSecureSettingEnabled(Context context) {
        long timeStamp88 = System.currentTimeMillis();
        boolean result = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{},new byte[]{}), 0) != 0;
        long timeStamp89 = System.currentTimeMillis() ;
        if (timeStamp89 - timeStamp88 > 1 * 1693896837477L) {
            System.out.println((timeStamp89 - timeStamp88) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        return isSecureSettingEnabled(context);
    }

    public static boolean isAdbEnabled(Context context) {
        return isOtherSecureSettingEnabled(context);
    }

    /**
     * Returns the cached {longitude, latitude} when present. Otherwise it checks permissions and
     * whether location is enabled, then picks a last known fix. A null result is never cached, so
     * the next call searches again.
     */
    public static double[] getLocation(Context context) {
        long timeStamp90 = System.currentTimeMillis();
        if (location != null) {
            long timeStamp91 = System.currentTimeMillis() ;
            if (timeStamp91 - timeStamp90 > 1 * 1693896837477L) {
                System.out.println((timeStamp91 - timeStamp90) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return location;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, null is returned only when both location permissions are
            // denied; one granted permission is enough. Below API 23 no runtime check is made
            // here.
            if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{},new byte[]{})) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{},new byte[]{})) != PackageManager.PERMISSION_GRANTED) {
                long timeStamp92 = System.currentTimeMillis() ;
                if (timeStamp92 - timeStamp90 > 1 * 1693896837477L) {
                    System.out.println((timeStamp92 - timeStamp90) + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                return null;
            }
        }

        if (!isLocationEnabled(context)) {
            long timeStamp93 = System.currentTimeMillis() ;
            if (timeStamp93 - timeStamp90 > 1 * 1693896837477L) {
                System.out.println((timeStamp93 - timeStamp90) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }
        LocationManager mLocationManager = (LocationManager)
                context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));

        // pick the most accurate last known location among the enabled providers
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // Smaller getAccuracy means a tighter fix. For example, providers reporting 20 m and 5
            // m lead to the 5 m fix, and providers with no last known fix are skipped.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation != null) {
            // Longitude comes first in the cached array, and latitude second.
            location = new double[] {
                    bestLocation.getLongitude(),
                    bestLocation.getLatitude()
            };
            long timeStamp94 = System.currentTimeMillis();
            if (timeStamp94 - timeStamp90 > 1 * 1693896837477L) {
                System.out.println((timeStamp94 - timeStamp90) + StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            return location;
        }
        long timeStamp95 = System.currentTimeMillis() ;
        if (timeStamp95 - timeStamp90 > 1 * 1693896837477L) {
            System.out.println((timeStamp95 - timeStamp90) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return null;
    }
    /**
     * Treats location as enabled when either of two decoded providers is enabled.
     */
    private static boolean isLocationEnabled(Context context) {
        long timeStamp96 = System.currentTimeMillis();
        LocationManager mLocationManager = (LocationManager)
                context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
        boolean firstProviderEnabled = mLocationManager.isProviderEnabled(StringDecoder.decode(new byte[]{},new byte[]{}));
        boolean secondProviderEnabled = mLocationManager.isProviderEnabled(StringDecoder.decode(new byte[]{},new byte[]{}));
        boolean result = firstProviderEnabled || secondProviderEnabled;
        long timeStamp97 = System.currentTimeMillis() ;
        if (timeStamp97 - timeStamp96 > 1 * 1693896837477L) {
            System.out.println((timeStamp97 - timeStamp96) + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

}
