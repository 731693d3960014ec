package com.rennorex.entity;

import java.io.Serializable;

/**
 * 可报名参赛的一名成员
 */
public class TeamMemberData implements Serializable {

    public int userid;

    public String name;

    public String logo;

    public int isjoin;

    public boolean isSelect;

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
