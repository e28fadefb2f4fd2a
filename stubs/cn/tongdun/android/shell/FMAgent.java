// Stand-in for cn.tongdun.android.shell.FMAgent (Tongdun anti-fraud SDK, not served): makes the device's "black box",
// a fingerprint token of the device, the way the SDK hands it out: init makes it and tells the callback on the SDK's own
// thread; onEvent returns it. Here the token is a hash of the device's Android id, model and the app, the same on every run.
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import cn.tongdun.android.shell.inter.FMCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The SDK's entry point: init once, then read the black box. */
public class FMAgent {

    private static volatile String blackBox;

    /** Options of {@link #init(Context, TDOption)}. */
    public static class Builder {
        private boolean production;
        private boolean installPackageList = true;
        private boolean sensor = true;
        private FMCallback callback;

        public Builder production(boolean production) {
            this.production = production;
            return this;
        }

        public Builder disableInstallPackageList() {
            this.installPackageList = false;
            return this;
        }

        public Builder disableSensor() {
            this.sensor = false;
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(production, installPackageList, sensor, callback);
        }
    }

    /** Makes the black box; the option's callback gets it on the SDK's thread. */
    public static void init(Context context, TDOption option) {
        final String box = make(context.getApplicationContext());
        blackBox = box;
        final FMCallback callback = option == null ? null : option.callback;
        if (callback != null) {
            Thread thread = new Thread(() -> callback.onEvent(box), "FMAgent");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** The black box, or "" before init. */
    public static String onEvent(Context context) {
        String box = blackBox;
        return box == null ? "" : box;
    }

    private static String make(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + '|' + Build.MANUFACTURER + '|' + Build.MODEL + '|' + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
