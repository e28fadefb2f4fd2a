/*
 * Formats dates and epoch millis as strings through SimpleDateFormat instances, and compares times
 * against a date parsed from a fixed decoded string. getFormat is the shared core: it keeps one
 * ThreadLocal per locale-and-pattern pair, so each thread reuses its own formatter instead of
 * sharing one. The formatDate overloads fill in the default pattern or locale and end in the
 * three-argument version. formatMillis follows the same path. Both formatting paths return an
 * empty string when no formatter can be built or formatting throws IllegalArgumentException.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 时间格式化
 */

public class DateUtils {
    public static final String secondaryPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Used as the fallback whenever a caller passes a null or empty pattern, and as the parsing
     * pattern for both comparison methods.
     */
    public static final String defaultPattern = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Maps "locale|pattern" keys to per-thread formatter holders. HashMap is not thread-safe, so
     * every read and write must stay inside the synchronized getFormat.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<String, ThreadLocal<SimpleDateFormat>>();

    /**
     * Synchronized so lookups and inserts on formatCache never interleave. Returns null when the
     * pattern cannot build a formatter.
     */
    private static synchronized SimpleDateFormat getFormat(final String pattern, final Locale locale) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Locale.US with pattern "yyyy" gives the key "en_US|yyyy". A null locale gives
        // "null|yyyy", which is cached apart from the explicit default locale.
        final String key = locale + "|" + pattern;
        ThreadLocal<SimpleDateFormat> format = formatCache.get(key);
        if (format == null) {
            // Each thread that calls get() on this holder runs initialValue once and then keeps
            // its own SimpleDateFormat.
            format = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    final long currentTimeMillis = System.currentTimeMillis();
                    SimpleDateFormat simplePattern = createFormat();
                    final long n = System.currentTimeMillis() - currentTimeMillis;
                    if (n > 1693896837348L)
                        System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return simplePattern;
                }

                // A null locale falls back to the device default. An invalid or null pattern makes
                // the constructor throw, and the catch turns that into a null result.
                protected SimpleDateFormat createFormat() {
                    final long currentTimeMillis = System.currentTimeMillis();
                    SimpleDateFormat simplePattern = null;
                    try {
                        if (locale == null) {
                            simplePattern = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            simplePattern = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception e) {
                    }
                    final long n = System.currentTimeMillis() - currentTimeMillis;
                    if (n > 1693896837348L)
                        System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return simplePattern;
                }
            };
            // only cache patterns that produced a usable formatter
            if (format.get() != null) {
                formatCache.put(key, format);
            }
        }
        // A holder cached by another thread still builds a fresh formatter here on this thread's
        // first get().
        final SimpleDateFormat n = format.get();
        final long n2 = System.currentTimeMillis() - currentTimeMillis;
        if (n2 > 1693896837348L)
            System.out.println(n2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return n;
    }

    /**
     * Formats with the default locale. SimpleDateFormat.format(Object) reads the boxed long as
     * epoch milliseconds.
     */
    public static String formatMillis(long millis, String pattern) {
        final long currentTimeMillis = System.currentTimeMillis();
        String format;
        // TextUtils.isEmpty is true for both null and "", so either one selects defaultPattern.
        if (TextUtils.isEmpty(pattern)) {
            pattern = defaultPattern;
        }
        final SimpleDateFormat format2 = getFormat(pattern, Locale.getDefault());
        if (format2 == null) {
            format = "";
        } else {
            try {
                format = format2.format(millis);
            } catch (IllegalArgumentException ex) {
                format = "";
            }
        }
        final long n3 = System.currentTimeMillis() - currentTimeMillis;
        if (n3 > 1693896837348L)
            System.out.println(n3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return format;
    }

    /**
     * Uses the default pattern and the default locale, through the two-argument overload.
     */
    public static String formatDate(Date date) {
        final long currentTimeMillis = System.currentTimeMillis();
        final String formatDate = formatDate(date, defaultPattern);
        final long n = System.currentTimeMillis() - currentTimeMillis;
        if (n > 1693896837348L)
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return formatDate;
    }

    /**
     * Keeps the given pattern and adds the device default locale.
     */
    public static String formatDate(Date date, String pattern) {
        final long currentTimeMillis = System.currentTimeMillis();
        final String formatDate = formatDate(date, pattern, Locale.getDefault());
        final long n = System.currentTimeMillis() - currentTimeMillis;
        if (n > 1693896837348L)
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return formatDate;
    }

    /**
     * Keeps the given locale and uses the default pattern.
     */
    public static String formatDate(Date date, Locale locale) {
        final long currentTimeMillis = System.currentTimeMillis();
        final String formatDate = formatDate(date, defaultPattern, locale);
        final long n = System.currentTimeMillis() - currentTimeMillis;
        if (n > 1693896837348L)
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return formatDate;
    }

    /**
     * All other overloads end here. A null locale still formats, with the device default locale,
     * but under its own cache key.
     */
    public static String formatDate(Date date, String pattern, Locale locale) {
        final long currentTimeMillis = System.currentTimeMillis();
        String format;
        if (TextUtils.isEmpty(pattern)) {
            pattern = defaultPattern;
        }
        final SimpleDateFormat format2 = getFormat(pattern, locale);
        if (format2 == null) {
            format = "";
        } else {
            try {
                format = format2.format(date);
            } catch (IllegalArgumentException e) {
                format = "";
            }
        }
        final long n3 = System.currentTimeMillis() - currentTimeMillis;
        if (n3 > 1693896837348L)
            System.out.println(n3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return format;
    }

    /**
     * Parses the decoded constant with defaultPattern and returns whether date is strictly later.
     * A ParseException yields false.
     */
    public static boolean isAfterFixedDate(Date date) {
        final long currentTimeMillis = System.currentTimeMillis();
        boolean b = false;
        try {
            b = date.after(getFormat(defaultPattern, Locale.getDefault()).parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (ParseException e) {
            b = false;
        }
        final long n3 = System.currentTimeMillis() - currentTimeMillis;
        if (n3 > 1693896837348L)
            System.out.println(n3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return b;
    }

    /**
     * Parses the same kind of decoded constant and reports whether it lies strictly before
     * timestamp. A parse failure or a null result yields false.
     */
    public static boolean isParsedDateBefore(long timestamp) {
        final long currentTimeMillis = System.currentTimeMillis();
        boolean b = false;
        try {
            final Date parse = getFormat(defaultPattern, Locale.getDefault()).parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (parse != null) {
                // Strict comparison: if the parsed time is 1000 ms, a timestamp of 1000 gives
                // false and 1001 gives true.
                b = (parse.getTime() < timestamp);
                final long n = System.currentTimeMillis() - currentTimeMillis;
                if (n > 1693896837348L)
                    System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return b;
            }
            final long n2 = System.currentTimeMillis() - currentTimeMillis;
            if (n2 > 1693896837348L)
                System.out.println(n2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        } catch (ParseException e) {
            final long n3 = System.currentTimeMillis() - currentTimeMillis;
            if (n3 > 1693896837348L)
                System.out.println(n3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
    }
}
