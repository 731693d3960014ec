/*
 * Holds one player's profile within a team: personal details, shirt number, roles, group flags,
 * positions and ids. The three array fields are stored and returned as the same array objects, so
 * editing an array obtained from a getter changes this item. The fields desc, playerid, teamid,
 * teamname, type and userid have setters but no getters.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 球员详情
 */
public class FootbarMemberItem implements Serializable {

    private String name;

    private String remarkname;

    /**
     * Age, height and weight are ints that default to 0 and are not range-checked, so 0 can mean
     * either unset or a stored value.
     */
    private int age;

    private int height;

    private int weight;

    private String phone;

    /**
     * Shirt number is a String here, unlike the int no in Leave and Position, so copying between
     * them needs a conversion.
     */
    private String no;

    /**
     * Null until set; getRole and setRole pass the array reference through without copying it.
     */
    private String[] role;

    /**
     * Admin is a String kept apart from iscreator; the class holds no rule linking the two.
     */
    private String admin;

    /**
     * Stored as an int rather than a boolean, and nothing limits it to 0 or 1.
     */
    private int iscreator;

    private String[] groupflag;

    private String[] position;

    private String logo;

    private String desc;

    private int playerid;

    private int teamid;

    private String teamname;

    private int type;

    private int userid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarkname() {
        return remarkname;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String[] getRole() {
        return role;
    }

    public void setRole(String[] role) {
        this.role = role;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public int getIscreator() {
        return iscreator;
    }

    public void setIscreator(int iscreator) {
        this.iscreator = iscreator;
    }

    public String[] getGroupflag() {
        return groupflag;
    }

    public void setGroupflag(String[] groupflag) {
        this.groupflag = groupflag;
    }

    public String[] getPosition() {
        return position;
    }

    public void setPosition(String[] position) {
        this.position = position;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
