/*
 * Static helpers that parse date strings with SimpleDateFormat in the China locale and take minute
 * differences between dates. Null or unparseable text returns null.
 */
package com.rennorex.footapp.widget.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期解析与间隔计算。解析失败时返回 null
 */
public class DateUtils {

    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // A new formatter per call means no SimpleDateFormat instance is shared between
            // threads.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parse(String text, String pattern) {
        return parseDate(text, pattern);
    }

    /**
     * 按 yyyy-MM-dd HH:mm:ss 解析，不带秒时按 yyyy-MM-dd HH:mm
     */
    public static Date parse(String text) {
        Date date = parseDate(text, "yyyy-MM-dd HH:mm:ss");
        // The pattern with seconds is tried first; text without seconds fails it and falls back to
        // the shorter pattern.
        return date != null ? date : parseDate(text, "yyyy-MM-dd HH:mm");
    }

    /**
     * end 比 start 晚多少分钟
     */
    public static long diffMinutes(Date start, Date end) {
        // Integer division truncates toward zero, so 90 seconds gives 1 and −90 seconds gives −1.
        return (end.getTime() - start.getTime()) / (60 * 1000);
    }
}
