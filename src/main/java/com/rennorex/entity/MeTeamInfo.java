/*
 * Holds one of the user's teams: id, name, logo and an admin flag, all read-only. isIsadmin
 * returns false until the field is filled.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 我所在的一支球队
 */
public class MeTeamInfo implements Serializable {

    private int teamid;

    private String teamname;

    private String logo;

    private boolean isadmin;

    public int getTeamid() {
        return teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isIsadmin() {
        return isadmin;
    }
}
