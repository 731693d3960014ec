/*
 * Holds an MVP's name, logo and user id with getters only; userid stays 0 until filled.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 比赛 MVP 球员
 */
public class MVPInMatch implements Serializable {

    private String name;

    private String logo;

    private int userid;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getUserid() {
        return userid;
    }
}
