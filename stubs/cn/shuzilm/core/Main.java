// Stand-in for cn.shuzilm.core.Main (Shuzilm device-id SDK, not served): gives the device's CDID, a stable id of the
// device, the way the SDK does: getQueryID answers its listener on the SDK's own thread. Here the id is a hash of the
// device's Android id and model with the app key, the same on every run; without init (no app key) the id is all zeros,
// which the SDK gives when it has no id.
package cn.shuzilm.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's entry point: init with the app key, then query the id. */
public class Main {

    private static final String NO_ID = "00000000000000000000000000000000";

    private static volatile String appKey;
    private static final Map<String, String> config = new ConcurrentHashMap<>();

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static void setConfig(String key, String value) {
        config.put(key, value);
    }

    /** Answers the listener, on the SDK's thread, with the device's id. */
    public static void getQueryID(Context context, String channel, String message, int type, final Listener listener) {
        final String id = appKey == null || appKey.isEmpty() ? NO_ID : make(context.getApplicationContext(), appKey);
        if (listener == null) {
            return;
        }
        Thread thread = new Thread(() -> listener.handler(id), "shuzilm");
        thread.setDaemon(true);
        thread.start();
    }

    private static String make(Context context, String key) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + '|' + Build.MANUFACTURER + '|' + Build.MODEL + '|' + key;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return NO_ID;
        }
    }
}
