package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 球队资料
 */
public class TeamInfoEntity extends Response {

    public int teamid;

    public String name;

    public String logo;

    public String type;

    public String creatername;

    public String areaname;

    public String builddate;

    public String buildlength;

    public String ground;

    public String guestcolor;

    public String homecolor;

    public String introduction;

    public int isadmin;

    public int isjoin;
}
