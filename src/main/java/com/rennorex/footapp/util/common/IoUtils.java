/*
 * Reads a whole asset file into a String by copying its stream into an in-memory buffer and
 * decoding it once as UTF-8; any IOException is logged through LogUtil.e and returned as null.
 */
package com.rennorex.footapp.util.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 里的文本文件
 */
public class IoUtils {

    /**
     * 按 UTF-8 读出整个文件；读不到时返回 null
     */
    public static String readAssetText(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("IoUtils", "readAssetText", fileName + ": " + e);
            return null;
        } finally {
            // in stays null if open() itself threw, so only an opened stream is closed; an error
            // while closing is swallowed so it cannot replace the text or null being returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
