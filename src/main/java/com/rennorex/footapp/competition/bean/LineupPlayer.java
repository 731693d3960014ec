/*
 * Describes one entry in a lineup: an avatar string, an int no, a position, a name, player and
 * user ids, and an isstop value. Each of these sits behind a plain getter and setter.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class LineupPlayer implements Serializable {
    public String avator;
    public int no;
    public String position;
    public String name;
    /**
     * playerid and userid are separate ints, so one entry can carry both ids; nothing here checks
     * that either is set.
     */
    public int playerid;
    public int userid;
    /**
     * isstop is an int, not a boolean, and no range is enforced here.
     */
    public int isstop;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getIsstop() {
        return isstop;
    }

    public void setIsstop(int isstop) {
        this.isstop = isstop;
    }
}
