/*
 * Reports whether any argument is null, stopping at the first one; an empty argument list gives
 * false.
 */
package com.rennorex.footapp.net.api;

public class NullChecks {

    public static boolean anyNull(Object... obj) {
        boolean result = false;
        for (Object o : obj) {
            if (o == null) {
                result = true;
                break;
            }
        }
        return result;
    }
}
