// Stand-in for com.umeng.socialize.utils.DeviceConfig (Umeng share SDK, not served): the device id and MAC address
// read from the system the way the SDK reads them.
package com.umeng.socialize.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

/** The device id (IMEI where the system still gives it, else the Android id) and the Wi-Fi MAC address. */
public class DeviceConfig {

    private static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String deviceId = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            try {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephony != null) {
                    deviceId = telephony.getDeviceId();
                }
            } catch (Exception ignored) {
            }
        }
        if (deviceId == null || deviceId.trim().isEmpty()) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMac(Context context) {
        String mac = null;
        if (hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            try {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
                mac = info == null ? null : info.getMacAddress();
            } catch (Exception ignored) {
            }
        }
        if (mac == null || UNKNOWN_MAC.equals(mac)) {
            mac = interfaceMac();
        }
        return mac;
    }

    // the MAC of the Wi-Fi network interface, read from the interface itself (the system hides it from WifiInfo)
    private static String interfaceMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null || address.length == 0) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : address) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
