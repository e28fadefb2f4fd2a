package unnamed;

/** The app's debug switch for requests and SDK set-up: debug builds talk to the test server and log more. */
public class RequestConfig {

    /**
     * The field is volatile, so a setDebug on one thread is seen at once by every reader.
     */
    private static volatile boolean debug = com.syvetor.vipgift.AppConfig.debugMode;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** Requests go to the test (sandbox) server while debugging. */
    public static boolean isTestMode() {
        // isDebug, isTestMode and getEnvironment all read the one switch.
        return debug;
    }

    /** The request environment: true for the test (sandbox) server, false for the release one. */
    public static boolean getEnvironment() {
        return debug;
    }
}
