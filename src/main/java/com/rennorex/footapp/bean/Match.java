/*
 * Describes one match for list display, with public fields for teams, timing, status and result,
 * plus attached stream and video lists.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class Match implements Serializable{
    public String ground;
    public int goals;
    public long teamid;
    public int status;
    public String logo;
    /**
     * Start time exists both as starttimems and as the string starttime. These are separate
     * fields, and nothing keeps them in sync.
     */
    public long starttimems;
    public String name;
    public int matchstatus;
    public int matchid;
    public String cupid;
    public String title;
    //比赛
    public String type;
    public String groudname;
    public int loses;
    public int max_ok_num;
    public String rounds;
    public String groupname;
    public int joinstatus;

    //对手logo
    public String rivallogo;
    public long rivalid;
    public int isadmin;
    public int count;

    /**
     * Defaulting to "" lets callers concatenate or take length without a null check. String fields
     * without a default start null.
     */
    public String rivalname = "";

    //开始时间
    public String starttime = "";
    //杯赛类型
    public String cuptype;
    //其他类型
    public int fake;
    public String color;
    //赛制
    public int plantype;
    //赛事备注
    public String remark = "";
    //赛果
    public String summary;
    //胜负
    public int nature;
    //赛事中配置的直播流
    public List<LiveVideo> livingList;
    //赛事中配置的视频
    public List<MatchVideo> vedioList;
}
