/*
 * Holds a found player's user id, name and logo with getters only; userid is 0 until filled.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 搜索到的球员
 */
public class SearchPlayer implements Serializable {

    private int userid;

    private String name;

    private String logo;

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
