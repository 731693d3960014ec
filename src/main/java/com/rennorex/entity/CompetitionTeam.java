/*
 * Team entry in a competition's pass or apply list: int teamid, name and logo, public with
 * getters.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 报名赛事的球队
 */
public class CompetitionTeam implements Serializable {

    public int teamid;

    public String name;

    public String logo;

    public int getTeamid() {
        return teamid;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
