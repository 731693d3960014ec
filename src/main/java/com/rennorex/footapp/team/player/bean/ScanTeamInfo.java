/*
 * Response model whose data holds a TeamInfo wrapping one Team summary; both nested types are
 * inner classes, so each needs an enclosing instance of its outer type.
 */
package com.rennorex.footapp.team.player.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;

public class ScanTeamInfo extends BaseResponse {
    public TeamInfo data;
    public class TeamInfo implements Serializable {
        public Team team;
        public class Team implements Serializable{
            public String areaname;
            public String builddate;
            public String logo;
            public String name;
            public int teamid;
            public String type;
        }
    }


}
