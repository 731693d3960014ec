/*
 * Groups a list of LikeTeam values under one type string and one logo url, storing them as given.
 */
package com.rennorex.entity;

import com.rennorex.footapp.bean.LikeTeam;

import java.util.List;

/**
 * Description: 关注主页的一个条目entity
 *
  */

public class LikeMatch {
    private String logourl;
    private String type;
    private List<LikeTeam> value;

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<LikeTeam> getValue() {
        return value;
    }

    /**
     * The list is stored by reference, and getValue returns that same list. It is null until set.
     */
    public void setValue(List<LikeTeam> value) {
        this.value = value;
    }
}
