/*
 * Holds a set of ids as public fields: seven int ids have getters and setters, while voteid and
 * order_id are longs with no accessors.
 */
package com.rennorex.footapp.mine.bean;

import java.io.Serializable;

/**
 * com.rennorex.footapp.mine.bean
 */

public class MessageData implements Serializable {


    public int cupid;
    public int groundid;
    public int matchid;
    public int teamid;
    public int noticeid;
    public int userid;
    public int playerid;
    /**
     * voteid and order_id can only be read and written through the fields themselves, since no
     * getter or setter exists for them.
     */
    public long voteid;
    public long order_id;

    /**
     * Each accessor returns or stores the public field directly, so using the accessor or the
     * field gives the same value.
     */
    public int getCupid() {
        return cupid;
    }

    public void setCupid(int cupid) {
        this.cupid = cupid;
    }

    public int getGroundid() {
        return groundid;
    }

    public void setGroundid(int groundid) {
        this.groundid = groundid;
    }

    public int getMatchid() {
        return matchid;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public int getNoticeid() {
        return noticeid;
    }

    public void setNoticeid(int noticeid) {
        this.noticeid = noticeid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }
}
