/*
 * Wraps a match album as a public list of MatchZoneData entries, which getData also returns.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 比赛相册
 */
public class MatchZone extends Response implements Serializable {

    public List<MatchZoneData> data;

    public List<MatchZoneData> getData() {
        return data;
    }
}
