/*
 * Fetches a team's zone, match and notice entries from "teamzone" through Request, so values are
 * URL-encoded and Gson parses the Zone.
 */
package com.rennorex.network.request;

import com.rennorex.entity.Zone;

import java.util.Map;

public class ZoneDataRequest extends Request<Zone> {
    private static final String METHOD = "teamzone";
    private static final String TYPE = "zone,match,notice";

    /**
     * Call before execute; an unset id is sent as teamid=0.
     */
    public void setTeamId(int teamId) {
        mTeamId = teamId;
    }

    @Override
    protected void onCreateParams(Map<String, String> paramMap) {
        paramMap.put("teamid", String.valueOf(mTeamId));
        paramMap.put("type", TYPE);
    }

    @Override
    protected String getMethod() {
        return METHOD;
    }

    @Override
    protected Class<?> getResponseClazz() {
        return Zone.class;
    }

    private int mTeamId;
}
