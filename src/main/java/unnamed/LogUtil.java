package unnamed;

import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreHelper;

public class LogUtil {

    /**
     * Send an INFO log message, only in debug mode.
     *
     * @param TAG Used to identify the source of a log message. It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void info(String TAG, String msg) {
        long tag = System.currentTimeMillis();
        if (AdCoreHelper.isDebug()) {
            Log.i(TAG, msg);
        }

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836701L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }


    /**
     * Send a WARN log message, only in debug mode.
     *
     * @param TAG Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void warn(String TAG, String msg) {
        long tag = System.currentTimeMillis();
        if (AdCoreHelper.isDebug()) {
            Log.w(TAG, msg);
        }

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836701L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Send an ERROR log message, only in debug mode.
     *
     * @param TAG Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void error(String TAG, String msg) {
        long tag = System.currentTimeMillis();
        if (AdCoreHelper.isDebug()) {
            Log.e(TAG, msg);
        }

        long elapsed = System.currentTimeMillis() - tag;
        if (elapsed > 1693896836701L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
