/*
 * Gates logging behind a shared flag and sends messages to android.util.Log. Each logging path
 * first asks isLoggable, which needs debugEnabled and a tag that TagFilter does not block, then
 * rewrites the tag through buildTag and writes at its own level. The info, debug and verbose paths
 * split long messages into a bounded number of chunks, and the error and info paths can also
 * append the line to a file through FileUtils2. logError, logInfo and logSeparated only delegate
 * to the other methods, and createFileLogger hands out FileLogger instances. Every method measures
 * its elapsed time and prints it to standard output only above a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.config.CacheDirConfig;
import com.telmeno.core.base.log.TagFilter;
import com.syvetor.base.utils.FileUtils2;

public class AppLogger {
    /**
     * Longest piece passed to one Log call by the chunking loops in logInfoOptionalFile, logDebug
     * and logVerbose.
     */
    public final static int MAX_CHUNK_LENGTH = 4000;
    /**
     * The loops start count at 0 and run while count <= MAX_CHUNK_COUNT, so at most five
     * 4000-character chunks come before the final call.
     */
    public final static int MAX_CHUNK_COUNT = 4;

    /**
     * Read only by buildTag, to spot tags that already start with this prefix and leave them as
     * they are.
     */
    private static final String TAG_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared by every logging method through isLoggable. It is false until setDebugEnabled(true)
     * is called, so by default nothing is logged.
     */
    private static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean value) {
        long js = System.currentTimeMillis();
        debugEnabled = value;
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean getDebugEnabled() {
        long js = System.currentTimeMillis();
        boolean f = debugEnabled;
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return f;
    }

    /**
     * Logging needs both conditions: the global flag is on, and TagFilter does not block the tag.
     * When the flag is off, TagFilter is never consulted.
     */
    private static boolean isLoggable(String tag) {
        long js = System.currentTimeMillis();
        if (!debugEnabled) {
            long j = System.currentTimeMillis() - js;
            if (j > 1693896837478L) {
                System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }

        // The filter sees the caller's raw tag, before buildTag adds any prefix, so blocked tags
        // must be registered in their unprefixed form.
        boolean f = !TagFilter.getInstance().isBlocked(tag);
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return f;
    }

    /**
     * Logs the throwable's message at error level, or falls back to a stack trace when there is no
     * message.
     */
    public static void logErrorThrowable(String tag, Throwable thr) {
        long js = System.currentTimeMillis();
        if (isLoggable(tag)) {
            String message = thr.getMessage();
            if (message == null) {
                // A throwable with a null message goes to standard error through printStackTrace,
                // bypassing Log and the tag entirely.
                thr.printStackTrace();
            } else {
                // logError checks isLoggable a second time and applies buildTag itself, so the raw
                // tag is passed on here.
                logError(tag, message);
            }
        }
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Error-level counterpart of logInfoOptionalFile, but without chunking: the whole message goes
     * to Log.e in one call however long it is.
     */
    public static void logErrorOptionalFile(String tag, String msg, boolean optionIoToFile) {
        long js = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = buildTag(tag);

            // A null message is dropped only after the loggability check. When logging is
            // disabled, the method also returns without output.
            if (msg == null) {
                long j = System.currentTimeMillis() - js;
                if (j > 1693896837478L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            Log.e(tag, msg);
            if (optionIoToFile) {
                // The file line is two decoded strings around the built tag, then the message,
                // ended with CRLF.
                FileUtils2.appendText(((CacheDirConfig) null).logDir, StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg + "\r\n");
            }
        }
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void logError(String tag, String msg) {
        long js = System.currentTimeMillis();
        logErrorOptionalFile(tag, msg, false);
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void logInfoOptionalFile(String tag, String msg, boolean optionIoToFile) {
        long js = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = buildTag(tag);
            if (msg == null) {
                long j = System.currentTimeMillis() - js;
                if (j > 1693896837478L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // Long messages are written in chunks first, a bounded number of them, then the remainder; the file gets the whole message
            String whole = msg;
            if (msg.length() > MAX_CHUNK_LENGTH) {
                int count = 0;
                // Example: a 9000-character message logs two 4000-character chunks and then 1000
                // characters. A 25000-character message logs five chunks (count 0 to 4), stops at
                // count 5 and leaves 5000 characters.
                while (msg.length() > MAX_CHUNK_LENGTH && count <= MAX_CHUNK_COUNT) {
                    Log.i(tag, msg.substring(0, MAX_CHUNK_LENGTH));
                    msg = msg.substring(MAX_CHUNK_LENGTH);
                    count++;
                }
            }
            // After the chunk cap is reached, this last call can still carry more than
            // MAX_CHUNK_LENGTH characters, such as the 5000 in the example above.
            Log.i(tag, msg);
            if (optionIoToFile) {
                FileUtils2.appendText(((CacheDirConfig) null).logDir, StringDecoder.decode(new byte[]{}, new byte[]{}) + tag + StringDecoder.decode(new byte[]{}, new byte[]{}) + whole + "\r\n");
            }
        }
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void logInfo(String tag, String msg) {
        long js = System.currentTimeMillis();
        logInfoOptionalFile(tag, msg, false);
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes five info lines, and each one passes isLoggable on its own. The middle line
     * concatenates msg, so a null msg is logged as the text "null" rather than skipped.
     */
    public static void logSeparated(String tag, String msg) {
        long js = System.currentTimeMillis();
        logInfoOptionalFile(tag, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
        logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        logInfo(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Debug-level logging that uses the same chunking as logInfoOptionalFile but has no file
     * option.
     */
    public static void logDebug(String tag, String msg) {
        long js = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = buildTag(tag);
            if (msg == null) {
                long j = System.currentTimeMillis() - js;
                if (j > 1693896837478L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            if (msg.length() > MAX_CHUNK_LENGTH) {
                int count = 0;
                while (msg.length() > MAX_CHUNK_LENGTH && count <= MAX_CHUNK_COUNT) {
                    Log.d(tag, msg.substring(0, MAX_CHUNK_LENGTH));
                    msg = msg.substring(MAX_CHUNK_LENGTH);
                    count++;
                }
            }
            Log.d(tag, msg);
        }
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Passes the throwable to Log.d without chunking. A null msg returns early, so the throwable
     * is not logged either.
     */
    public static void logDebugWithThrowable(String tag, String msg, Throwable throwable) {
        long js = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = buildTag(tag);
            if (msg == null) {
                long j = System.currentTimeMillis() - js;
                if (j > 1693896837478L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            Log.d(tag, msg, throwable);
        }
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Warning-level logging with no chunking and no file option.
     */
    public static void logWarning(String tag, String msg) {
        long js = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = buildTag(tag);
            if (msg == null) {
                long j = System.currentTimeMillis() - js;
                if (j > 1693896837478L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            Log.w(tag, msg);
        }
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Verbose-level logging that uses the same chunking rules as logDebug.
     */
    public static void logVerbose(String tag, String msg) {
        long js = System.currentTimeMillis();
        if (isLoggable(tag)) {
            tag = buildTag(tag);
            if (msg == null) {
                long j = System.currentTimeMillis() - js;
                if (j > 1693896837478L) {
                    System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            if (msg.length() > MAX_CHUNK_LENGTH) {
                int count = 0;
                while (msg.length() > MAX_CHUNK_LENGTH && count <= MAX_CHUNK_COUNT) {
                    Log.v(tag, msg.substring(0, MAX_CHUNK_LENGTH));
                    msg = msg.substring(MAX_CHUNK_LENGTH);
                    count++;
                }
            }
            Log.v(tag, msg);
        }
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns a decoded default tag for null or empty input, returns tags already starting with
     * TAG_PREFIX unchanged, and prepends a decoded prefix to any other tag.
     */
    private static String buildTag(String tag) {
        long js = System.currentTimeMillis();
        if (TextUtils.isEmpty(tag)) {
            String defaultTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            long j = System.currentTimeMillis() - js;
            if (j > 1693896837478L) {
                System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return defaultTag;
        } else if (tag.startsWith(TAG_PREFIX)) {
            long j = System.currentTimeMillis() - js;
            if (j > 1693896837478L) {
                System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return tag;
        } else {
            String prefixedTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + tag;
            long j = System.currentTimeMillis() - js;
            if (j > 1693896837478L) {
                System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return prefixedTag;
        }
    }

    /**
     * The FileLogger constructor is package-private, so this factory is how code outside the
     * package obtains one. The tag becomes the log file's name.
     */
    public static FileLogger createFileLogger(String tag) {
        long js = System.currentTimeMillis();
        FileLogger fileLogger = new FileLogger(tag);
        long j = System.currentTimeMillis() - js;
        if (j > 1693896837478L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return fileLogger;
    }
}
