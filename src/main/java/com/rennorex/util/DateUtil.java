/*
 * Thin date helpers that hand parsing, formatting, relative-time text and weekday names to
 * DateTimeUtils, mostly with the yyyy-MM-dd and yyyy-MM-dd HH:mm patterns.
 */
package com.rennorex.util;

import com.rennorex.footapp.util.common.DateTimeUtils;

import java.util.Date;

/**
 * 日期的解析、格式化和比较；相对时间和星期名称交给 DateTimeUtils
 */
public class DateUtil {

    /**
     * 可读的相对时间，如"3分钟前"
     */
    public static String format(Date date) {
        return DateTimeUtils.getRelativeTimeText(date);
    }

    /**
     * yyyy-MM-dd 解析成日期，解析不了时返回 null
     */
    public static Date getDate(String time) {
        return DateTimeUtils.parseDefaultDate(time);
    }

    /**
     * 服务器的时间文本（yyyy-MM-dd HH:mm:ss）去掉秒，得到 yyyy-MM-dd HH:mm；解析不了时原样返回
     */
    public static String getFormat(String time) {
        // Parsing and formatting use the same minute pattern, so the output never carries seconds;
        // when parsing fails, the input comes back unchanged, seconds included.
        Date date = DateTimeUtils.parseDateWithPattern(time, "yyyy-MM-dd HH:mm");
        if (date == null) {
            return time;
        }
        return DateTimeUtils.formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 日期格式化成 yyyy-MM-dd
     */
    public static String getTime(Date date) {
        return DateTimeUtils.formatYmd(date);
    }

    /**
     * yyyy-MM-dd 对应的星期名称，如"星期日"
     */
    public static String getWeek(String date) {
        return DateTimeUtils.getWeekdayName(date);
    }

    /**
     * date 早于 other 时为 true；date 为 null 时为 false
     */
    public static boolean isBefore(Date date, Date other) {
        // before is true only when date is strictly earlier, so two equal dates give false.
        return date != null && date.before(other);
    }
}
