package com.rennorex.footapp.team.space.bean;

import java.io.Serializable;

/**
 * <p/>
 * 相册图片实体类
 *
 */
public class ImageBean implements Serializable {//本地原图数据实体

    /**
     * Local original image entry; url and size are both kept as text.
     */
    public String url;//原图路径
    public String size;//原图大小

}
