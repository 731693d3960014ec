/*
 * Wraps a search result whose Search payload sits in data.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 搜索结果（球队和球员）
 */
public class SearchEntity extends Response {

    public Search data;

    public Search getData() {
        return data;
    }
}
