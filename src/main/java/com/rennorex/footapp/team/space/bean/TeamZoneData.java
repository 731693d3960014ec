/*
 * Holds one feed entry in a flat shape: match and rival details, creator, likes as ZonePerson,
 * comments and plain image URL strings. It is a separate type from TeamZoneDynamic.TeamZoneData,
 * which nests the post under teamzone instead.
 */
package com.rennorex.footapp.team.space.bean;

import com.rennorex.footapp.bean.Comment;
import com.rennorex.footapp.bean.CreateInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * 圈子动态实体类
 *
 */
public class TeamZoneData implements Serializable{

    public int id;
    public String type;
    public String createtime;
    public String matchtime;
    public long matchid;
    public int teamid;
    public String teamname;
    public int rivalid;
    public String rivalname;
    public String rivallogo;
    public String desc;
    public CreateInfo creater;
    public List<ZonePerson> thumbsup;
    public List<Comment> comment;
    public List<String> urls;//所有主动发布的图片
    /**
     * Kept as a String, not a number or boolean.
     */
    public String isthumbsup;
    public String time_ago;
    public int maxid;//刷新信息时，最大的id
}
