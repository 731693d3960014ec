/*
 * Collects the fields for a new team as public strings plus one int flag, ready to be serialized
 * as a request.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class CreateTeamRequest implements Serializable {
    //名字
    public String name;
    //成立日期
    public String builddate;
    //单位性质
    public String type = "";
    //城市
    public String areaname = "";
    //城市对应的ID
    public String areaid;
    //主要活动场地
    public String ground= "";
    //主场颜色
    public String homecolor = "";
    //球队介绍
    public String introduction = "";
    //球队队徽 URL
    public String logo;
    //当前是否组队状态
    public String status  = "";
    //是否开放洽谈
    public int isopenrequest;

    @Override
    public String toString() {
        return "CreateTeamRequest{" +
                "name='" + name + '\'' +
                ", builddate='" + builddate + '\'' +
                ", type='" + type + '\'' +
                ", areaname='" + areaname + '\'' +
                ", areaid=" + areaid +
                ", ground='" + ground + '\'' +
                ", homecolor='" + homecolor + '\'' +
                ", introduction='" + introduction + '\'' +
                ", status='" + status + '\'' +
                ", isopenrequest=" + isopenrequest +
                '}';
    }
}
