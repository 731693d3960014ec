package com.rennorex.entity;

import java.io.Serializable;

/**
 * 比赛相册里的一张照片
 */
public class MatchZoneUrls implements Serializable {

    private String url;

    private String objectId;

    private int commentcount;

    private int thumbsupcount;

    public String getUrl() {
        return url;
    }

    public String getObjectId() {
        return objectId;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public int getThumbsupcount() {
        return thumbsupcount;
    }
}
