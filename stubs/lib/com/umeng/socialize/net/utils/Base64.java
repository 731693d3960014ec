// Stand-in for Umeng social's com.umeng.socialize.net.utils.Base64 (its copy of commons-codec Base64):
// hands on to the served commons-codec.
package com.umeng.socialize.net.utils;

public class Base64 {

    public static String encodeBase64String(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(data);
    }
}
