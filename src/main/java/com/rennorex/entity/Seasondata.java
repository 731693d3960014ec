/*
 * Holds a team's season counts as ints, each with a getter; goals, loses and wingoals are also
 * public fields. No value is computed from another: with wins 3, draws 1 and fails 2, matchNum is
 * whatever was stored rather than necessarily 6, and teampoints is not derived either.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 球队本赛季的战绩统计
 */
public class Seasondata implements Serializable {

    private int wins;

    private int draws;

    private int fails;

    public int goals;

    public int loses;

    public int wingoals;

    private int yellows;

    private int reds;

    private int teampoints;

    private int joinwins;

    private int unbeatens;

    /**
     * Camel-cased unlike the other fields, so its getter is named getMatchNum.
     */
    private int matchNum;

    public int getWins() {
        return wins;
    }

    public int getDraws() {
        return draws;
    }

    public int getFails() {
        return fails;
    }

    public int getGoals() {
        return goals;
    }

    public int getLoses() {
        return loses;
    }

    public int getWingoals() {
        return wingoals;
    }

    public int getYellows() {
        return yellows;
    }

    public int getReds() {
        return reds;
    }

    public int getTeampoints() {
        return teampoints;
    }

    public int getJoinwins() {
        return joinwins;
    }

    public int getUnbeatens() {
        return unbeatens;
    }

    public int getMatchNum() {
        return matchNum;
    }
}
