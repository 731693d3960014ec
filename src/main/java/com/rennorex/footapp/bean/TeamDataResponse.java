/*
 * Team profile response that adds the team's record, identity, colors, status and the requesting
 * user's flags to BaseResponse. It also carries a list of top goal scorers nested three levels
 * deep. ToplistBean holds goalstop, and each GoalstopBean entry carries position and role lists of
 * type/value pairs.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class TeamDataResponse extends BaseResponse {

    public int grade;
    public int areaid;
    public String builddate;
    public int fail;
    public int draw;
    public int yellows;
    public String ground;
    public int loses;
    public int requestnumbers;
    public int clean;
    public int win;
    public String frompersonavator;
    public int goals;
    public int reds;
    public int count;
    public int isjoin;
    public int matchcount;
    public String status;
    public String logo;
    public String rate;
    public int iscreater;
    public String creattime;
    public String areaname;
    public int checking;
    public int isadmin;
    public String homecolor;
    public String name;
    public String type;
    public int playercount;
    public int notreadzonecount;

    /**
     * Stays null unless assigned; each scorer is reached through toplist.goalstop.
     */
    public ToplistBean toplist;

    public static class ToplistBean implements Serializable {
        public List<GoalstopBean> goalstop;

        public static class GoalstopBean implements Serializable {

            public String desc;
            public int admin;
            public int appearance;
            public String teamname;
            public int teamid;
            public String logo;
            public String name;
            public int type;
            public int no;
            public int userid;
            public String desert;
            public int playerid;
            public String idnum;
            /**
             * The element type is left open, so entries can only be read as Object.
             */
            public List<?> groupflag;
            public List<PositionBean> position;
            public List<RoleBean> role;

            public static class PositionBean implements Serializable {

                public String type;
                public String value;
            }

            public static class RoleBean implements Serializable {

                public String type;
                public String value;
            }
        }
    }

    /**
     * These fields follow the nested class but still belong to the outer response. Here teamid is
     * an int and isopenrequest is text.
     */
    public String introduction;
    public String year;
    public List<String> grouplist;
    public int teamid;
    public int cteaterid;
    public String creatername;
    public String buildlength;
    public String isopenrequest;
}
