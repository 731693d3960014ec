/*
 * Wraps a list of home-team player entries for the card screen. Each HostTeamFoulItem can be read
 * back only for playerid, name and logo; userid, no and desc have setters but no getters.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 主队球员的红黄牌
 */
public class HostTeamFoulBean extends Response {

    /**
     * Null until filled; getData returns this same list, not a copy.
     */
    private List<HostTeamFoulItem> data;

    public List<HostTeamFoulItem> getData() {
        return data;
    }

    public static class HostTeamFoulItem implements Serializable {
        private int playerid;

        private int userid;

        private String name;

        /**
         * Shirt number is kept as a String, as in FootbarMemberItem and LeavePlayer.
         */
        private String no;

        private String logo;

        private String desc;

        public int getPlayerid() {
            return playerid;
        }

        public void setPlayerid(int playerid) {
            this.playerid = playerid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }
}
