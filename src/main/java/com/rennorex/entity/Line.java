/*
 * Holds three head counts split by reply state. No total is stored, so callers add them, for
 * example okcount 8 + nocount 5 + badcount 2 = 15 people.
 */
package com.rennorex.entity;

public class Line {
    /**
     * badcount : 123
     * nocount : 123
     * okcount : 123
     */

    public int badcount;//拒绝人数badcount
    public int nocount;//未回复人数nocount
    public int okcount;//确认参赛人数okcount

    public int getBadcount() {
        return badcount;
    }

    public void setBadcount(int badcount) {
        this.badcount = badcount;
    }

    public int getNocount() {
        return nocount;
    }

    public void setNocount(int nocount) {
        this.nocount = nocount;
    }

    public int getOkcount() {
        return okcount;
    }

    public void setOkcount(int okcount) {
        this.okcount = okcount;
    }
}
