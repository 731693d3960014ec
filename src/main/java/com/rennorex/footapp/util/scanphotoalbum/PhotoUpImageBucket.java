package com.rennorex.footapp.util.scanphotoalbum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册（图片所在的文件夹）
 */
public class PhotoUpImageBucket implements Serializable {

    /**
     * 相册名
     */
    public String bucketName;

    /**
     * 相册里的图片，新的在前
     */
    public List<PhotoUpImageItem> imageList = new ArrayList<PhotoUpImageItem>();
}
