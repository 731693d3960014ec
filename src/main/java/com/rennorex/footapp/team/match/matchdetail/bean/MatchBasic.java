/*
 * Serializable summary of one match from a team's side: the team's own id, name, logo and colour,
 * the rival's id, name and logo, and the competition, schedule and result fields. Every field is
 * public and has a plain getter and setter, so code may read and write either way. No method
 * derives one field from another or checks any value.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import java.io.Serializable;

public class MatchBasic implements Serializable {
    public String color;
    /**
     * cupid is a String while matchid, teamid and rivalid are ints, so these ids cannot be
     * compared directly.
     */
    public String cupid;
    public String cuptype;
    /**
     * goals and loses are ints that stay 0 until set, so a zero score cannot be told apart from a
     * missing one.
     */
    public int goals;
    public String ground;
    public String groupname;
    /**
     * joinstatus and matchstatus are plain int codes; this class defines no constants for them.
     */
    public int joinstatus;
    public String lineuptype;
    public String logo;
    public int loses;
    public int matchid;
    public int matchstatus;
    public String name;
    public String remark;
    public int rivalid;
    public String rivallogo;
    public String rivalname;
    public String rounds;
    /**
     * starttime and starttimems are stored independently; setting one does not update the other,
     * so callers must keep them consistent.
     */
    public String starttime;
    /**
     * A long, so it can hold a millisecond value without overflow where an int could not.
     */
    public long starttimems;
    public String summary;
    public int teamid;
    public String type;

    /**
     * Each getter returns its field with no copy or default, so string getters can return null.
     */
    public String getColor() {
        return color;
    }

    public String getCupid() {
        return cupid;
    }

    public String getCuptype() {
        return cuptype;
    }

    public int getGoals() {
        return goals;
    }

    public String getGround() {
        return ground;
    }

    public String getGroupname() {
        return groupname;
    }

    public int getJoinstatus() {
        return joinstatus;
    }

    public String getLineuptype() {
        return lineuptype;
    }

    public String getLogo() {
        return logo;
    }

    public int getLoses() {
        return loses;
    }

    public int getMatchid() {
        return matchid;
    }

    public int getMatchstatus() {
        return matchstatus;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public int getRivalid() {
        return rivalid;
    }

    public String getRivallogo() {
        return rivallogo;
    }

    public String getRivalname() {
        return rivalname;
    }

    public String getRounds() {
        return rounds;
    }

    public String getStarttime() {
        return starttime;
    }

    public long getStarttimems() {
        return starttimems;
    }

    public String getSummary() {
        return summary;
    }

    public int getTeamid() {
        return teamid;
    }

    public String getType() {
        return type;
    }

    /**
     * Each setter assigns only its own field, with no validation and no change notification.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public void setCupid(String cupid) {
        this.cupid = cupid;
    }

    public void setCuptype(String cuptype) {
        this.cuptype = cuptype;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setJoinstatus(int joinstatus) {
        this.joinstatus = joinstatus;
    }

    public void setLineuptype(String lineuptype) {
        this.lineuptype = lineuptype;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLoses(int loses) {
        this.loses = loses;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public void setMatchstatus(int matchstatus) {
        this.matchstatus = matchstatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRivalid(int rivalid) {
        this.rivalid = rivalid;
    }

    public void setRivallogo(String rivallogo) {
        this.rivallogo = rivallogo;
    }

    public void setRivalname(String rivalname) {
        this.rivalname = rivalname;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    /**
     * Changing this leaves starttime untouched.
     */
    public void setStarttimems(long starttimems) {
        this.starttimems = starttimems;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
