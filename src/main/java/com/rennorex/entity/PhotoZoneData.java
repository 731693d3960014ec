package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 照片详情的评论和点赞
 */
public class PhotoZoneData implements Serializable {

    private List<Comment> comment;

    private List<PhotoPerson> thumbsup;

    public List<Comment> getComment() {
        return comment;
    }

    public List<PhotoPerson> getThumbsup() {
        return thumbsup;
    }
}
