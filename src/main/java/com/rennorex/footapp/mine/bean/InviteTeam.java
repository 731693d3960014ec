/*
 * Holds a team-list reply: BaseResponse plus a TeamList wrapper whose teamlist field holds Team
 * records, each with an id, name, logo and type.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * com.rennorex.footapp.mine.bean
 */

public class InviteTeam extends BaseResponse  implements Serializable {


    public TeamList data;


    public static class TeamList implements Serializable{
        public List<Team> teamlist;
    }

    public static class Team  implements Serializable{
        public int teamid;
        public String name;
        public String logo;
        public String type;
    }
}
