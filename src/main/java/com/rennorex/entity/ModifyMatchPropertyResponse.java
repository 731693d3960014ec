/*
 * Exposes only the inherited result field of a match-property update.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 修改比赛属性的结果
 */
public class ModifyMatchPropertyResponse extends Response {

    public String getResult() {
        return result;
    }
}
