/*
 * Finds the device's IPv4 address as a string, based on the active network's type taken from
 * AppHelper's application. For mobile (type 0), getInterfaceIpv4 scans the network interfaces. For
 * Wi-Fi (type 1), WifiManager's integer address is formatted by formatIpAddress. No connection, or
 * any other type, gives null.
 */
package com.syvetor.business.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.syvetor.vipgift.StringDecoder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils2 {
    public static String getDeviceIp() {
        NetworkInfo activeNetworkInfo = AppHelper.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == 0) {
                return getInterfaceIpv4();
            }
            if (activeNetworkInfo.getType() == 1) {
                return formatIpAddress(AppHelper.getApplication().getSystemService(WifiManager.class).getConnectionInfo().getIpAddress());
            }
            return null;
        }
        return null;
    }

    public static String getInterfaceIpv4() {
        NetworkInfo activeNetworkInfo = AppHelper.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // The connection check repeats here, so a direct call returns null unless the active
        // network is mobile.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 0) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress address = inetAddresses.nextElement();
                        // The first non-loopback IPv4 address in enumeration order is returned,
                        // taken from whichever interface lists one first.
                        if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                            return address.getHostAddress();
                        }
                    }
                }
                return null;
            } catch (SocketException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static String formatIpAddress(int ipAddress) {
        // WifiInfo packs the first octet into the lowest byte. For example, 0x0101A8C0 gives 192,
        // 168, 1 and 1 joined by decoded separators. The & 255 mask keeps each octet in 0 to 255
        // even when the int is negative.
        return (ipAddress & 255) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((ipAddress >> 8) & 255) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((ipAddress >> 16) & 255) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((ipAddress >> 24) & 255);
    }
}
