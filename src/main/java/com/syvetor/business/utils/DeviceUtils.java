/*
 * Static helpers that read device traits from the platform: the device class via RomChecker,
 * cached identifiers, SIM and locale country codes, active network state, screen and status-bar
 * sizes, clipboard access and time zone. Three static fields act as process-wide caches shared by
 * every caller: androidId, deviceId, and statusBarHeight, which uses -1 to mean "not yet looked
 * up". Several lookups catch exceptions and return a default or a locale-based value instead of
 * throwing. No call order is needed, because each cache fills in on its first successful call.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.base.qmui.RomChecker;
import com.syvetor.vipgift.StringDecoder;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceUtils {
    /**
     * getDeviceType only ever returns the literals 2, 3 or 1, which match TYPE_TABLET,
     * TYPE_FOLDABLE and TYPE_PHONE. The TV, car and watch values are never produced there.
     */
    public static final int TYPE_CAR = 5;
    public static final int TYPE_FOLDABLE = 3;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_TABLET = 2;
    public static final int TYPE_TV = 4;
    public static final int TYPE_WATCH = 6;
    /**
     * Empty means not cached yet. getAndroidId treats null and empty alike through
     * TextUtils.isEmpty, so an empty result from Settings is looked up again on the next call.
     */
    private static String androidId = "";
    /**
     * Null means not read yet. The TelephonyManager result stored here may itself be null, in
     * which case the next call tries again.
     */
    private static String deviceId;
    /**
     * Sentinel for "not looked up". It stays -1 if the reflective lookup in getStatusBarHeight
     * fails.
     */
    private static int statusBarHeight;

    static {
        statusBarHeight = -1;
    }

    /**
     * The tablet check runs first, so a device that reports both tablet and foldable gets 2.
     */
    public static int getDeviceType() {
        if (RomChecker.isTablet()) {
            return 2;
        }
        return RomChecker.isFoldable() ? 3 : 1;
    }

    public static int getDimenByResourceName(Context context) {
        // getIdentifier returns 0 when no resource matches the decoded name, type and package, and
        // the method then returns 0 instead of calling getDimensionPixelSize.
        if (context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            int identifier = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    // Calls a static (String, String) method looked up by reflection; falls back to the default value on any failure.
    private static String invokeStringMethod(String name, String defaultValue) {
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The class object is passed as the receiver, which Java ignores for a static method.
            // A missing class or method, or a non-String return (ClassCastException), lands in the
            // catch and yields defaultValue.
            return (String) cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class).invoke(cls, name, defaultValue);
        } catch (Exception unused) {
            return defaultValue;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo;
        boolean z = false;
        if (context != null) {
            try {
                // The manager comes from the application context, so the caller's context is not
                // held. Only NoSuchFieldError is caught here, so other throwables reach the
                // caller.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null && activeNetworkInfo.isConnected()) {
                    z = true;
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return z;
    }

    public static String getImei(Context context) {
        // On API 29 and above, or when ConfigManager reports a stored key, the method returns an
        // empty string without touching the cache or the TelephonyManager.
        if (Build.VERSION.SDK_INT >= 29 || ConfigManager.getInstance().hasStoredKey()) {
            return "";
        }
        String str = deviceId;
        if (str != null) {
            return str;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (telephonyManager == null) {
            // deviceId is still null on this path, so null is returned.
            return deviceId;
        }
        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission deviceId stays null, and
        // null is returned.
        if (ActivityCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            deviceId = telephonyManager.getDeviceId();
        }
        return deviceId;
    }

    public static void requestPhonePermission(Activity activity) {
        // A request is made only for a non-null activity on API 23 and above while the permission
        // check is not granted. The request code is 0.
        if (activity != null && Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity.getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{}, 0);
        }
    }

    public static String getAndroidId(Context context) {
        String string;
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // A null context returns null and leaves the cache unchanged.
        if (context != null) {
            string = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            androidId = string;
        } else {
            string = null;
        }
        return string;
    }

    public static String getLanguageCountry(Context context) {
        String str = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                str = telephonyManager.getSimCountryIso();
                // A non-empty SIM country takes priority over the locale country. For example,
                // language "en" with SIM ISO "GB" formats the arguments "en" and "gb".
                if (str != null && !str.equals("")) {
                    str = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), str.toLowerCase());
                }
            }
        } catch (Throwable unused) {
        }
        // The locale's own country is used when the SIM country is null or empty, or when the
        // lookup threw.
        return (str == null || str.equals("")) ? String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase()) : str == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : str;
    }

    public static String getSimCountryCode(Context context) {
        String str = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (telephonyManager != null) {
                // A null SIM ISO makes toLowerCase throw NullPointerException. This is caught by
                // the Throwable handler and falls through to the locale country.
                str = telephonyManager.getSimCountryIso().toLowerCase();
            }
        } catch (Throwable unused) {
        }
        return (str == null || str.equals("")) ? Locale.getDefault().getCountry().toLowerCase() : str;
    }

    public static String getSimOperator2(Context context) {
        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (context != null) {
            try {
                // A null service makes the call throw, and the Throwable handler returns the
                // decoded default. Otherwise the operator string from getSimOperator is returned
                // as is.
                return ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getSimOperator();
            } catch (Throwable unused) {
                return str;
            }
        }
        return str;
    }

    public static String getNetworkType(Context context) {
        // Stays empty when there is no active network or the lookup throws.
        String str = "";
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE. Any other
                // connection type gets a third label.
                if (activeNetworkInfo.getType() == 1) {
                    str = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (activeNetworkInfo.getType() == 0) {
                    switch (activeNetworkInfo.getSubtype()) {
                        // Subtypes 1, 2, 4, 7 and 11 are TelephonyManager's GPRS, EDGE, CDMA,
                        // 1xRTT and IDEN network types.
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            str = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        // Subtypes 3, 5, 6, 8, 9 and 10 are UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA and
                        // HSPA.
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                            str = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                        // Every other subtype lands here, for example 13 (LTE) or 0 (unknown).
                        default:
                            str = StringDecoder.decode(new byte[]{}, new byte[]{});
                            break;
                    }
                } else {
                    str = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo activeNetworkInfo;
        boolean z = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // This uses the same test as isNetworkAvailable but also requires TYPE_WIFI. It
                // calls the given context directly and catches any Exception.
                if (connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1) {
                    z = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return z;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Width and height from the default display are joined by a decoded separator. For
        // example, 1080 and 2400 give "1080", then the separator, then "2400".
        return width + StringDecoder.decode(new byte[]{}, new byte[]{}) + height;
    }

    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getDefaultDisplay().getWidth();
    }

    public static void copyToClipboard(Context context, String str) {
        ((ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).setText(str);
    }

    public static CharSequence getClipboardText(Context context) {
        try {
            // Any exception, such as a null service, gives null. getText also returns null when
            // the clipboard holds no text.
            return ((ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getText();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The height is looked up once by reflection and cached afterwards.
    public static int getStatusBarHeight(Context context) {
        int cached = statusBarHeight;
        if (cached != -1) {
            return cached;
        }
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object instance = cls.newInstance();
            // The reflected field value is converted to a string and parsed into a dimension
            // resource id. Any failure leaves statusBarHeight at -1, so the caller gets -1 and the
            // next call repeats the lookup.
            int parseInt = Integer.parseInt(cls.getField(StringDecoder.decode(new byte[]{}, new byte[]{})).get(instance).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(parseInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static void setHeightToStatusBar(Context context, View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int height = getStatusBarHeight(context);
            // A view without layout params is left alone. If the lookup failed, the height is set
            // to -1.
            if (layoutParams != null) {
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public static String getTimeZoneName() {
        // false excludes daylight saving time, and 0 is TimeZone.SHORT.
        return TimeZone.getDefault().getDisplayName(false, 0);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static boolean isCustomRom() {
        // Returns true as soon as any RomChecker check matches; the remaining checks are skipped.
        return RomChecker.isTv() || RomChecker.isCar() || RomChecker.isWatch() || RomChecker.isFoldable() || RomChecker.isLargeScreen() || RomChecker.isDesktop() || RomChecker.isTablet();
    }
}
