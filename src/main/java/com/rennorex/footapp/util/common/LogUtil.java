/*
 * Writes debug and error messages to Android's Log only while the static debug flag is on, and
 * setDebug switches that flag for the whole process. All methods except e forward to one of the
 * two log overloads; put uses its key as the tag, and e logs at error level.
 */
package com.rennorex.footapp.util.common;

import android.util.Log;

/**
 * 调试日志：tag、方法名、内容；关闭调试后不输出
 */
public class LogUtil {

    /**
     * Starts true, so output stays on until setDebug(false) is called.
     */
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.d.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String method, String msg) {
        if (debug) {
            Log.d(tag, method + " " + msg);
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String method, String msg) {
        log(tag, method, msg);
    }

    public static void debug(String tag, String method, String msg) {
        log(tag, method, msg);
    }

    public static void print(String tag, String method, String msg) {
        log(tag, method, msg);
    }

    public static void logTagged(String tag, String method, String msg) {
        log(tag, method, msg);
    }

    public static void put(String key, String value) {
        log(key, value);
    }

    public static void e(String tag, String method, String msg) {
        if (debug) {
            Log.e(tag, method + " " + msg);
        }
    }
}
