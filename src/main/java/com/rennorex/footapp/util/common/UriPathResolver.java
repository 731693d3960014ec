/*
 * Maps an image Uri to a filesystem path by its scheme. A file Uri gives its path directly, and
 * this app's FileProvider Uris are rebuilt from a root named by their first path segment. Other
 * content Uris are looked up in the media store's DATA column. Any other scheme, or any failure,
 * gives null.
 */
package com.rennorex.footapp.util.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 把图片的 Uri（file://、本应用 FileProvider、媒体库 content://）换成文件路径
 */
public class UriPathResolver {

    private static final String FILE_PROVIDER_AUTHORITY = "com.rennorex.footapp.fileProvider";

    /**
     * 找不到对应文件时返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        if (FILE_PROVIDER_AUTHORITY.equals(uri.getAuthority())) {
            // 路径形如 /external/DCIM/a.jpg，第一段是 res/xml/file_paths.xml 里的名字
            String path = uri.getPath();
            if (path == null) {
                return null;
            }
            // substring(1) drops the leading slash, and a split limit of 2 keeps the rest whole:
            // /external/DCIM/a.jpg gives ["external", "DCIM/a.jpg"].
            String[] parts = path.substring(1).split("/", 2);
            // A path that holds only a root name maps to that root directory itself.
            String rest = parts.length > 1 ? parts[1] : "";
            File root;
            // Only these three root names are recognised; any other name returns null.
            if ("external".equals(parts[0])) {
                root = Environment.getExternalStorageDirectory();
            } else if ("files".equals(parts[0])) {
                root = context.getFilesDir();
            } else if ("cache".equals(parts[0])) {
                root = context.getCacheDir();
            } else {
                return null;
            }
            return new File(root, rest).getAbsolutePath();
        }
        Cursor cursor = null;
        try {
            // A provider with no DATA column makes getColumnIndexOrThrow throw, which is logged
            // and leads to null; a row whose DATA is empty also gives null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            LogUtil.e("UriPathResolver", "getPath", uri + ": " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
