/*
 * Wraps a list of hot competitions; data is public, so getData and direct access see the same
 * list.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 热门赛事列表
 */
public class HotCompetition extends Response {

    public List<Competition> data;

    public List<Competition> getData() {
        return data;
    }
}
