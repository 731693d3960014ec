package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 场地搜索结果
 */
public class AllGroudSearchResponse extends Response {
}
