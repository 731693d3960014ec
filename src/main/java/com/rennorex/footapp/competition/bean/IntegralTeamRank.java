/*
 * Holds one team's ranking row with the same counters as IntegralTeam, plus a text field and a
 * list of IntegralGroup entries. One object can therefore carry both a team's figures and nested
 * groups of IntegralTeam rows. Each getter and setter reads or writes one public field with no
 * checks.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralTeamRank implements Serializable {
    public String group;
    public String number;
    public String logo;
    public String teamname;
    /**
     * teamid is an int here, whereas IntegralTeam keeps it as a long.
     */
    public int teamid;
    public int times;
    public int win;//胜
    public int draw;//平
    public int loses;//负
    public int goals;//进球
    public int fail;//失球
    /**
     * None of these counters is computed here. goal_difference is not recalculated from goals and
     * fail, so with goals 7 and fail 4 it reads 3 only if 3 was stored.
     */
    public int goal_difference;//净球数
    public int points;//积分
    public int reds;//红牌
    public int yellows;//黄牌
    /**
     * out_num is stored apart from points; nothing here subtracts it, so points reads back exactly
     * what was set, with no deduction applied in this class.
     */
    public int out_num;//积分扣分

    /**
     * text is a free String with no structure enforced here.
     */
    public String text;


    public int penaltys;

    /**
     * groups nests IntegralGroup entries, each holding its own IntegralTeam list; getGroups
     * returns the stored reference, so edits made through it change this object.
     */
    public List<IntegralGroup> groups;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getLoses() {
        return loses;
    }

    public void setLoses(int loses) {
        this.loses = loses;
    }

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getFail() {
        return fail;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    public int getGoal_difference() {
        return goal_difference;
    }

    public void setGoal_difference(int goal_difference) {
        this.goal_difference = goal_difference;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getReds() {
        return reds;
    }

    public void setReds(int reds) {
        this.reds = reds;
    }

    public int getYellows() {
        return yellows;
    }

    public void setYellows(int yellows) {
        this.yellows = yellows;
    }

    public int getOut_num() {
        return out_num;
    }

    public void setOut_num(int out_num) {
        this.out_num = out_num;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPenaltys() {
        return penaltys;
    }

    public void setPenaltys(int penaltys) {
        this.penaltys = penaltys;
    }

    public List<IntegralGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<IntegralGroup> groups) {
        this.groups = groups;
    }
}
