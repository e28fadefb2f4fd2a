/*
 * Static wrappers that forward each level to AppLogger's log methods; d and e are short aliases of
 * debug and error.
 */
package unnamed;

/**
 * 广告模块的日志入口，即 {@link AppLogger}。
 */
public class AdLog extends AppLogger {

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void d(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }
}
