/*
 * Serializable tally of one player's figures: goals, assists, appearances, MVP awards, and red and
 * yellow cards. Each is a plain int with a getter and setter and no bounds check.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class MePlayerData implements Serializable {
    /**
     * Every count defaults to 0 when it is never set.
     */
    public int assists;
    public int goals;
    public int mvps;
    public int reds;
    public int showTimes;
    public int yellows;

    public int getAssists() {
        return assists;
    }

    public int getGoals() {
        return goals;
    }

    public int getMvps() {
        return mvps;
    }

    public int getReds() {
        return reds;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public int getYellows() {
        return yellows;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public void setMvps(int mvps) {
        this.mvps = mvps;
    }

    public void setReds(int reds) {
        this.reds = reds;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setYellows(int yellows) {
        this.yellows = yellows;
    }

    @Override
    public String toString() {
        // The fields are printed in a fixed order that differs from declaration order. For
        // example, goals 3 and assists 1 print as MePlayerData{goals=3, showTimes=0, assists=1,
        // reds=0, mvps=0, yellows=0}.
        return "MePlayerData{" +
                "goals=" + goals +
                ", showTimes=" + showTimes +
                ", assists=" + assists +
                ", reds=" + reds +
                ", mvps=" + mvps +
                ", yellows=" + yellows +
                '}';
    }
}
