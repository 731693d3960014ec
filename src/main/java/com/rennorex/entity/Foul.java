/*
 * Holds one player's yellow and red card totals together with the player's Attendance record; it
 * has no setters.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 一名球员的红黄牌数
 */
public class Foul implements Serializable {

    private Attendance player;

    private int yellows;

    private int reds;

    public Attendance getPlayer() {
        return player;
    }

    public int getYellows() {
        return yellows;
    }

    public int getReds() {
        return reds;
    }
}
