package com.rennorex.entity;

import java.io.Serializable;

/**
 * 红黄牌榜上的一名球员
 */
public class FoulPlayer implements Serializable {

    private String name;

    private int yellows;

    private int reds;

    public String getName() {
        return name;
    }

    public int getYellows() {
        return yellows;
    }

    public int getReds() {
        return reds;
    }
}
