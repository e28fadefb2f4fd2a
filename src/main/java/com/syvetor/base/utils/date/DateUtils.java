package com.syvetor.base.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Formats, shifts and compares dates by {@link DateStyle}. */
public class DateUtils {

    private DateUtils() {
    }

    public static String format(Date date, DateStyle style) {
        if (date == null || style == null) {
            return "";
        }
        return new SimpleDateFormat(style.getValue(), Locale.getDefault()).format(date);
    }

    /**
     * The date as a day, in {@link DateStyle#YYYY_MM_DD}.
     */
    public static String formatDate(Date date) {
        return format(date, DateStyle.YYYY_MM_DD);
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Whole days from the second day to the first, both in {@link DateStyle#YYYY_MM_DD}; -1 if either can't be read.
     */
    public static int getDayDiff(String date, String otherDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DateStyle.YYYY_MM_DD.getValue(), Locale.getDefault());
            Date first = format.parse(date);
            Date second = format.parse(otherDate);
            if (first == null || second == null) {
                return -1;
            }
            long dayMillis = 24L * 60 * 60 * 1000;
            return (int) Math.round((double) (first.getTime() - second.getTime()) / dayMillis);
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
