/*
 * Formats a media duration given in milliseconds as clock text, choosing mm:ss or hh:mm:ss by
 * length.
 */
package com.rennorex.footapp.base.album;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeFormatter {


    private static SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");

    static {
        // UTC stops the device's time-zone offset from shifting the duration when SimpleDateFormat
        // treats it as a time since the epoch.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static String formatDuration(long duration) {
        String formatDuration = "";
        // Above 1000 ms and below one hour, SimpleDateFormat "mm:ss" is used. One hour and longer
        // get hours.
        if (duration > 1000 && duration < 3600000) {
            formatDuration = formatMinutes(duration);
        } else if (duration >= 3600000) {
            formatDuration = formatHours(duration);
        } else {
            // Durations up to and including 1000 ms are built by hand with rounded seconds: 500 ms
            // gives 00:01 and 0 gives 00:00.
            long minute = duration / 60000;
            long second = Math.round((duration % 60000) / 1000.0f);
            String min = "";
            String sec = "";
            if (minute < 10) {
                min = min + "0";
            }
            min = min + minute + ":";
            if (second < 10) {
                sec = sec + "0";
            }
            sec = sec + second;
            formatDuration = min + sec;
        }
        return formatDuration;
    }

    public static String formatHours(long duration) {

        // Each part is zero-padded to two digits: 3723000 ms is 1 h, 2 min and 3 s, written
        // 01:02:03.
        long h = duration / 3600 / 1000;
        long m = duration / 1000 % 3600 / 60;
        long s = duration / 1000 % 60;
        String hour = String.valueOf(h);
        String min = String.valueOf(m);
        String sec = String.valueOf(s);
        if (h <= 9) {
            hour = "0" + h;
        }
        if (m <= 9) {
            min = "0" + m;
        }
        if (s <= 9) {
            sec = "0" + s;
        }
        return hour + ":" + min + ":" + sec;
    }

    public static  String formatMinutes(long duration){
        String formatDuration = "";
        try {
            // 65000 ms formats as 01:05; any exception yields 0:00.
            formatDuration = formatter.format(Long.valueOf(duration));
        } catch (Exception e) {
            e.printStackTrace();
            formatDuration = "0:00";
        }
        return formatDuration;
    }
}
