/*
 * Holds one match event: who did it, when and what kind. It can link two more events of the same
 * type through assist and subdown, so events form a small tree. toString prints the event and
 * then, recursively, each linked event, as a run of JSON-like objects joined by commas.
 */
package com.rennorex.entity;

import java.io.Serializable;

public class MatchCaseInfo implements Serializable {
    public String desc;
    public String event;
    public int playerid;// 事件中的球员ID

    public String playername;
    public int time;
    public long id;
    public String mark;
    public MatchCaseInfo assist;
    public MatchCaseInfo subdown;
    /**
     * Kept as a plain Object, so a value of any type can be stored here; toString does not print
     * it.
     */
    public Object isrival;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public Object getIsrival() {
        return isrival;
    }

    public void setIsrival(Object isrival) {
        this.isrival = isrival;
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

    public MatchCaseInfo getAssist() {
        return assist;
    }

    public void setAssist(MatchCaseInfo assist) {
        this.assist = assist;
    }

    public MatchCaseInfo getSubdown() {
        return subdown;
    }

    public void setSubdown(MatchCaseInfo subdown) {
        this.subdown = subdown;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Only playerid, event, time, id and mark are written; desc, playername and isrival are left
     * out. A null event or mark prints as the text null inside quotes, e.g. "event":"null".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{" +
                "\"playerid\":" + getPlayerid() +
                ",\"event\":\"" + event + '\"' +
                ",\"time\":" + time +
                ",\"id\":" + id +
                ",\"mark\":\"" + mark + '\"');
        sb.append("}");

        // Linked events are appended after the closing brace, not nested inside it, so an event
        // with an assist gives {...},{...}. Each linked event repeats this for its own assist and
        // subdown.
        if (getAssist() != null) {
            sb.append("," + getAssist().toString());
        }
        if (getSubdown() != null) {
            sb.append("," + getSubdown().toString());
        }
        return sb.toString();
    }

    public String toStr() {

        StringBuffer mappedInfo = new StringBuffer();
        return mappedInfo.toString();
    }

}
