// Stand-in for Sina Weibo SDK 3.x com.sina.weibo.sdk.utils.Utility (here generateGUID only).
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
