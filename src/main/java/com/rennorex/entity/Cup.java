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

    private String matchtype;

    private String teamnum;

    private List<Ground> groundlist;

    private List<Award> awardslist;

    private List<Linkman> linkmanlist;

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
