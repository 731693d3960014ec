package com.rennorex.entity;

import java.io.Serializable;

/**
 * 动态的发布人、点赞人或评论人
 */
public class ZonePerson implements Serializable {

    public String id;

    public String name;

    public String avator;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvator() {
        return avator;
    }
}
