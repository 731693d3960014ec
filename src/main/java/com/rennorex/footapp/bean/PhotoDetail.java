/*
 * Serializable detail for a single photo: its url and objectId, description, and comment and like
 * counts. It also holds the creator's id, name, logo and time, the two team names, and the id of
 * the zone it belongs to. Fields are public, and each has a plain getter and setter with no
 * checks.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class PhotoDetail implements Serializable {
    /**
     * Counts are ints stored exactly as received; nothing here keeps them in step with any comment
     * or like list.
     */
    public int commentcount;
    /**
     * createrId is a long while zoneId is an int, so moving a value between them needs a cast.
     */
    public long createrId;
    public String createrLogo;
    public String createrName;
    public String createrTime;
    public String desc;
    //url 的唯一标识
    public String objectId;
    public String rivalname;
    public String teamname;
    public int thumbsupcount;
    public String url;
    /**
     * The zone is linked by its id only; no reference to the zone object is kept.
     */
    public int zoneId;

    public int getCommentcount() {
        return commentcount;
    }

    public long getCreaterId() {
        return createrId;
    }

    public String getCreaterLogo() {
        return createrLogo;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getCreaterTime() {
        return createrTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getRivalname() {
        return rivalname;
    }

    public String getTeamname() {
        return teamname;
    }

    public int getThumbsupcount() {
        return thumbsupcount;
    }

    public String getUrl() {
        return url;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setCreaterId(long createrId) {
        this.createrId = createrId;
    }

    public void setCreaterLogo(String createrLogo) {
        this.createrLogo = createrLogo;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setCreaterTime(String createrTime) {
        this.createrTime = createrTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setRivalname(String rivalname) {
        this.rivalname = rivalname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public void setThumbsupcount(int thumbsupcount) {
        this.thumbsupcount = thumbsupcount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }
}
