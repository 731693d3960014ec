/*
 * Wraps the user's teams in rows; each MyTeamItemBean gives a team id, player id, name, logo and
 * an admin flag.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 我的球队列表（分页）
 */
public class MyTeamListBean extends Response {

    /**
     * Null until filled; getRows returns the stored list itself.
     */
    private List<MyTeamItemBean> rows;

    public List<MyTeamItemBean> getRows() {
        return rows;
    }

    public static class MyTeamItemBean implements Serializable {
        private int id;

        private int playerid;

        private String name;

        private String logo;

        public int getId() {
            return id;
        }

        public int getPlayerid() {
            return playerid;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * Read through isadmin(), not isIsadmin; it is false until the field is filled.
         */
        private boolean isadmin;

        public boolean isadmin() {
            return isadmin;
        }

    }
}
