/*
 * Holds a photo URL, read through getUrl, and a public description.
 */
package com.rennorex.entity;

import java.io.Serializable;

/**
 * 比赛照片
 */
public class MatchPic implements Serializable {

    private String url;

    public String desc;

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }
}
