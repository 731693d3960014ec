/*
 * Maps a photo file's EXIF orientation tag to a rotation angle so callers can turn the bitmap
 * upright.
 */
package com.rennorex.util;

import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtils {

    /**
     * 照片拍摄时的旋转角度（0、90、180、270），读不到时为 0
     */
    public static int getBitmapOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // A missing tag reads as ORIENTATION_NORMAL; flipped and transposed orientations
                // also land here and give 0, as does an unreadable file through the catch.
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
