package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 球队报名赛事的结果
 */
public class TeamApply extends Response {

    public int applystatus;

    public String getResult() {
        return result;
    }
}
