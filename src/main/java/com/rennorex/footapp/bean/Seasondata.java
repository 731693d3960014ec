/*
 * Season statistics as counts and rates. Most rates are ints, but loses_rate and goals_rate are
 * floats and keep fractions.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class Seasondata implements Serializable {

    public int joinwins;
    public int teampoints;
    public int wins_rate;
    public int fails;
    public float loses_rate;
    public int draws_rate;
    public int yellows;
    public int wingoals;
    public int loses;
    public int reds;
    public int draws;
    public int unbeatens;
    public int fails_rate;
    public int goals;
    public int wins;
    public float goals_rate;
    /**
     * Starts at -1, so an instance whose matchNum was never assigned reads -1 rather than 0.
     */
    public int matchNum = -1;

}
