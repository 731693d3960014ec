/*
 * Date helpers for formatting and parsing with SimpleDateFormat patterns, for weekday names and
 * for readable elapsed-time labels. Parsing goes through parseDateOrDefault, which returns a
 * fallback chosen by the caller instead of throwing. The elapsed-time labels start from the
 * difference between now and the given date. That difference is reduced by a chain of private
 * converters, each dividing the result of the previous one.
 */
package com.rennorex.footapp.util.common;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateTimeUtils {

	/**
	 * 根据传入的date格式化成yyyy-MM-dd格式
	 * 
	 * @return
	 */
	public static String formatYmd(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return simpleDateFormat.format(date);
	}

	/**
	 * 获取年份
	 * 
	 * @return
	 */
	public static long getYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * 获取当前日期
	 * 
	 * @return
	 */
	public static String getTodayDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date());
	}
	
	public static String formatDate(Date date, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}
	
	public static Date parseDefaultDate(String date) {
		return parseDateWithPattern(date, "yyyy-MM-dd");
	}
	
	/**
	 * 解析指定格式的时间
	 * @param date
	 * @param format
	 * @return
	 */
	public static Date parseDateWithPattern(String date, String format) {
		// Passes null as the fallback, so unparsable text or a null argument yields null.
		return parseDateOrDefault(date, format, null);
	}
	
	/**
	 * 解析带指定格式的日期字符串成日期对象
	 * @param date
	 * @return
	 */
	public static Date parseDateOrDefault(String date, String pattern, Date defaultDate) {
		Date retDate = defaultDate;
		SimpleDateFormat sdf = null;
		if (date != null && pattern != null) {
			sdf = new SimpleDateFormat(pattern);
			try {
				// A ParseException leaves retDate at defaultDate. parse also accepts text that
				// only starts with the pattern.
				retDate = sdf.parse(date);
			} catch (ParseException e) {
			}
		}
		
		return retDate;
	}

	private static long toSeconds(long date) {
		return date / 1000L;
	}

	private static long toMinutes(long date) {
		return toSeconds(date) / 60L;
	}

	private static long toHours(long date) {
		return toMinutes(date) / 60L;
	}

	private static long toDays(long date) {
		return toHours(date) / 24L;
	}

	private static long toMonths(long date) {
		// Months count as 30 days and years as 365 days, so 400 days gives 13 months or 1 year.
		return toDays(date) / 30L;
	}

	private static long toYears(long date) {
		return toDays(date) / 365L;
	}

	/**
	 * 获取星期几名称
	 * 
	 * @param date yyyy-MM-dd
	 * @return
	 */
	public static String getWeekdayName(String date) {
		String datestr = date;// 日期
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(datestr, pos);
		Calendar cal = Calendar.getInstance();
		// A date that does not parse leaves strtodate null, and setTime then throws
		// NullPointerException.
		cal.setTime(strtodate);
		// EEEE with the Chinese locale gives the full weekday name in Chinese.
		SimpleDateFormat dateFm = new SimpleDateFormat("EEEE", Locale.CHINESE);
		return dateFm.format(cal.getTime());
	}

	/**
	 * 转化为可读形式的时间
	 * 
	 * @param date
	 * @return
	 */
	public static String getRelativeTimeText(Date date) {
		// 获取当前时间
		long systemTime = new Date().getTime();

		// 比较时间
		long dateTime = systemTime - date.getTime();

		// The tiers are seconds under a minute, minutes under 45 minutes, hours under a day, 昨天
		// under two days, days under 30 days, months under 336 days, and years after that. 50
		// minutes gives 0 hours, so the zero guard shows 1小时前. A future date gives a negative
		// difference and shows 1秒前.
		if (dateTime < 60L * 1000L) {
			long second = toSeconds(dateTime);

			return second > 0 ? second + "秒前" : 1 + "秒前";
		} else if (dateTime < 45L * 60L * 1000L) {
			long min = toMinutes(dateTime);

			return min > 0 ? min + "分钟前" : 1 + "分钟前";
		} else if (dateTime < 24L * 60L * 60L * 1000L) {
			long hours = toHours(dateTime);

			return hours > 0 ? hours + "小时前" : 1 + "小时前";
		} else if (dateTime < 2 * 24L * 60L * 60L * 1000L) {
			return "昨天";
		} else if (dateTime < 30L * 24L * 60L * 60L * 1000L) {
			long days = toDays(dateTime);

			return days > 0 ? days + "天前" : 1 + "天前";
		} else if (dateTime < 12L * 28L * 24L * 60L * 60L * 1000L) {
			long months = toMonths(dateTime);

			return months > 0 ? months + "月前" : 1 + "月前";
		} else {
			long years = toYears(dateTime);
			return years > 0 ? years + "年前" : 1 + "年前";
		}
	}
	
	public static String getShortRelativeTime(Date date) {
		// 获取当前时间
		long systemTime = new Date().getTime();

		// 比较时间
		long dateTime = systemTime - date.getTime();

		// Uses the same first three tiers as getRelativeTimeText. From one day on it shows the
		// absolute MM-dd HH:mm instead.
		if (dateTime < 60L * 1000L) {
			long second = toSeconds(dateTime);

			return second > 0 ? second + "秒前" : 1 + "秒前";
		} else if (dateTime < 45L * 60L * 1000L) {
			long min = toMinutes(dateTime);

			return min > 0 ? min + "分钟前" : 1 + "分钟前";
		} else if (dateTime < 24L * 60L * 60L * 1000L) {
			long hours = toHours(dateTime);

			return hours > 0 ? hours + "小时前" : 1 + "小时前";
		}
		else {
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
			return formatter.format(date).toString();
		}
	}

}
