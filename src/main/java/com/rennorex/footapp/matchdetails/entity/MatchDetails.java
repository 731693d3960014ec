/*
 * Holds one entry of a match's event list as a Serializable bean with public fields and getter and
 * setter pairs. The entry carries the player's id and name, event, caption, desc and mark text, a
 * time value, the isrival marker and an attached MatchDetailsAssist.
 */
package com.rennorex.footapp.matchdetails.entity;

import java.io.Serializable;

/**
 * Java serialization writes assist as part of the object. If assist refers to an object that is
 * not Serializable, writing throws NotSerializableException; a null assist writes fine. With no
 * serialVersionUID declared, changing the fields breaks loading of data serialized earlier.
 */
public class MatchDetails implements Serializable {
    public String avator ;
    public String caption ;
    public String desc ;
    public String event ;
    public long id ;
    /**
     * isrival is a String rather than a boolean, so tests on it need equals, not ==.
     */
    public String isrival ;
    public String mark ;
    public int playerid ;
    public String playername ;
    public int time ;
    /**
     * This field shares its name with MatchSaikuang.assist but holds a single MatchDetailsAssist
     * rather than a list of MatchDetails. Keep the two apart in code that reaches both.
     */
    public MatchDetailsAssist assist;

    /**
     * Fields stay null or 0 until set, so playerid 0 or time 0 cannot be told apart from real zero
     * values.
     */
    public MatchDetails() {
        super();
    }

    public MatchDetails(String avator, String caption, String desc, String event, long id, String isrival, String mark, int playerid, String playername, int time, MatchDetailsAssist assist) {
        this.avator = avator;
        this.caption = caption;
        this.desc = desc;
        this.event = event;
        this.id = id;
        this.isrival = isrival;
        this.mark = mark;
        this.playerid = playerid;
        this.playername = playername;
        this.time = time;
        this.assist = assist;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIsrival() {
        return isrival;
    }

    public void setIsrival(String isrival) {
        this.isrival = isrival;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public String getPlayername() {
        return playername;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public MatchDetailsAssist getAssist() {
        return assist;
    }

    public void setAssist(MatchDetailsAssist assist) {
        this.assist = assist;
    }


    /**
     * The nested assist prints through its own toString, or as assist=null when unset.
     */
    @Override
    public String toString() {
        return "MatchDetails{" +
                "avator='" + avator + '\'' +
                ", caption='" + caption + '\'' +
                ", desc='" + desc + '\'' +
                ", event='" + event + '\'' +
                ", id=" + id +
                ", isrival='" + isrival + '\'' +
                ", mark='" + mark + '\'' +
                ", playerid=" + playerid +
                ", playername='" + playername + '\'' +
                ", time=" + time +
                ", assist=" + assist +
                '}';
    }
}
