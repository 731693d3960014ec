/*
 * Holds six int tallies (goals, showTimes, assists, reds, mvps and yellows), each starting at 0
 * and stored without checks by its setter; the same six names appear in
 * MatchLineupResponse.MVPPlayer.
 */
package com.rennorex.entity;

import java.io.Serializable;

public class MePlayerData implements Serializable {
    /**
     * Setters accept any int, including negative values.
     */
    public int goals;
    public int showTimes;
    public int assists;
    public int reds;
    public int mvps;
    public int yellows;

    public int getGoals() {
        return goals;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public int getAssists() {
        return assists;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public int getReds() {
        return reds;
    }

    public void setReds(int reds) {
        this.reds = reds;
    }

    public int getMvps() {
        return mvps;
    }

    public void setMvps(int mvps) {
        this.mvps = mvps;
    }

    public int getYellows() {
        return yellows;
    }

    public void setYellows(int yellows) {
        this.yellows = yellows;
    }
}
