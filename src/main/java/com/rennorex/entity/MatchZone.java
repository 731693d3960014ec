package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 比赛相册
 */
public class MatchZone extends Response {

    private List<MatchZoneData> data;

    public List<MatchZoneData> getData() {
        return data;
    }
}
