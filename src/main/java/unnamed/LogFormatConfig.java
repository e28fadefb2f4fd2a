/*
 * Writes one log message to logcat under a built tag: an optional thread-name line, then up to
 * methodCount stack frames starting at the first caller outside the logging classes, then the text
 * in pieces of at most 4000 characters. Instances are immutable and made only through Builder,
 * whose defaults are thread info on, two frames, no offset and an empty tag.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

/** How a LogAdapter writes to logcat: its tag, whether thread and caller lines come first, and how many caller frames. */
public class LogFormatConfig {

    /**
     * Largest piece written per println; a 9000-character message goes out as pieces of 4000, 4000
     * and 1000 characters.
     */
    private static final int CHUNK_SIZE = 4000;

    private final boolean showThreadInfo;
    private final int methodCount;
    private final int methodOffset;
    private final String tag;

    private LogFormatConfig(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Writes one message: the thread line, the caller frames, then the message in chunks logcat can take. */
    public void log(int priority, String onceOnlyTag, String message) {
        String logTag = buildTag(onceOnlyTag);
        if (showThreadInfo) {
            Log.println(priority, logTag, Thread.currentThread().getName());
        }
        if (methodCount > 0) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            // methodOffset skips further frames past the caller; when callerIndex finds no caller
            // it returns trace.length and the loop writes no frame.
            int start = callerIndex(trace) + methodOffset;
            for (int i = start; i < trace.length && i < start + methodCount; i++) {
                Log.println(priority, logTag, trace[i].toString());
            }
        }
        // A null message is logged as the text "null".
        if (message == null) {
            message = String.valueOf((Object) null);
        }
        for (int i = 0; i < message.length(); i += CHUNK_SIZE) {
            Log.println(priority, logTag, message.substring(i, Math.min(message.length(), i + CHUNK_SIZE)));
        }
        // An empty message skips the chunk loop entirely, so one empty line is written here to
        // keep the entry visible.
        if (message.isEmpty()) {
            Log.println(priority, logTag, message);
        }
    }

    private String buildTag(String onceOnlyTag) {
        // Base tag "App" with once-only tag "Net" gives "App-Net"; an empty base gives "Net"; an
        // empty once-only tag, or one equal to the base, gives the base, or "" when the base is
        // null.
        if (!TextUtils.isEmpty(onceOnlyTag) && !TextUtils.equals(tag, onceOnlyTag)) {
            return TextUtils.isEmpty(tag) ? onceOnlyTag : tag + "-" + onceOnlyTag;
        }
        return tag == null ? "" : tag;
    }

    // The first frame past the logging classes: the code that logged.
    private static int callerIndex(StackTraceElement[] trace) {
        // Frames before the first logging frame, such as getStackTrace itself, are passed over
        // because inLogger is still false; the first non-logging frame after a logging one is the
        // caller.
        boolean inLogger = false;
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            // startsWith also matches nested classes such as FileUtils$Printer.
            boolean logger = name.startsWith(LogFormatConfig.class.getName())
                    || name.startsWith(LogAdapter.class.getName())
                    || name.startsWith(FileUtils.class.getName());
            if (logger) {
                inLogger = true;
            } else if (inLogger) {
                return i;
            }
        }
        return trace.length;
    }

    public static class Builder {
        private boolean showThreadInfo = true;
        private int methodCount = 2;
        private int methodOffset = 0;
        private String tag = "";

        private Builder() {
        }

        public Builder showThreadInfo(boolean value) {
            showThreadInfo = value;
            return this;
        }

        public Builder methodCount(int value) {
            methodCount = value;
            return this;
        }

        public Builder methodOffset(int value) {
            methodOffset = value;
            return this;
        }

        public Builder tag(String value) {
            tag = value;
            return this;
        }

        public LogFormatConfig build() {
            return new LogFormatConfig(this);
        }
    }
}
