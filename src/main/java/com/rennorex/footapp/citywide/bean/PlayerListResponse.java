/*
 * Response for a page of nearby players: data has post-level counts and flags, the paging values
 * index, page and rows, and the user list. Each UserBean keeps age, position, distance and
 * dis_text as strings. Its user, player and team ids and the show and teamcome values are ints.
 */
package com.rennorex.footapp.citywide.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PlayerListResponse extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {
        public int comment_total;
        public int thumbsup_total;
        public String isthumbsup;
        public String isfavorite;
        public int index;
        public int page;
        public int rows;
        public List<UserBean> user;

        public static class UserBean implements Serializable {

            public int userid;
            public String user_name;
            public String city;
            public String province;
            public String user_logo;
            public String user_age;
            public String user_position;
            public int show;
            public String distance;
            public String dis_text;

            public int playerid;
            public int teamid;
            public String teamname;
            public int teamcome;


        }
    }
}
