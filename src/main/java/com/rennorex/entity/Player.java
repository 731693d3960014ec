package com.rennorex.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one player's profile and statistics as a serializable record: ids, counts, name, number,
 * logo, team name, group flags and lists of role and position entries. Numeric ids and counts are
 * all doubles, so callers that need whole numbers must cast, for example (int) 7.0 gives 7. Most
 * setters only assign, but setLogo rewrites non-empty values. Fields are public, so writing a
 * field directly skips any setter logic.
 */
public class Player implements Serializable {
    public double playerid;
    public double type;
    public String desc;
    public String name;
    public double isread;
    public double showTimes;
    public double assists;
    public double teamid;
    public double yellows;
    public double goals;
    public double reds;
    public double mvps;
    public double lastCommentId;
    /**
     * A plain boolean, unlike fields such as isread, which are doubles.
     */
    public boolean admin;
    public double lastZoneId;
    public List<String> groupflag;
    /**
     * Both lists use the element type pos; role and position are declared together but are
     * separate references.
     */
    public List<pos> role, position;

    public double getUserid() {
        return userid;
    }

    public void setUserid(double userid) {
        this.userid = userid;
    }

    /**
     * Declared after its accessors; where a field sits in the class body does not change how it is
     * used.
     */
    public double userid;
    public String logo;
    public String teamname;
    /**
     * Held as a String, so leading zeros or non-digit text are kept as given.
     */
    public String no;
    public String operatime;

    public String getLogo() {
        return logo;
    }

    /**
     * A null or empty logo is stored unchanged, and any other value has the fixed query suffix
     * appended, so "a.png" becomes "a.png?imageView2/1/w/200/h/200". Passing a value that already
     * has the suffix adds it a second time, and assigning the public logo field directly bypasses
     * this rewrite.
     */
    public void setLogo(String logo) {
        if (TextUtils.isEmpty(logo)) {
            this.logo = logo;
        } else {
            this.logo = logo + "?imageView2/1/w/200/h/200";
        }
    }

    public double getPlayerid() {
        return playerid;
    }

    public void setPlayerid(double playerid) {
        this.playerid = playerid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(double showTimes) {
        this.showTimes = showTimes;
    }

    public double getAssists() {
        return assists;
    }

    public void setAssists(double assists) {
        this.assists = assists;
    }

    public double getTeamid() {
        return teamid;
    }

    public void setTeamid(double teamid) {
        this.teamid = teamid;
    }

    public double getYellows() {
        return yellows;
    }

    public void setYellows(double yellows) {
        this.yellows = yellows;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public double getType() {
        return type;
    }

    public void setType(double type) {
        this.type = type;
    }

    public double getGoals() {
        return goals;
    }

    public void setGoals(double goals) {
        this.goals = goals;
    }

    public double getReds() {
        return reds;
    }

    public void setReds(double reds) {
        this.reds = reds;
    }

    public double getMvps() {
        return mvps;
    }

    public void setMvps(double mvps) {
        this.mvps = mvps;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public List<String> getGroupflag() {
        return groupflag;
    }

    public void setGroupflag(List<String> groupflag) {
        this.groupflag = groupflag;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public double getIsread() {
        return isread;
    }

    public void setIsread(double isread) {
        this.isread = isread;
    }

    public double getLastCommentId() {
        return lastCommentId;
    }

    public void setLastCommentId(double lastCommentId) {
        this.lastCommentId = lastCommentId;
    }

    public double getLastZoneId() {
        return lastZoneId;
    }

    public void setLastZoneId(double lastZoneId) {
        this.lastZoneId = lastZoneId;
    }

    public String getOperatime() {
        return operatime;
    }

    public void setOperatime(String operatime) {
        this.operatime = operatime;
    }

    public List<pos> getRole() {
        return role;
    }

    public void setRole(List<pos> role) {
        this.role = role;
    }

    public List<pos> getPosition() {
        return position;
    }

    public void setPosition(List<pos> position) {
        this.position = position;
    }

    /**
     * An inner, non-static class: each pos holds a hidden reference to its enclosing Player, so it
     * can only be created from a Player instance, and serializing a pos also serializes that
     * Player.
     */
    public class pos implements Serializable {
        public String type;
        public String value;
    }
}
