/*
 * Wraps a photo-detail response: a result string plus a PhotoDetailData holding the photo, its
 * comment list, its thumbs-up list and a thumbs-up flag. The outer class has no accessors, so data
 * and result are read as public fields.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoDetail implements Serializable{

    public PhotoDetailData data;
    public String result;

    /**
     * Inner, non-static class, so it can only be created through an enclosing PhotoDetail, and it
     * serializes that object along with itself.
     */
    public class PhotoDetailData implements Serializable{
        public List<CupComment> commentlist;
        /**
         * The flag is kept as a String rather than a boolean; it is null until set.
         */
        public String isthumbsup;
        public List<CupThumbsup> thumbsuplist;
        public CompetitionPhoto photo;

        public List<CupComment> getCommentlist() {
            return commentlist;
        }
        public String getIsthumbsup() {
            return isthumbsup;
        }
        public CompetitionPhoto getPhoto() {
            return photo;
        }
        public List<CupThumbsup> getThumbsuplist() {
            return thumbsuplist;
        }
        public void setCommentlist(List<CupComment> commentlist) {
            this.commentlist = commentlist;
        }
        public void setIsthumbsup(String isthumbsup) {
            this.isthumbsup = isthumbsup;
        }
        public void setPhoto(CompetitionPhoto photo) {
            this.photo = photo;
        }
        public void setThumbsuplist(List<CupThumbsup> thumbsuplist) {
            this.thumbsuplist = thumbsuplist;
        }
    }
}
