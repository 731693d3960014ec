/*
 * Holds one comment: an int id, its text, and two person objects from the team match-detail bean
 * package. Unlike the lineup entities in this package it does not implement Serializable, so it
 * cannot travel as a Serializable Intent extra as it stands.
 */
package com.rennorex.footapp.matchdetails.entity;

import com.rennorex.footapp.team.match.matchdetail.bean.Fromperson;
import com.rennorex.footapp.team.match.matchdetail.bean.Toperon;

public class Comment {

    public int commentid;
    public String content;
    public Fromperson fromperson;
    public Toperon toperon;

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Fromperson getFromperson() {
        return fromperson;
    }

    public void setFromperson(Fromperson fromperson) {
        this.fromperson = fromperson;
    }

    public Toperon getToperon() {
        return toperon;
    }

    public void setToperon(Toperon toperon) {
        this.toperon = toperon;
    }

    /**
     * Stores both person objects by reference, so later changes made through the caller's
     * references are visible here.
     */
    public Comment(int commentid, String content, Fromperson fromperson, Toperon toperon) {
        this.commentid = commentid;
        this.content = content;
        this.fromperson = fromperson;
        this.toperon = toperon;
    }

    public Comment() {
    }

    /**
     * The output for the two person fields comes from their own toString methods.
     */
    @Override
    public String toString() {
        return "Comment{" +
                "commentid=" + commentid +
                ", content='" + content + '\'' +
                ", fromperson=" + fromperson +
                ", toperon=" + toperon +
                '}';
    }
}
