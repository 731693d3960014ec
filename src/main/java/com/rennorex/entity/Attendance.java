/*
 * Read-only player record: an int userid plus name, no, position and avator strings. It has no
 * setters, so values come only through its private fields.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 数据排行里的球员
 */
public class Attendance implements Serializable {

    private int userid;

    private String name;

    private String no;

    private String position;

    private String avator;

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public String getPosition() {
        return position;
    }

    public String getAvator() {
        return avator;
    }
}
