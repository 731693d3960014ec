/*
 * Static helpers for the two media type codes: mapping a MIME string to a code, testing a code for
 * video, and testing a path for a gif.
 */
package com.rennorex.footapp.base.album;

/**
 * 本地媒体的类型判断。
 */
public final class MediaTypeUtil {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private MediaTypeUtil() {
    }

    public static boolean isVideo(int pictureType) {
        return pictureType == TYPE_VIDEO;
    }

    public static boolean isGifPath(String path) {
        // Case-insensitive, so "a.GIF" is a gif; a null path returns false.
        return path != null && path.toLowerCase().endsWith(".gif");
    }

    /**
     * MIME 类型为 video/* 的是视频，其他都按图片处理
     */
    static int typeOf(String mimeType) {
        // Only a "video" prefix counts, so null, "image/png" and "audio/mpeg" all map to
        // TYPE_IMAGE.
        return mimeType != null && mimeType.startsWith("video") ? TYPE_VIDEO : TYPE_IMAGE;
    }
}
