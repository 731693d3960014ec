package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 球队属性的可选值
 */
public class TeamPropertyResponse extends Response {

    private List<TeamProperty> data;

    public List<TeamProperty> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }
}
