/*
 * Serializable model of one team member that combines profile, team and invitation fields with a
 * boolean check flag. Every field is public and also has a getter and setter, so both routes read
 * and write the same state. The three String[] fields hold multi-valued data, and the all-args
 * constructor fills every field in declaration order.
 */
package com.rennorex.footapp.team.player.bean;

import java.io.Serializable;
import java.util.Arrays;

public class FootbarMember implements Serializable {
    public String admin;
    public int beinvit;
    public String desc;
    /**
     * May be null when not set; getters and setters hand out and store this array reference
     * directly, so an edit made through either side changes the member.
     */
    public String[] groupflag;
    public int invitstatus;
    public String logo;
    public String name;
    /**
     * Held as a String, unlike FootballNumber's Integer, so any numeric conversion is left to
     * callers.
     */
    public String no;
    public String phone;
    public int playerid;
    public String[] position;
    public String remarkname;
    public String[] role;
    public int teamid;
    public String teamname;
    public int type;
    public int userid;
    public boolean check;


    /**
     * Leaves every field at 0, false or null until it is set.
     */
    public FootbarMember(){

    }

    /**
     * Assigns all eighteen parameters straight to fields with no checks; the arguments are
     * positional, so swapping two String or two int arguments still compiles and puts values in
     * the wrong fields.
     */
    public FootbarMember(String admin, int beinvit, String desc, String[] groupflag, int invitstatus, String logo, String name, String no, String phone, int playerid, String[] position, String remarkname, String[] role, int teamid, String teamname, int type, int userid, boolean check) {
        this.admin = admin;
        this.beinvit = beinvit;
        this.desc = desc;
        this.groupflag = groupflag;
        this.invitstatus = invitstatus;
        this.logo = logo;
        this.name = name;
        this.no = no;
        this.phone = phone;
        this.playerid = playerid;
        this.position = position;
        this.remarkname = remarkname;
        this.role = role;
        this.teamid = teamid;
        this.teamname = teamname;
        this.type = type;
        this.userid = userid;
        this.check = check;
    }

    public String getAdmin() {
        return admin;
    }

    public int getBeinvit() {
        return beinvit;
    }

    public String getDesc() {
        return desc;
    }

    public String[] getGroupflag() {
        return groupflag;
    }

    public int getInvitstatus() {
        return invitstatus;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public String getPhone() {
        return phone;
    }

    public int getPlayerid() {
        return playerid;
    }

    public String[] getPosition() {
        return position;
    }

    public String getRemarkname() {
        return remarkname;
    }

    /**
     * Returns the live array, which is null if it was never set.
     */
    public String[] getRole() {
        return role;
    }

    public int getTeamid() {
        return teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public int getType() {
        return type;
    }

    public int getUserid() {
        return userid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setBeinvit(int beinvit) {
        this.beinvit = beinvit;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGroupflag(String[] groupflag) {
        this.groupflag = groupflag;
    }

    public void setInvitstatus(int invitstatus) {
        this.invitstatus = invitstatus;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public void setPosition(String[] position) {
        this.position = position;
    }

    public void setRemarkname(String remarkname) {
        this.remarkname = remarkname;
    }

    public void setRole(String[] role) {
        this.role = role;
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

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the contents of the three arrays, or null for a missing one, in
        // place of an array identity string.
        return "FootbarMember{" +
                "admin='" + admin + '\'' +
                ", beinvit=" + beinvit +
                ", desc='" + desc + '\'' +
                ", groupflag=" + Arrays.toString(groupflag) +
                ", invitstatus=" + invitstatus +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", no='" + no + '\'' +
                ", phone='" + phone + '\'' +
                ", playerid=" + playerid +
                ", position=" + Arrays.toString(position) +
                ", remarkname='" + remarkname + '\'' +
                ", role=" + Arrays.toString(role) +
                ", teamid=" + teamid +
                ", teamname='" + teamname + '\'' +
                ", type=" + type +
                ", userid=" + userid +
                ", check=" + check +
                '}';
    }
}
