/*
 * Holds one event linked to a match event: avator, caption, desc, event, mark and player fields,
 * an id and a time. It implements Serializable, and every field is a String or a primitive, so the
 * whole object can be serialized as it stands.
 */
package com.rennorex.footapp.matchdetails.entity;

import java.io.Serializable;

/**
 * 比赛事件的关联事件（进球的助攻、换人的换下球员）
 */
public class MatchDetailsAssist implements Serializable {

    public String avator;
    public String caption;
    public String desc;
    public String event;
    /**
     * id is a long while playerid and time are ints, so ids from other records must not be
     * narrowed when copied into playerid.
     */
    public long id;
    /**
     * isrival is text rather than a boolean, so callers compare the string themselves, and a null
     * value fails any equals call made on it.
     */
    public String isrival;
    public String mark;
    public int playerid;
    public String playername;
    public int time;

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

    /**
     * desc is the only field with a setter and no getter; read it from the public field.
     */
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
}
