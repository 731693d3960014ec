/*
 * Full record of one player within a team: contact, shirt number, body data, appearances, position
 * and role lists, group flags and owning team. Each field has a getter and setter pair that stores
 * and returns the value unchanged.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class TeamPlayerDetailInfo implements Serializable {

    public String phone;
    public String remarkname;
    public int admin;
    public int playerid;
    public int type;
    public int no;
    public long userid;
    /**
     * Null until assigned. getPosition returns this same list object, so changes made through it
     * alter this record.
     */
    public List<TeamPosition> position;
    public String logo;
    public String name;
    /**
     * Weight and height are ints with no unit given, and nothing checks their range.
     */
    public int weight;
    public int height;
    public int appearance;
    public int age;
    public List<TeamRole> role;
    /**
     * Group flags are plain strings here, unlike the open List<?> in the top-list entries.
     */
    public List<String> groupflag;
    public String teamname;//球队名称
    public int teamid;

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public int getTeamid() {
        return teamid;
    }

    /**
     * The team id is an int here, matching TeamDataResponse and not the long in TeamInfoResponse.
     */
    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarkname() {
        return remarkname;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
    }

    public int getAdmin() {
        return admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public long getUserid() {
        return userid;
    }

    /**
     * Takes an int, which Java widens to long on assignment, so setUserid(42) stores 42L. An id
     * beyond the int range can be written only through the public field.
     */
    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAppearance() {
        return appearance;
    }

    public void setAppearance(int appearance) {
        this.appearance = appearance;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public List<TeamPosition> getPosition() {
        return position;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show up in this record.
     */
    public void setPosition(List<TeamPosition> position) {
        this.position = position;
    }

    public List<TeamRole> getRole() {
        return role;
    }

    public void setRole(List<TeamRole> role) {
        this.role = role;
    }

    public List<String> getGroupflag() {
        return groupflag;
    }

    public void setGroupflag(List<String> groupflag) {
        this.groupflag = groupflag;
    }

}
