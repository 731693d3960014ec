/*
 * Cup details: name, host, area, start time, costs, match type and team count as strings, plus
 * ground, award and linkman lists. Only matchtype, teamnum and the three lists have getters, so
 * the other fields are read directly.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 杯赛简介
 */
public class Cup implements Serializable {

    public String name;

    public String host;

    public String areaname;

    public String starttime;

    public String costs;

    public String matchtype;

    public String teamnum;

    public List<Ground> groundlist;

    public List<Award> awardslist;

    public List<Linkman> linkmanlist;

    public String getMatchtype() {
        return matchtype;
    }

    public String getTeamnum() {
        return teamnum;
    }

    public List<Ground> getGroundlist() {
        return groundlist;
    }

    public List<Award> getAwardslist() {
        return awardslist;
    }

    public List<Linkman> getLinkmanlist() {
        return linkmanlist;
    }
}
