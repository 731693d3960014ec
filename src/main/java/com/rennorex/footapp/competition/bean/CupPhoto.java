/*
 * Represents a single photo with a String id, an image url, comment and like counters, and a
 * boolean selection flag. CupAlbumData and MatchAlBumData each hold a list of these.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class CupPhoto implements Serializable {
    public String id;
    public String url;
    public int comment_num;//评论数
    public int thumbsup_num;//点赞数
    /**
     * isSelect is exposed as the bean property select through isSelect() and setSelect(), and it
     * starts false for a new object.
     */
    public boolean isSelect;

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getThumbsup_num() {
        return thumbsup_num;
    }

    public void setThumbsup_num(int thumbsup_num) {
        this.thumbsup_num = thumbsup_num;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
