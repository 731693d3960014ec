/*
 * A serializable comment with an id, a sender, a recipient and text, set either through the
 * four-argument constructor or through setters.
 */
package com.rennorex.entity;

import java.io.Serializable;

public class Comment  implements Serializable {

    private int commentid;

    /**
     * Leaves the id at 0 and the persons and content null.
     */
    public Comment(){

    }

    /**
     * The toperson argument is stored in the field toperon, which getToperon returns.
     */
    public Comment(int commentid, ZonePerson fromperson, ZonePerson toperson, String content) {
        this.commentid = commentid;
        this.fromperson = fromperson;
        this.toperon = toperson;
        this.content = content;
    }

    public int getCommentid() {
        return commentid;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    public ZonePerson getFromperson() {
        return fromperson;
    }

    public void setFromperson(ZonePerson fromperson) {
        this.fromperson = fromperson;
    }

    public ZonePerson getToperon() {
        return toperon;
    }

    public void setToperon(ZonePerson toperon) {
        this.toperon = toperon;
    }

    /**
     * Declared below the accessors. Being private, these change only through the constructor or
     * the setters.
     */
    private ZonePerson fromperson;
    private ZonePerson toperon;

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }



    /**
     * The id is left out of the text, so two comments with the same persons and content print
     * identically.
     */
    @Override
    public String toString() {
        // Includes both persons; a null person, as after the no-argument constructor,
        // is shown as "null".
        return "Comment [" + "fromperson=" + fromperson + ", "
                + "toperson=" + toperon + ", content=" + content + "]";
    }

}
