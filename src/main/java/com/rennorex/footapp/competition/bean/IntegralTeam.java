/*
 * Holds one team's table row. It starts with the id, group, number, logo and name. It then has the
 * played, won, drawn and lost counts, goals for and against, goal difference, points, cards, an
 * out_num value and penaltys. Setters come first and getters after, but each pair touches only its
 * own field, so the order of calls has no effect.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class IntegralTeam implements Serializable {

    /**
     * teamid is a long, but setTeamid takes an int and widens it, so ids outside int range can be
     * written only through the public field.
     */
    public long teamid;
    public String group;
    /**
     * number is kept as a String; if it is ever sorted, text order puts "10" before "2".
     */
    public String number;
    public String logo;
    public String teamname;
    public int times;
    public int win;
    public int draw;
    public int loses;
    public int goals;
    public int fail;
    /**
     * goal_difference and points are stored as given, and nothing here derives them from goals,
     * fail, win or draw. A row with goals 5 and fail 3 therefore holds 2 only if the setter was
     * given 2.
     */
    public int goal_difference;
    public int points;
    public int reds;
    public int yellows;
    public int out_num;
    public int penaltys;

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public void setGoal_difference(int goal_difference) {
        this.goal_difference = goal_difference;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    public void setLoses(int loses) {
        this.loses = loses;
    }

    public void setPenaltys(int penaltys) {
        this.penaltys = penaltys;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setReds(int reds) {
        this.reds = reds;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setOut_num(int out_num) {
        this.out_num = out_num;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public void setYellows(int yellows) {
        this.yellows = yellows;
    }

    public int getDraw() {
        return draw;
    }

    public String getTeamname() {
        return teamname;
    }

    public int getGoal_difference() {
        return goal_difference;
    }

    public int getFail() {
        return fail;
    }

    public int getLoses() {
        return loses;
    }

    public int getPenaltys() {
        return penaltys;
    }

    public int getGoals() {
        return goals;
    }

    public int getTimes() {
        return times;
    }

    public String getNumber() {
        return number;
    }

    public int getPoints() {
        return points;
    }

    public int getReds() {
        return reds;
    }

    public int getWin() {
        return win;
    }

    public String getLogo() {
        return logo;
    }

    public int getOut_num() {
        return out_num;
    }

    public long getTeamid() {
        return teamid;
    }

    public int getYellows() {
        return yellows;
    }


    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
