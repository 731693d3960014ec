/*
 * Response for team creation: BaseResponse fields, plus an invite block, a top-level teamid and a
 * nested team summary that carries its own teamid.
 */
package com.rennorex.footapp.team.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;

public class CreateTeam extends BaseResponse{
    public DataBean data;
    public int teamid;
    public TeamBean team;

    /**
     * Only the nested types declare Serializable here.
     */
    public static class DataBean implements Serializable{
        public String teamInviteCode;
        public String teamInviteURL;
        public String twoDimensionCode;

    }
    public static class TeamBean implements Serializable {
        public String builddate;
        public String logo;
        public String name;
        public String areaname;
        public String type;
        public int teamid;
    }
}
