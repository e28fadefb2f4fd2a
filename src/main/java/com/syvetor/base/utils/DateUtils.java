/*
 * Formats and parses dates with SimpleDateFormat patterns that come from decoded strings, and
 * splits durations into milliseconds. Some methods read the device clock through new Date(), while
 * others read ServerClock, so the same pattern can give different text for the two sources. Every
 * method builds a new formatter, so no formatter instance is shared between calls or threads.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * 获取系统当前时间字符串
	 */
	public static String getNowString() {
		Date date = new Date();

		return new SimpleDateFormat(
				StringDecoder.decode(new byte[]{}, new byte[]{}))
				.format(date);

	}

	public static String getServerTimeString() {

		return new SimpleDateFormat(
				StringDecoder.decode(new byte[]{}, new byte[]{}))
				.format(ServerClock.getInstance().currentTimeMillis());

	}

	public static String getServerDateString() {
		return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.format(ServerClock.getInstance().currentTimeMillis());

	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}))
				.format(date);
	}

	public static String formatDateTime(Date date) {
		return new SimpleDateFormat(
				StringDecoder.decode(new byte[]{}, new byte[]{}))
				.format(date);
	}

	public static String getCurrentTime() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	public static String getCurrentDay() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * 判断长度变量代表的两个日期是不是同一天
	 * 
	 * @return 同一天则返回为true，否则返回false.
	 */
	public static boolean isSameDay(long date1, long date2) {
		SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
		// Both longs are formatted in the default time zone, and the two instants count as equal
		// when their text under the decoded pattern is equal.
		String d1 = format.format(date1);
		String d2 = format.format(date2);

		return d1.equals(d2);
	}

	/**
	 * 将日期字符串解析成Date类
	 * 
	 * @param str
	 *            日期字符串
	 * @return Date对象
	 */
	public static Date parseDate(String str) {
		SimpleDateFormat d = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
		// The ParsePosition overload returns null instead of throwing when the text does not
		// match, and it ignores trailing text after a match.
		return d.parse(str, new ParsePosition(0));
	}

	/**
	 * 将日期字符串解析成毫秒数
	 * (-1 for a string that doesn't match the pattern)
	 */
	public static long parseTimeMillis(String str) {
		SimpleDateFormat d = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));

		Date date = d.parse(str, new ParsePosition(0));
		return date == null ? -1 : date.getTime();
	}

	public static String formatTimestamp(long timestamp){
		SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
		return format.format(new Date(timestamp));
	}

	/**
	 * 返回时长中不足一小时部分的分钟数
	 */
	public static String formatDuration(long timeLong){
		String time = "";
		// Example: 90,061,000 ms (1 d 1 h 1 min 1 s) leaves 3,661,000 after the days are removed
		// and 61,000 after the hours, so the result is "1".
		int millsecOneDay = 60 * 60 * 24 * 1000;
		long day = timeLong / millsecOneDay;
		timeLong = timeLong - day * millsecOneDay;
		int millsecOneHour = 60 * 60 * 1000;
		long hour = timeLong / millsecOneHour;
		timeLong = timeLong - hour * millsecOneHour;
		int millsecOneMinute = 60 * 1000;
		long minute = timeLong / millsecOneMinute;
		time = time + minute;
		return time;
	}


	public static int daysBetween(Date smdate, Date bdate)
	{
		long time1 = smdate.getTime();
		long time2 = bdate.getTime();

		// 1000*3600*24 = 86,400,000 fits in an int. The division truncates toward zero, so two
		// dates 36 hours apart give 1, and a bdate before smdate gives a negative count.
		long between_days = (time2-time1) / (1000*3600*24);

		return (int)between_days;
	}

}
