/*
 * Holds a ranked team's name and logo in public fields, which the getters also return.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 赛事最终排名中的球队
 */
public class Rank implements Serializable {

    public String name;

    public String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
