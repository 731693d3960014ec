/*
 * Holds one photo for the full-screen viewer: URL, byte size, like and comment counts and poster
 * details; BigImageFragment reads url and size and may overwrite url.
 */
package com.rennorex.footapp.team.space.bean;

import java.io.Serializable;

/**
 * <p/>
 * 相册图片详情实体类
 *
 */
public class SpacePhotoDetail implements Serializable {

    public int teamid;
    public int id;
    public String type;
    public String url;
    /**
     * Starts as the empty string rather than null when nothing sets it.
     */
    public String objectId="";
    public long size;
    public int thumbsupcount;
    public int commentcount;

    public int lastCommentId;
    public String desc;
    public long personid;
    public String personname;
    public String personavator;
    public String createtime;

    public SpacePhotoDetail() {
    }


}
