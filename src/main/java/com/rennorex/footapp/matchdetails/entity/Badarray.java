/*
 * Holds one player entry as thirteen public fields, each with a getter and setter. It implements
 * Serializable, so it can be placed in an Intent extra or a Bundle, and it carries the same field
 * names and types as LiueUpZhenxing.
 */
package com.rennorex.footapp.matchdetails.entity;

import java.io.Serializable;

public class Badarray implements Serializable{

    public String avator;
    public String choiceposition;
    public String choicerole;
    public String logo;
    public int matchid;
    public String name;
    public int no;
    public int playerid;
    public String playerposition;
    public String reason;
    /**
     * replytime is the only long field, while the other numeric fields are int.
     */
    public long replytime;
    public int status;
    public int userid;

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
     * Parameters follow the field declaration order, so positional callers must keep that order
     * when fields change.
     */
    public Badarray(String avator, String choiceposition, String choicerole, String logo, int matchid, String name, int no, int playerid, String playerposition, String reason, long replytime, int status, int userid) {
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

    /**
     * Leaves every String null and every number 0 until the setters or direct field writes fill
     * them.
     */
    public Badarray() {
    }

    /**
     * Prints every field in declaration order. String values are wrapped in single quotes, so a
     * null string shows as 'null'.
     */
    @Override
    public String toString() {
        return "Badarray{" +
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
