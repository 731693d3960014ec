/*
 * Resolves gallery Uris to file paths and writes bitmaps as JPEG files on external storage.
 * getPath returns file Uris' paths directly and otherwise asks the content resolver for the media
 * DATA column; saveBitmap creates the target directory when needed and names each file after the
 * current time in milliseconds.
 */
package com.rennorex.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的路径和保存
 */
public class FileUtil {

    /**
     * 相册返回的 Uri 对应的文件路径：file 地址直接取路径，content 地址查媒体库；查不到时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Any failure during the query, including a provider that has no DATA column, is printed
        // and ends in the null return below; the cursor is closed in every case.
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 以 JPEG 存到外部存储的 dirName 目录下（文件名取当前时间），返回文件路径；保存失败时返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the directory can't be made, opening the
            // stream throws an IOException and the method returns null.
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 keeps the most detail at the largest JPEG size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
