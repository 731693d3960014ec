/*
 * Splits text on a separator that is taken literally.
 */
package com.rennorex.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 按分隔符拆分；text 为空时返回空数组
     */
    public static String[] split(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return new String[0];
        }
        // Pattern.quote makes | or . match as plain characters; trailing empty pieces are dropped,
        // so "a,b," gives two pieces.
        return text.split(java.util.regex.Pattern.quote(separator));
    }
}
