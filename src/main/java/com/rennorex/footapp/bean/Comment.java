/*
 * Holds one comment with its sender, recipient, text and id, and is serializable along with both
 * persons.
 */
package com.rennorex.footapp.bean;

import com.rennorex.footapp.team.space.bean.ZonePerson;

import java.io.Serializable;

public class Comment implements Serializable {
    public ZonePerson fromperson;
    public ZonePerson toperon;
    public String content;
    public int commentid;

    /**
     * Calls toString on both persons, so both must be non-null here; commentid is not printed.
     */
    @Override
    public String toString() {
        return "Comment [fromperson=" + fromperson.toString() + ", toperson=" + toperon.toString() + ", content="
                + content + "]";
    }

}
