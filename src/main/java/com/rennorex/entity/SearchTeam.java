/*
 * Holds a found team's id, name, logo and link; teamid and isjoin are public, and isjoin has no
 * getter, so it is read directly.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 搜索到的球队
 */
public class SearchTeam implements Serializable {

    public int teamid;

    private String name;

    private String logo;

    private String link;

    public int isjoin;

    public int getTeamid() {
        return teamid;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLink() {
        return link;
    }
}
