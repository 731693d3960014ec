/*
 * Holds a photo's comments and its thumbs-up PhotoPerson list, both public and null until filled.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 照片详情的评论和点赞
 */
public class PhotoZoneData implements Serializable {

    public List<Comment> comment;

    public List<PhotoPerson> thumbsup;

    public List<Comment> getComment() {
        return comment;
    }

    public List<PhotoPerson> getThumbsup() {
        return thumbsup;
    }
}
