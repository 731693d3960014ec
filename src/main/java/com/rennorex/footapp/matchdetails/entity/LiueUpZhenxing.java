/*
 * Holds one player entry as thirteen public fields with getters and setters. It implements
 * Serializable, so it can travel in Intent extras and inside LineupList. The lineup screen gets
 * one from each position button. When that entry is present, the screen reads only its player id
 * and sends it together with the button's tag.
 */
package com.rennorex.footapp.matchdetails.entity;

import java.io.Serializable;

public class LiueUpZhenxing implements Serializable {
    public String avator;
    /**
     * The save path of the lineup screen does not read this field. It sends the button tag as
     * "choiceposition" instead.
     */
    public String choiceposition;
    public String choicerole;
    public String logo;
    public int matchid;
    public String name;
    public int no;
    /**
     * This is the value the lineup save sends as "playerid" for each filled button.
     */
    public int playerid;
    public String playerposition;
    public String reason;
    public long replytime;
    public int status;
    public int userid;

    /**
     * Leaves every String null and every number 0, so readers of a bare instance must expect
     * nulls.
     */
    public LiueUpZhenxing() {
    }

    /**
     * Parameter order matches the field declaration order and Badarray's constructor, which
     * positional callers rely on.
     */
    public LiueUpZhenxing(String avator, String choiceposition, String choicerole, String logo, int matchid, String name, int no, int playerid, String playerposition, String reason, long replytime, int status, int userid) {
        this.avator = avator;
        this.choiceposition = choiceposition;
        this.choicerole = choicerole;
        this.logo = logo;
        this.matchid = matchid;
        this.name = name;
        this.no = no;
        this.playerid = playerid;
        this.playerposition = playerposition;
        this.reason = reason;
        this.replytime = replytime;
        this.status = status;
        this.userid = userid;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getChoiceposition() {
        return choiceposition;
    }

    public void setChoiceposition(String choiceposition) {
        this.choiceposition = choiceposition;
    }

    public String getChoicerole() {
        return choicerole;
    }

    public void setChoicerole(String choicerole) {
        this.choicerole = choicerole;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getMatchid() {
        return matchid;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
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

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public String getPlayerposition() {
        return playerposition;
    }

    public void setPlayerposition(String playerposition) {
        this.playerposition = playerposition;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getReplytime() {
        return replytime;
    }

    public void setReplytime(long replytime) {
        this.replytime = replytime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * Lists all thirteen fields in declaration order, with String values in single quotes and
     * numbers printed bare.
     */
    @Override
    public String toString() {
        return "LiueUpAbove{" +
                "avator='" + avator + '\'' +
                ", choiceposition='" + choiceposition + '\'' +
                ", choicerole='" + choicerole + '\'' +
                ", logo='" + logo + '\'' +
                ", matchid=" + matchid +
                ", name='" + name + '\'' +
                ", no=" + no +
                ", playerid=" + playerid +
                ", playerposition='" + playerposition + '\'' +
                ", reason='" + reason + '\'' +
                ", replytime=" + replytime +
                ", status=" + status +
                ", userid=" + userid +
                '}';
    }
}
