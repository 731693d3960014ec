/*
 * Holds one album photo: its URL, object id, and comment and thumbs-up counts. All fields are
 * public; the counts default to 0 and are not checked.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 比赛相册里的一张照片
 */
public class MatchZoneUrls implements Serializable {

    public String url;

    public String objectId;

    public int commentcount;

    public int thumbsupcount;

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
