/*
 * Plain serializable beans for one search reply: ResponseData holds a count plus separate result
 * lists of players, competitions, teams and grounds, and each nested type describes one entry in
 * those lists. Every field is public, so readers access the values directly.
 */
package com.rennorex.footapp.account.search.bean;

import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.competition.bean.Competition;

import java.io.Serializable;
import java.util.List;

public class SearchResponse extends BaseResponse {

    /**
     * Payload of the reply, alongside whatever BaseResponse carries.
     */
    public ResponseData data;

    public static class ResponseData implements Serializable {

        public int count;
        /**
         * Each list holds one kind of result, so a single search can return hits of several kinds
         * at once.
         */
        public List<SearchPlayer> personlist;
        /**
         * Competition entries use the Competition bean, not the nested SearchCup type below.
         */
        public List<Competition> cuplist;
        public List<SearchTeam> teamlist;
        public List<SearchGround> groundlist;
    }

    public static class SearchPlayer implements Serializable {

        public int playerid;
        public String logo;
        public String name;
        public String desc;
        /**
         * Kept as int flags exactly as received.
         */
        public int ischeck;
        public int isjoin;
        public int userid;
    }

    public static class SearchTeam implements Serializable {

        public int teamid;
        public String logo;
        public String name;
        public String type;
        public int isjoin;
    }

    public static class SearchCup implements Serializable {
        public int cupid;
        public int cupstage;
        public String type;
        public String logo;
        public String name;
        public int createuserid;
        public String host;
        public int areaid;
        public String areaname;
        public String starttime;
        public String endtime;
        public String matchtype;
        public int status;
        public int iscert;
    }

    public static class SearchGround implements Serializable {
        public String name;
        public String address;
        public int groundid;
        /**
         * The photo URLs and type labels of one ground, kept as parallel plain strings.
         */
        public List<String> urls;
        public List<String> types;
        public int points;
        public int pointsnum;
        public int bebooked;
        public int isself;
    }
}
