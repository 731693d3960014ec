/*
 * Serializable match event holding its text fields, time, player and rival flag. It can point to
 * two further MatchStatus objects, assist and subdown, so one event can carry linked events.
 * Fields are public and also have plain getters and setters.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

public class MatchStatus implements Serializable {

    /**
     * Recursive reference: an assist is itself a MatchStatus, which may hold its own assist or
     * subdown, so code walking the chain must handle nulls at each level.
     */
    public MatchStatus assist;
    public String avator;
    public String caption;
    public String desc;
    public String event;
    /**
     * id is a long while playerid and time are ints.
     */
    public long id;
    /**
     * An int flag rather than a boolean; nothing here limits it to 0 or 1.
     */
    public int isrival;
    public String mark;
    public int playerid;
    public String playername;
    /**
     * Also a nested MatchStatus, and like assist it is null unless set.
     */
    public MatchStatus subdown;
    public int time;

    public MatchStatus getAssist() {
        return assist;
    }

    public String getAvator() {
        return avator;
    }

    public String getCaption() {
        return caption;
    }

    public String getDesc() {
        return desc;
    }

    public String getEvent() {
        return event;
    }

    public long getId() {
        return id;
    }

    public int getIsrival() {
        return isrival;
    }

    public String getMark() {
        return mark;
    }

    public int getPlayerid() {
        return playerid;
    }

    public String getPlayername() {
        return playername;
    }

    public MatchStatus getSubdown() {
        return subdown;
    }

    public int getTime() {
        return time;
    }

    /**
     * Assigns the reference directly, so a shared MatchStatus can end up inside several events.
     */
    public void setAssist(MatchStatus assist) {
        this.assist = assist;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsrival(int isrival) {
        this.isrival = isrival;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public void setSubdown(MatchStatus subdown) {
        this.subdown = subdown;
    }

    public void setTime(int time) {
        this.time = time;
    }

}
