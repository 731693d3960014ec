/*
 * Calls "matchlist.json" for the team id stored under create_team_id and parses a
 * MatchListJsonResponse.
 */
package com.rennorex.network.request;

import com.rennorex.network.response.MatchListJsonResponse;

import java.util.Map;

public class MatchListJsonRequest extends Request<MatchListJsonResponse> {
    private static final String METHOD = "matchlist.json";

    /**
     * Because super is not called, userid and token are sent only when execute finds a stored
     * token.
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
        return MatchListJsonResponse.class;
    }

}
