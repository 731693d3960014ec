/*
 * Award entry with public name and prize strings and matching getters. Either one may be null.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 赛事奖项：名称和奖品
 */
public class Award implements Serializable {

    public String name;

    public String prize;

    public String getName() {
        return name;
    }

    public String getPrize() {
        return prize;
    }
}
