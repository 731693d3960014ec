package com.rennorex.footapp.util.scanphotoalbum;

import java.io.Serializable;

/**
 * 相册里的一张图片
 */
public class PhotoUpImageItem implements Serializable {

    /**
     * 图片文件路径
     */
    public String imagePath;

    /**
     * 是否被选中
     */
    public boolean isSelected;
}
