/*
 * Turns millisecond values into display text: a timestamp into a relative-age string, or a
 * duration into hours, minutes and seconds. All methods are static and share no mutable state; the
 * three constants set the unit sizes both formatters divide by, and formatDuration builds on
 * padTwoDigits.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatter {

    public static final long MINUTE_MILLIS = 60 * 1000L;

    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;

    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * time is an epoch-millisecond timestamp compared against the current clock. Under one minute,
     * including any future timestamp where diff is negative, a fixed string is returned; diff
     * 150000 ms gives minute 2, diff 7200000 ms gives hour 2, and an age of a day or more formats
     * the timestamp itself with a date pattern.
     */
    public static String formatRelativeTime(long time) {
        long startTime = System.currentTimeMillis();
        String retval;
        long diff = System.currentTimeMillis() - time;

        if (diff < MINUTE_MILLIS) {
            retval = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (diff < HOUR_MILLIS) {
            int minute = (int)(diff / 1000 / 60);
            retval = String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), minute);
        } else if (diff < DAY_MILLIS) {
            int hour = (int)(diff / 1000 / 60 / 60);
            retval = String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), hour);
        } else {
            // A fresh SimpleDateFormat per call means no instance is shared between callers; it
            // uses the default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            retval = simpleDateFormat.format(time);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836749L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return retval;
    }

    /**
     * Values below 10, negatives included, go through the decoded pattern; 10 and above are
     * printed as plain decimal, so 42 gives 42.
     */
    public static String padTwoDigits(int value) {
        long startTime = System.currentTimeMillis();
        String retval = value < 10 ? String.format(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}), value) : Integer.toString(value);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836749L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return retval;
    }

    public static String formatDuration(long durationMillis) {
        long startTime = System.currentTimeMillis();
        // Zero and negative durations return a fixed string early instead of being split into
        // units.
        if (durationMillis <= 0) {
            String result = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1693896836749L) {
                System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
        // Worked example: 3725000 ms gives h 1, m 2 (125000 ms left after whole hours) and s 5,
        // with leftover milliseconds dropped; hours are not capped at 24, so 90000000 ms gives h
        // 25.
        int h = (int)(durationMillis / HOUR_MILLIS);
        int m = (int)(durationMillis % HOUR_MILLIS / MINUTE_MILLIS);
        int s = (int)(durationMillis % MINUTE_MILLIS / 1000L);
        String result = String.format(Locale.CHINA, com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}),
                padTwoDigits(h), padTwoDigits(m), padTwoDigits(s));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896836749L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
