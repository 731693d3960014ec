/*
 * Serializable account data that arrives in the teamFeeData intent extra and reaches the Weex page
 * under dataVal.data.
 */
package com.rennorex.footapp.team.teamfee.bean;

import java.io.Serializable;

/**
 * 组织账户页面传参数
 */

public class TeamFeeData implements Serializable {
    public String admin;
    public String userid;
    public String token;
    public String teamid;
    public String url;


}
