package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 比赛的首发阵容
 */
public class LineUp11 extends Response {
}
