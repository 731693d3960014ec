/*
 * Holds one match's summary record as a mutable Serializable bean. Every field is public and also
 * reachable through a getter and setter pair that reads and writes the same storage with no
 * checks. The record carries the team and rival ids, the rival's name and logo, the goals and
 * loses pair, status codes, and the start time in two separate forms. Because it is Serializable,
 * a whole instance can travel as one Java-serialized object. toString dumps all twenty-three
 * fields in declaration order.
 */
package com.rennorex.footapp.matchdetails.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field makes instances serialized earlier fail to load with InvalidClassException.
 * equals and hashCode are not overridden, so two instances holding the same values are still
 * unequal.
 */
public class MatchBasic implements Serializable {
    public String color;
    public String cupid;
    public String cuptype;
    /**
     * goals and loses are separate ints with nothing linking them. A 3-1 result is goals=3 and
     * loses=1, and no setter rejects negative values.
     */
    public int goals; //进球
    public String ground;
    public String groupname;
    public int joinstatus;
    public String lineuptype; //阵型
    public String logo;
    public int loses; //失球
    public int matchid;
    public int matchstatus;
    public String name;
    public String remark;
    public int rivalid;
    public String rivallogo;
    public String rivalname;
    public String rounds;
    /**
     * starttime and starttimems are stored independently, and setting one never updates the other.
     * Code that changes the start has to set both, or readers of each field will see different
     * times.
     */
    public String starttime;
    public long starttimems;
    public String summary;
    public int teamid;
    public String type;

    /**
     * Leaves every String null and every number 0 until assigned, so a reader cannot tell an unset
     * matchid or teamid from a real 0.
     */
    public MatchBasic() {
        super();
    }

    /**
     * Copies each argument into its same-named field, in alphabetical parameter order. loses,
     * matchid and matchstatus are three ints in a row, and long runs of Strings sit side by side,
     * so swapped arguments compile silently and land in the wrong fields.
     */
    public MatchBasic(String color, String cupid, String cuptype, int goals, String ground, String groupname, int joinstatus, String lineuptype, String logo, int loses, int matchid, int matchstatus, String name, String remark, int rivalid, String rivallogo, String rivalname, String rounds, String starttime, long starttimems, String summary, int teamid, String type) {
        this.color = color;
        this.cupid = cupid;
        this.cuptype = cuptype;
        this.goals = goals;
        this.ground = ground;
        this.groupname = groupname;
        this.joinstatus = joinstatus;
        this.lineuptype = lineuptype;
        this.logo = logo;
        this.loses = loses;
        this.matchid = matchid;
        this.matchstatus = matchstatus;
        this.name = name;
        this.remark = remark;
        this.rivalid = rivalid;
        this.rivallogo = rivallogo;
        this.rivalname = rivalname;
        this.rounds = rounds;
        this.starttime = starttime;
        this.starttimems = starttimems;
        this.summary = summary;
        this.teamid = teamid;
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCupid() {
        return cupid;
    }

    public void setCupid(String cupid) {
        this.cupid = cupid;
    }

    public String getCuptype() {
        return cuptype;
    }

    public void setCuptype(String cuptype) {
        this.cuptype = cuptype;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getJoinstatus() {
        return joinstatus;
    }

    public void setJoinstatus(int joinstatus) {
        this.joinstatus = joinstatus;
    }

    public String getLineuptype() {
        return lineuptype;
    }

    public void setLineuptype(String lineuptype) {
        this.lineuptype = lineuptype;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLoses() {
        return loses;
    }

    public void setLoses(int loses) {
        this.loses = loses;
    }

    public int getMatchid() {
        return matchid;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public int getMatchstatus() {
        return matchstatus;
    }

    public void setMatchstatus(int matchstatus) {
        this.matchstatus = matchstatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRivalid() {
        return rivalid;
    }

    public void setRivalid(int rivalid) {
        this.rivalid = rivalid;
    }

    public String getRivallogo() {
        return rivallogo;
    }

    public void setRivallogo(String rivallogo) {
        this.rivallogo = rivallogo;
    }

    public String getRivalname() {
        return rivalname;
    }

    public void setRivalname(String rivalname) {
        this.rivalname = rivalname;
    }

    public String getRounds() {
        return rounds;
    }

    public void setRounds(String rounds) {
        this.rounds = rounds;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public long getStarttimems() {
        return starttimems;
    }

    public void setStarttimems(long starttimems) {
        this.starttimems = starttimems;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * String fields are wrapped in single quotes and numbers are printed bare. A null String
     * prints as 'null', which looks the same as the text null. With goals=3 and loses=1 the output
     * contains goals=3 and later loses=1.
     */
    @Override
    public String toString() {
        return "MatchBasic{" +
                "color='" + color + '\'' +
                ", cupid='" + cupid + '\'' +
                ", cuptype='" + cuptype + '\'' +
                ", goals=" + goals +
                ", ground='" + ground + '\'' +
                ", groupname='" + groupname + '\'' +
                ", joinstatus=" + joinstatus +
                ", lineuptype='" + lineuptype + '\'' +
                ", logo='" + logo + '\'' +
                ", loses=" + loses +
                ", matchid=" + matchid +
                ", matchstatus=" + matchstatus +
                ", name='" + name + '\'' +
                ", remark='" + remark + '\'' +
                ", rivalid=" + rivalid +
                ", rivallogo='" + rivallogo + '\'' +
                ", rivalname='" + rivalname + '\'' +
                ", rounds='" + rounds + '\'' +
                ", starttime='" + starttime + '\'' +
                ", starttimems=" + starttimems +
                ", summary='" + summary + '\'' +
                ", teamid=" + teamid +
                ", type='" + type + '\'' +
                '}';
    }
}
