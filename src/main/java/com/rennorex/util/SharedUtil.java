/*
 * Static helpers that read and write one private SharedPreferences file named config. The file is
 * looked up through the application context on every call, so any Context can be passed.
 */
package com.rennorex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的登录信息和设置（user_id、login_token、create_team_id 等），存在一个 SharedPreferences 文件里
 */
public class SharedUtil {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        // Going through the application context means no activity reference is kept by the
        // preferences lookup.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过时返回 null
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk synchronously on the calling thread, and its success result is
        // discarded.
        sp(context).edit().putString(key, value).commit();
    }

    /**
     * 没有保存过时返回 0
     */
    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        // Like putString, this blocks until the write finishes.
        sp(context).edit().putInt(key, value).commit();
    }

    public static void remove(Context context, String key) {
        // Removing a key that was never saved leaves the file unchanged.
        sp(context).edit().remove(key).commit();
    }
}
