package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 球队空间里的一条动态
 */
public class ZoneData implements Serializable {

    public int id;

    public ZonePerson creater;

    public String createtime;

    public String desc;

    public String type;

    public String teamname;

    public String rivalname;

    public List<String> urls;

    public List<Comment> comment;

    public List<ZonePerson> thumbsup;

    public int getId() {
        return id;
    }

    public ZonePerson getCreater() {
        return creater;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getUrls() {
        return urls;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public List<ZonePerson> getThumbsup() {
        return thumbsup;
    }
}
