/*
 * Calls "matchlist" for the team id stored under create_team_id and parses a MatchListResponse.
 */
package com.rennorex.network.request;

import com.rennorex.network.response.MatchListResponse;

import java.util.Map;

public class MatchListRequest extends Request<MatchListResponse> {
    private static final String METHOD = "matchlist";

    /**
     * Because super is skipped, userid and token are left to execute, which adds them only when a
     * token is stored.
     */
    @Override
    protected void onCreateParams(Map<String, String> paramMap) {
        paramMap.put("teamid", getCreatedTeamId());
    }

    @Override
    protected String getMethod() {
        return METHOD;
    }

    @Override
    protected Class<?> getResponseClazz() {
        return MatchListResponse.class;
    }

}
