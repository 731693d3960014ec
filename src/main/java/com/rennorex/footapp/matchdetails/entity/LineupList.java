/*
 * Groups LiueUpZhenxing entries into five separate lists. It implements Serializable so the whole
 * grouping can be passed between screens, but that holds only if each list object at runtime is
 * itself serializable, as ArrayList is.
 */
package com.rennorex.footapp.matchdetails.entity;

import java.io.Serializable;
import java.util.List;

public class LineupList implements Serializable {

    /**
     * Each list may be null when the no-arg constructor is used, so readers must check before
     * iterating.
     */
    public List<LiueUpZhenxing> aboveList;
    public List<LiueUpZhenxing> middleList;
    public List<LiueUpZhenxing> backList;
    public List<LiueUpZhenxing> otherList;
    public List<LiueUpZhenxing> goalkeeperList;

    public List<LiueUpZhenxing> getAboveList() {
        return aboveList;
    }

    public void setAboveList(List<LiueUpZhenxing> aboveList) {
        this.aboveList = aboveList;
    }

    public List<LiueUpZhenxing> getMiddleList() {
        return middleList;
    }

    public void setMiddleList(List<LiueUpZhenxing> middleList) {
        this.middleList = middleList;
    }

    public List<LiueUpZhenxing> getBackList() {
        return backList;
    }

    public void setBackList(List<LiueUpZhenxing> backList) {
        this.backList = backList;
    }

    public List<LiueUpZhenxing> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<LiueUpZhenxing> otherList) {
        this.otherList = otherList;
    }

    public List<LiueUpZhenxing> getGoalkeeperList() {
        return goalkeeperList;
    }

    public void setGoalkeeperList(List<LiueUpZhenxing> goalkeeperList) {
        this.goalkeeperList = goalkeeperList;
    }


    /**
     * Keeps the caller's list objects instead of copying them, so later changes to those lists
     * show up here.
     */
    public LineupList(List<LiueUpZhenxing> aboveList, List<LiueUpZhenxing> middleList, List<LiueUpZhenxing> backList, List<LiueUpZhenxing> otherList, List<LiueUpZhenxing> goalkeeperList) {
        this.aboveList = aboveList;
        this.middleList = middleList;
        this.backList = backList;
        this.otherList = otherList;
        this.goalkeeperList = goalkeeperList;
    }
    public LineupList() {
    }

    /**
     * Lists print through their own toString, which in turn calls LiueUpZhenxing.toString for each
     * element.
     */
    @Override
    public String toString() {
        return "LineupList{" +
                "aboveList=" + aboveList +
                ", middleList=" + middleList +
                ", backList=" + backList +
                ", otherList=" + otherList +
                ", goalkeeperList=" + goalkeeperList +
                '}';
    }
}
