package com.rennorex.entity;

import java.io.Serializable;

/**
 * 我的球队列表中的一支球队
 */
public class TeamListInfo implements Serializable {

    private int team_id;

    private String name;

    private String logo_url;

    private int showyellow;

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public int getShowyellow() {
        return showyellow;
    }

    public void setShowyellow(int showyellow) {
        this.showyellow = showyellow;
    }
}
