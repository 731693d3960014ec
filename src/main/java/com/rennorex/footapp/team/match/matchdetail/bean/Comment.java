/*
 * Serializable comment with an id, text, and the two people it links, a Fromperson and a Toperon.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

public class Comment implements Serializable {
    public int commentid;
    public String content;
    public Fromperson fromperson;
    public Toperon toperon;

    /**
     * Builds the string from each person's own toString. Toperon does not override it, so that
     * part prints Object's default form.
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
