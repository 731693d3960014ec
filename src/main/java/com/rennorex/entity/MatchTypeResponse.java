package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 球队的比赛类型
 */
public class MatchTypeResponse extends Response {
}
