/*
 * Mutable record of one join request: int userid and playerid plus name, logo and desc strings,
 * each with a getter and a setter. Every field is a String or an int, so the object can be
 * serialized whole, for example into an Intent extra.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 一条入队申请
 */
public class CheckRequest implements Serializable {

    private int userid;

    private String name;

    private String logo;

    private String desc;

    private int playerid;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }
}
