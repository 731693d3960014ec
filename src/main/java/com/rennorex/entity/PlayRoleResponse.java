/*
 * Wraps team role names in data and their counts in countarray; nothing here keeps the two lists
 * the same length.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 球队职务及各职务的人数
 */
public class PlayRoleResponse extends Response {

    private List<String> data;

    private List<Integer> countarray;

    public List<String> getData() {
        return data;
    }

    public List<Integer> getCountarray() {
        return countarray;
    }

    public String getResult() {
        return result;
    }
}
