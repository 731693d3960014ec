/*
 * Describes one player's sign-up or leave entry for a match: display details, chosen position and
 * role, ids, reason, reply time and status. Only logo, name, no, playerposition and reason can be
 * read back; the other fields are set-only. Its fields match Position's, except that
 * playerposition here is called positionname in Position.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 比赛报名或请假的一名球员
 */
public class Leave implements Serializable {

    private String logo;

    private String name;

    private int no;

    private String playerposition;

    private String choiceposition;

    private String choicerole;

    private int matchid;

    private int playerid;

    private String reason;

    /**
     * A long whose unit or time zone this class does not fix; it is 0 until set.
     */
    private long replytime;

    /**
     * An int status with no range check; this class does not define what each value means.
     */
    private int status;

    private int userid;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getPlayerposition() {
        return playerposition;
    }

    public void setPlayerposition(String playerposition) {
        this.playerposition = playerposition;
    }

    public void setChoiceposition(String choiceposition) {
        this.choiceposition = choiceposition;
    }

    public void setChoicerole(String choicerole) {
        this.choicerole = choicerole;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReplytime(long replytime) {
        this.replytime = replytime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
