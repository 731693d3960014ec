/*
 * Wraps a match's MVP list in mvps; getResult exposes the result field inherited from Response.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 比赛的 MVP 球员
 */
public class MVPInMatchResponse extends Response {

    private List<MVPInMatch> mvps;

    public List<MVPInMatch> getMvps() {
        return mvps;
    }

    public String getResult() {
        return result;
    }
}
