/*
 * Holds the details of one photo entry: team and rival names, the creator's id, time, logo and
 * name, comment and thumbs-up counts, a url, a zone id, a description and an object id. Each field
 * is public and also has a plain getter and setter with no checks. It implements Serializable and
 * every field is a String or int, so instances serialize with no further requirements.
 */
package com.rennorex.entity;

import java.io.Serializable;

public class PhotoDetail implements Serializable {
    public String teamname;
    public String rivalname;
    public String createrId;
    /**
     * Creation time is kept as text; nothing here parses or validates it.
     */
    public String createrTime;
    public String createrLogo;
    public String createrName;
    /**
     * Counts default to 0; nothing here stops them from going negative or keeps them in step with
     * any comment list.
     */
    public int commentcount;
    public int thumbsupcount;
    /**
     * Stored exactly as given; unlike Player.setLogo, no query suffix is appended.
     */
    public String url;
    /**
     * The zone id is an int while objectId is a String, so the two are kept as different kinds of
     * key.
     */
    public int zoneId;
    public String desc;
    public String objectId;

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getRivalname() {
        return rivalname;
    }

    public void setRivalname(String rivalname) {
        this.rivalname = rivalname;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getCreaterTime() {
        return createrTime;
    }

    public void setCreaterTime(String createrTime) {
        this.createrTime = createrTime;
    }

    public String getCreaterLogo() {
        return createrLogo;
    }

    public void setCreaterLogo(String createrLogo) {
        this.createrLogo = createrLogo;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getThumbsupcount() {
        return thumbsupcount;
    }

    public void setThumbsupcount(int thumbsupcount) {
        this.thumbsupcount = thumbsupcount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
