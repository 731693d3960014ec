/*
 * Returns Android's built-in web URL pattern for MODE_URL and otherwise, as for a null mode, the
 * caller's customRegex unchanged.
 */
package com.rennorex.footapp.util.urlutils;

import android.util.Patterns;

/**
 * 链接的正则表达式
 */
public class LinkRegexUtil {

    /**
     * @param mode 链接种类
     * @param customRegex 不是已知种类时使用的正则
     */
    public static String getRegex(AutoLinkMode mode, String customRegex) {
        if (mode == AutoLinkMode.MODE_URL) {
            return Patterns.WEB_URL.pattern();
        }
        return customRegex;
    }
}
