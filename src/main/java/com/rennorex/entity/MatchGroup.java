/*
 * Pairs a group name with one CupMatch; the getters and setters read and write the two public
 * fields directly.
 */
package com.rennorex.entity;

public class MatchGroup {
    public String groupname;
    public CupMatch match;

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public CupMatch getMatch() {
        return match;
    }

    public void setMatch(CupMatch match) {
        this.match = match;
    }
}
