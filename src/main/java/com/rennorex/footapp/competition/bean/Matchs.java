/*
 * Holds one match as seen from one team: the team id, the rival's id, name and logo, goals scored
 * and conceded, start time, ground, stage type, status and group name. Every value is a public
 * field that also has a getter and setter, so it can be filled either directly or through the bean
 * accessors. Serializable lets a whole instance travel in a Bundle or Intent. It also carries a
 * nested list of CompetitionMatch, so one instance can act as a container for further match
 * entries.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

/**
 * goals and loses give the score from teamid's side, so goals 2 and loses 1 reads as a 2–1 result
 * against rivalid; both ints default to 0 until set.
 */
public class Matchs implements Serializable{

    /**
     * 比赛ID
     */
    public int matchid;
    public String name;
    /**
     * logo url
     */
    public String logo;
    /**
     * 开始时间
     */
    public String starttime;
    /**
     * 场地可能是主场或客场
     */
    public String ground;
    /**
     * 比赛进球
     */
    public int goals;
    /**
     * 球队失球
     */
    public int loses;
    /**
     * 类似：第一轮、淘汰赛、小组赛等
     */
    public String type;
    /** 比赛状态 */
    public int status;
    /** 小组赛所属组 */
    public String groupname;
    /** 对手ID */
    public long rivalid;
    /** 对手名称 */
    public String rivalname;
    /** 对手logo */
    public String rivallogo;
    /** 球队ID */
    public long teamid;

    public int getGoals() {
        return goals;
    }

    public String getGround() {
        return ground;
    }

    public String getGroupname() {
        return groupname;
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

    public String getName() {
        return name;
    }

    public long getRivalid() {
        return rivalid;
    }

    public String getRivallogo() {
        return rivallogo;
    }

    public String getRivalname() {
        return rivalname;
    }

    public String getStarttime() {
        return starttime;
    }

    public int getStatus() {
        return status;
    }

    public long getTeamid() {
        return teamid;
    }

    public String getType() {
        return type;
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

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLoses(int loses) {
        this.loses = loses;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes an int and widens it into the long field, so an id outside the int range can only be
     * stored by assigning rivalid directly.
     */
    public void setRivalid(int rivalid) {
        this.rivalid = rivalid;
    }

    public void setRivallogo(String rivallogo) {
        this.rivallogo = rivallogo;
    }

    public void setRivalname(String rivalname) {
        this.rivalname = rivalname;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Like setRivalid, this widens an int into the long teamid field.
     */
    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Declared after the accessors and has no initializer, so it stays null until setMatchs or a
     * direct assignment fills it.
     */
    public List<CompetitionMatch> matchs;

    public List<CompetitionMatch> getMatchs() {
        return matchs;
    }
    public void setMatchs(List<CompetitionMatch> matchs) {
        this.matchs = matchs;
    }
}
