/*
 * Wraps a team's list of Group objects; getResult exposes the result field inherited from
 * Response.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 球队的分组列表
 */
public class GroupResponse extends Response {

    private List<Group> data;

    public List<Group> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }
}
