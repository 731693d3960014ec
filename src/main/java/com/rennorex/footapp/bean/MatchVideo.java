/*
 * Serializable match video with public fields for name, cover, creation time and URL; getters
 * exist for the last three only.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

/**
 * 比赛视频（Match.vedioList 的一项）
 */
public class MatchVideo implements Serializable {

    public String name;
    public String cover;
    public String createtime;
    public String url;

    public String getCover() {
        return cover;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getUrl() {
        return url;
    }
}
