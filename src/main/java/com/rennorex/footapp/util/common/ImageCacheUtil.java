/*
 * Thin wrappers over one private SharedPreferences file that store ints and strings by key.
 * Callers pick the key names and defaults.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住页面上的小状态：提示是否已关闭、原图是否已看过
 */
public class ImageCacheUtil {

    private static final String PREFS_NAME = "footapp_image_cache";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means every caller's context reaches the same
        // file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply saves in the background; a later get in this process sees the new value
        // immediately.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getCache(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putCache(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
