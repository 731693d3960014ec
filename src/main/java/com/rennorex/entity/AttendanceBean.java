/*
 * Attendance list response: the Response fields plus a public data list of AttendanceItem.
 * AttendanceItem is an inner, non-static class. Each instance therefore holds a reference to its
 * enclosing AttendanceBean, and can only be created through one.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 比赛的报名/出勤名单
 */
public class AttendanceBean extends Response {

    public List<AttendanceItem> data;

    public List<AttendanceItem> getData() {
        return data;
    }

    /**
     * 名单上的一名球员（内部类，调用方用 bean.new AttendanceItem() 建立）
     */
    public class AttendanceItem implements Serializable {
        /**
         * userid and playerid are public fields. playerid and status also have setters, but userid
         * can only be changed through the field.
         */
        public long userid;

        public long playerid;

        public int status;

        public String name;

        public String logo;

        /**
         * isChecked is private and has no setter here, unlike status and playerid.
         */
        private boolean isChecked;

        public long getUserid() {
            return userid;
        }

        public long getPlayerid() {
            return playerid;
        }

        public void setPlayerid(long playerid) {
            this.playerid = playerid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isChecked() {
            return isChecked;
        }

    }
}
