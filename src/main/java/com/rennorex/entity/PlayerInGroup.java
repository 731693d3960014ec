/*
 * Wraps the Player list of one group; getResult exposes the result field inherited from Response.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 分组里的球员
 */
public class PlayerInGroup extends Response {

    private List<Player> data;

    public List<Player> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }
}
