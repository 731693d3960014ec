/*
 * Create-team response that adds an int teamid, which is 0 if the field is not filled.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 创建球队的结果
 */
public class CreateTeamResponse extends Response {

    private int teamid;

    public int getTeamid() {
        return teamid;
    }
}
