/*
 * Holds a name with yellow and red card counts; the public fields can be written directly, while
 * the getters only read.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 红黄牌榜上的一名球员
 */
public class FoulPlayer implements Serializable {

    public String name;

    public int yellows;

    public int reds;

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
