/*
 * Writes a JPEG copy of a bitmap into one directory under external storage. The copy is named
 * after the source file, and the method returns either the copy's path or the unchanged original
 * path.
 */
package com.rennorex.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片副本：按给定质量压缩成 JPEG，存在外部存储的一个目录里
 */
public class LocalCache {

    private final File dir;

    public LocalCache(String dirName) {
        dir = new File(Environment.getExternalStorageDirectory(), dirName);
    }

    /**
     * 把 bitmap 以 quality 压缩存到缓存目录（文件名取原文件名），返回副本路径；
     * bitmap 为 null 或保存失败时返回原路径
     */
    public String getSaveDir(String path, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return path;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = new File(path).getName();
        // The extension check ignores case, so photo.JPG is kept as is, while photo.png becomes
        // photo.png.jpg.
        if (!name.toLowerCase().endsWith(".jpg") && !name.toLowerCase().endsWith(".jpeg")) {
            name = name + ".jpg";
        }
        // A copy with the same name from an earlier call is overwritten.
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            // Runs on both the success and the failure path; an error while closing is ignored and
            // does not change the returned path.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
