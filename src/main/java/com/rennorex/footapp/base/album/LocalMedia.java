/*
 * Mutable, serializable record of one local image or video. It holds the device path, the values
 * set after upload (loadPath, image, videoId), an int type code from MediaTypeUtil, the video
 * duration and a selection flag. AlbumMediaLoader fills in the path, the type and the duration.
 */
package com.rennorex.footapp.base.album;

import java.io.Serializable;

/**
 * 本地相册中的一张图片或一段视频。
 */
public class LocalMedia implements Serializable {

    /** 上传后视频的 id */
    public String videoId;

    private String path;
    private String loadPath;
    private String image;
    /**
     * Defaults to the image code, so media whose type is never set counts as an image.
     */
    private int pictureType = MediaTypeUtil.TYPE_IMAGE;
    private long duration;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 上传后的地址
     */
    public String getLoadPath() {
        return loadPath;
    }

    public void setLoadPath(String loadPath) {
        this.loadPath = loadPath;
    }

    /**
     * 上传后的封面图地址
     */
    public String getImage() {
        return image;
    }

    /**
     * 媒体类型，见 MediaTypeUtil
     */
    public int getPictureType() {
        return pictureType;
    }

    /**
     * 按 MIME 类型（如 "video/mp4"、"image/jpeg"）设置媒体类型
     */
    public void setPictureType(String mimeType) {
        // Takes a MIME string but stores the derived int code, so the setter and getter use
        // different types; for example, "video/mp4" is stored as TYPE_VIDEO.
        this.pictureType = MediaTypeUtil.typeOf(mimeType);
    }

    /**
     * 视频时长，毫秒
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
