/*
 * Plain value holder for new comment and thumbs-up totals: the constructor copies all four
 * arguments into public fields, and nothing here checks or changes them.
 */
package com.rennorex.footapp.event;

/**
 * 相册图片的评论数和点赞数有变化（按 photoId + objectId 找到图片）。
 */
public class PhotoCommentEvent {

    public String objectId;
    public int photoId;
    public int commentCount;
    public int thumbsUpCount;

    public PhotoCommentEvent(String objectId, int photoId, int commentCount, int thumbsUpCount) {
        this.objectId = objectId;
        this.photoId = photoId;
        this.commentCount = commentCount;
        this.thumbsUpCount = thumbsUpCount;
    }
}
