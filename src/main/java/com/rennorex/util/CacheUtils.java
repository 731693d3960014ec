/*
 * Stores one string per key in a private shared-preferences file named cache; apply saves in the
 * background, so the call returns before the disk write.
 */
package com.rennorex.util;

import android.content.Context;

/**
 * 把最近一次取到的数据（如球队空间的列表）按名字保存，下次打开时可先显示
 */
public class CacheUtils {

    private static final String NAME = "cache";

    public static void putString(Context context, String key, String value) {
        context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
