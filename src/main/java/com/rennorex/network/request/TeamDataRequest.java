/*
 * Calls "teaminfo" for one team id and parses the reply directly into TeamDataResponse.TeamData.
 */
package com.rennorex.network.request;

import com.rennorex.network.response.TeamDataResponse;

import java.util.Map;

public class TeamDataRequest extends Request<TeamDataResponse.TeamData> {
    private static final String METHOD = "teaminfo";

    /**
     * Call before execute; an unset id is sent as teamid=0.
     */
    public void setTeamId(int teamId) {
        mTeamId = teamId;
    }

    @Override
    protected void onCreateParams(Map<String, String> paramMap) {
        paramMap.put("teamid", String.valueOf(mTeamId));
    }

    @Override
    protected String getMethod() {
        return METHOD;
    }

    @Override
    protected Class<?> getResponseClazz() {
        return TeamDataResponse.TeamData.class;
    }

    private int mTeamId;
}
