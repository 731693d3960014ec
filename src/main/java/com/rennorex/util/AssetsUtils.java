/*
 * Reads a whole asset file into a String by copying it in 4 KB chunks into a byte buffer and
 * decoding as UTF-8 only at the end, so a multi-byte character split across two chunks still
 * decodes correctly.
 */
package com.rennorex.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    /**
     * 读出 assets 里的文本文件（UTF-8）；文件不存在或读不了时返回 null
     */
    public static String loadText(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream whether reading worked or not; a failure while closing is ignored
            // and does not change the returned text.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
