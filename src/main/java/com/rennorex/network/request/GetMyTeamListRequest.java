/*
 * Calls "getmyteamlist.json" with only the base userid and token parameters, since onCreateParams
 * is not overridden, and parses a GetMyTeamListResponse.
 */
package com.rennorex.network.request;

import com.rennorex.network.response.GetMyTeamListResponse;

public class GetMyTeamListRequest extends Request<GetMyTeamListResponse> {
    private static final String METHOD = "getmyteamlist.json";

    @Override
    protected String getMethod() {
        return METHOD;
    }

    @Override
    protected Class<?> getResponseClazz() {
        return GetMyTeamListResponse.class;
    }

}
