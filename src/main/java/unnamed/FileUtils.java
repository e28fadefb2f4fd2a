package unnamed;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's log facade: messages go to every LogAdapter added (none added: nothing is written). */
public class FileUtils {

    /**
     * The list is copy-on-write, so adapters can be added while another thread is iterating in
     * write.
     */
    private static final List<LogAdapter> adapters = new CopyOnWriteArrayList<>();

    public static void addLogAdapter(LogAdapter adapter) {
        if (adapter != null) {
            adapters.add(adapter);
        }
    }

    /** Logs an object's text at debug level. */
    public static void log(Object object) {
        write(Log.DEBUG, null, String.valueOf(object));
    }

    public static void logError(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    /**
     * Logs at error level, the same as logError.
     */
    public static void writeLog(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    /** A printer whose messages carry the given tag. */
    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    /**
     * Does the same as tag: each call makes a new printer.
     */
    public static Printer getLogger(String tag) {
        return new Printer(tag);
    }

    /**
     * Each adapter filters for itself. An adapter that refuses the priority or tag gets nothing.
     */
    private static void write(int priority, String tag, String message) {
        for (LogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    public static class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void d(String message) {
            write(Log.DEBUG, tag, message);
        }
    }
}
