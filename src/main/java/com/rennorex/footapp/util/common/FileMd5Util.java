/*
 * Streams a file through MD5 in 8 KB chunks and returns the digest as lowercase hex. Any failure
 * gives an empty string.
 */
package com.rennorex.footapp.util.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 计算文件的 MD5（小写十六进制）
 */
public class FileMd5Util {

    /**
     * 文件不存在或读取失败时返回空字符串
     */
    public static String getFileMd5(File file) {
        // A null file, a missing path or a directory all give "".
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns the signed byte non-negative and %02x pads it to two digits, so
                // the 16-byte digest always yields 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        } finally {
            // The stream is closed on both the success and exception paths.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
