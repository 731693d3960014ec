/*
 * Holds one player's stat line within a cup. It records who the player is (playerid, name,
 * avator), the team (teamid, teamname, teamlogo), the cupid, and counts of goals, assists,
 * penalties, yellow cards and red cards. Each value is a public field with a matching getter and
 * setter, and Serializable lets it be passed between screens. CompetitionAssistFragment hands
 * lists of these to CupPlayerAdapter.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class PlayerData implements Serializable {

    public int playerid;       // 球员ID
    public String name;        // 球员姓名
    public String teamlogo;    // 球队logo
    public String teamname;    // 球队名称
    /**
     * The count fields are plain ints, so any count the response leaves out reads as 0 rather than
     * as missing.
     */
    public int assists;        // 助攻
    public int goals;          // 进球
    public int yellows;        // 黄牌
    public int reds;           // 红牌
    /**
     * teamid is a long while playerid and cupid are ints, so the three ids do not share one range.
     */
    public long teamid;        // 球队ID
    public int cupid;          // 杯赛ID
    public int penaltys;       // 点球
    public String avator;

    public int getAssists() {
        return assists;
    }

    public String getAvator() {
        return avator;
    }

    public int getCupid() {
        return cupid;
    }

    public int getGoals() {
        return goals;
    }

    public String getName() {
        return name;
    }

    public int getPenaltys() {
        return penaltys;
    }

    public int getPlayerid() {
        return playerid;
    }

    public int getReds() {
        return reds;
    }

    public long getTeamid() {
        return teamid;
    }

    public String getTeamlogo() {
        return teamlogo;
    }

    public String getTeamname() {
        return teamname;
    }

    public int getYellows() {
        return yellows;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setCupid(int cupid) {
        this.cupid = cupid;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPenaltys(int penaltys) {
        this.penaltys = penaltys;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public void setReds(int reds) {
        this.reds = reds;
    }

    /**
     * Takes an int and widens it into the long teamid, so larger ids must be assigned to the field
     * directly.
     */
    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public void setTeamlogo(String teamlogo) {
        this.teamlogo = teamlogo;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public void setYellows(int yellows) {
        this.yellows = yellows;
    }
}
