package com.rennorex.entity;

import java.io.Serializable;

/**
 * 球队空间的公告
 */
public class ZoneNotice implements Serializable {

    public int id;

    public String title;

    public String desc;

    public String createtime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCreatetime() {
        return createtime;
    }
}
