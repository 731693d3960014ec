package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 比赛事件页用的双方球员
 */
public class ShiJian extends Response {

    public List<MatchPlayer> data;
}
