/*
 * One roster row for a team player: avatar, ids, name, position text, type, shirt number, admin
 * flag and remark name. It also has two booleans, isreinvite and isSelect, that start false.
 * isSelect has no accessors and is used only as a public field.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class TeamPlayerInfo implements Serializable {

    public String avator;
    /**
     * Ids here are ints, unlike the long userid in TeamPlayerDetailInfo.
     */
    public int userid;
    public String name;
    public int playerid;
    public String position;
    public int type;
    public int birthday_tips;
    /**
     * The shirt number is a plain int, and 0 is both the default and a value a caller can set.
     */
    public int no;
    public int admin;
    public String remarkname;
    /**
     * Read through isreinvite() and written through setIsreinvite. The getter shares the field's
     * name, which Java allows because fields and methods use separate namespaces.
     */
    public boolean isreinvite;
    /**
     * Whether the row is picked in a player selector list.
     */
    public boolean isSelect;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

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

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBirthday_tips() {
        return birthday_tips;
    }

    public void setBirthday_tips(int birthday_tips) {
        this.birthday_tips = birthday_tips;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getAdmin() {
        return admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public String getRemarkname() {
        return remarkname;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
    }

    public boolean isreinvite() {
        return isreinvite;
    }

    public void setIsreinvite(boolean isreinvite) {
        this.isreinvite = isreinvite;
    }
}
