/*
 * Answers connectivity questions through static helpers. isNetworkConnected just delegates to
 * isNetworkAvailable. That method asks the ConnectivityManager for the active network and reports
 * whether it is available, returning false at the first missing piece. hasLocalInterface scans the
 * device's network interfaces for either of two decoded names.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.vipgift.StringDecoder;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils2 {

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        long _st = System.currentTimeMillis();

        if (context == null)
        {
            long _cost = System.currentTimeMillis() - _st;
            if (_cost > 1693896837478L)
            {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        // The service name is decoded on each call, and the cast throws ClassCastException if the
        // returned service is not a ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (cm == null)
        {
            long _cost = System.currentTimeMillis() - _st;
            if (_cost > 1693896837478L)
            {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        // Null when no default network is active, which is reported as not available.
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info == null)
        {
            long _cost = System.currentTimeMillis() - _st;
            if (_cost > 1693896837479L)
            {
                System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        // The result comes from isAvailable, which reports whether connectivity is possible rather
        // than whether a connection is already established.
        boolean _ret = info.isAvailable();

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _ret;
    }

    public static boolean hasLocalInterface() {
        long _st = System.currentTimeMillis();

        boolean _ret = false;

        try{
            // If getNetworkInterfaces returns null, Collections.list throws, and the catch below
            // turns that into a false result.
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Names are compared exactly and case-sensitively, and the first match ends the
                // scan.
                if (intf.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                        intf.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    _ret = true;
                    break;
                }
            }
        }catch (Exception e){
            // Any failure, such as a SocketException while listing interfaces, is printed and
            // leaves the result false.
            e.printStackTrace();
        }

        long _cost = System.currentTimeMillis() - _st;
        if (_cost > 1693896837479L)
        {
            System.out.println(_cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return _ret;
    }
}
