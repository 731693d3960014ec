/*
 * Turns server timestamps into display text, either an absolute date and time or relative text
 * from DateTimeUtils, and accepts values in either seconds or milliseconds.
 */
package com.rennorex.footapp.util.common;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 同城动态的时间显示：比赛时间和“几分钟前”这类相对时间
 */
public class TimeFormatter {

    /**
     * 服务器的 *_utc 时间是秒；数值已经是毫秒时原样使用
     */
    private static long toMillis(long utc) {
        // Values below 100000000000 are taken as seconds: 1500000000 becomes 1500000000000 ms,
        // while 1500000000000 is left unchanged.
        return utc < 100000000000L ? utc * 1000L : utc;
    }

    /**
     * 格式化为 yyyy-MM-dd HH:mm
     */
    public static String formatTimestamp(long utc) {
        // No time zone is set on the SimpleDateFormat, so the result is in the device's default
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(toMillis(utc)));
    }

    /**
     * 相对当前的时间，例如“5分钟前”“昨天”；无法解析时原样返回
     */
    public static String formatRelativeTime(String utc) {
        if (TextUtils.isEmpty(utc)) {
            return "";
        }
        try {
            // Whitespace is trimmed before parsing; text that is not a number falls to the catch
            // and is returned unchanged.
            return DateTimeUtils.getRelativeTimeText(new Date(toMillis(Long.parseLong(utc.trim()))));
        } catch (NumberFormatException e) {
            return utc;
        }
    }
}
