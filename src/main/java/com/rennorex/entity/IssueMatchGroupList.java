/*
 * Pairs one named group with the FootballEditGroupAdd players who can be invited to a match, plus
 * a selection flag.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 发布比赛时可邀请的一个分组及其球员
 */
public class IssueMatchGroupList implements Serializable {

    private String name;

    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<FootballEditGroupAdd> footballEditGroupAddList;

    /**
     * getCheck and isCheck both read this field and setIsCheck writes it; it starts false.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FootballEditGroupAdd> getFootballEditGroupAddList() {
        return footballEditGroupAddList;
    }

    public void setFootballEditGroupAddList(List<FootballEditGroupAdd> footballEditGroupAddList) {
        this.footballEditGroupAddList = footballEditGroupAddList;
    }

    public boolean getCheck() {
        return check;
    }

    public boolean isCheck() {
        return check;
    }

    public void setIsCheck(boolean check) {
        this.check = check;
    }
}
