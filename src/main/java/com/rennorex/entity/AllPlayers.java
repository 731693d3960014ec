/*
 * Player roster response. getResult reads the result field inherited from Response.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 球队的全部球员
 */
public class AllPlayers extends Response {

    private List<Player> player;

    public List<Player> getPlayer() {
        return player;
    }

    public String getResult() {
        return result;
    }
}
