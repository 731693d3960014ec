/*
 * Holds a player's avatar, name, shirt number and playing position as plain strings, each with a
 * getter and a setter.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 红黄牌名单里的一名球员
 */
public class LeavePlayer implements Serializable {

    private String avator;

    private String name;

    /**
     * The number is text here, while Leave stores no as an int.
     */
    private String no;

    /**
     * Position name text, not validated; null until set.
     */
    private String playerposition;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPlayerposition() {
        return playerposition;
    }

    public void setPlayerposition(String playerposition) {
        this.playerposition = playerposition;
    }
}
