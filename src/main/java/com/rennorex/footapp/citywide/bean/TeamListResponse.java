/*
 * Response for a page of teams. Its data carries post-level counts and flags, page and rows, the
 * team list, two separate indexes all_index and prov_index, and a city. Each TeamBean keeps ages,
 * player and match counts and match5th as strings, while teamid is an int and ctime_utc a long.
 */
package com.rennorex.footapp.citywide.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class TeamListResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int comment_total;
        public int thumbsup_total;
        public String isthumbsup;
        public String isfavorite;
        public int page;
        public int rows;
        public List<TeamBean> team;
        public int all_index;
        public int prov_index;
        public String city;

        public static class TeamBean implements Serializable {

            public int teamid;
            public String name;
            public String logo;
            public String province;
            public String city;
            public String ground;
            public String build_age;
            public String avg_age;
            public String player_num;
            public String match_num;
            public String match5th;
            public String areaname;
            public long ctime_utc;


        }
    }
}
