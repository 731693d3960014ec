/*
 * Null-safe emptiness check for lists that treats null the same as an empty list.
 */
package com.rennorex.util;

import java.util.List;

public class ListUtils {

    /**
     * null 或没有元素时为 true
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
