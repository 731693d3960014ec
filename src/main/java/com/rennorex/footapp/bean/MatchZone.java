/*
 * Response carrying a list of zone items plus a count, a certification status and a lastTime
 * string, exposed both as public fields and through accessors.
 */
package com.rennorex.footapp.bean;

import java.util.List;

public class MatchZone extends BaseResponse{
    /**
     * Stored as received and not derived from data.size(), so the two can differ.
     */
    public int total;
    public List<MatchZoneData> data;
    public int playercertstatus;
    /**
     * Kept as a string and never parsed here.
     */
    public String lastTime;

    public List<MatchZoneData> getData() {
        return data;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getPlayercertstatus() {
        return playercertstatus;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<MatchZoneData> data) {
        this.data = data;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setPlayercertstatus(int playercertstatus) {
        this.playercertstatus = playercertstatus;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
