/*
 * Adds only a getter for the result field inherited from Response.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 请假的结果
 */
public class AskForLeaveResponse extends Response {

    public String getResult() {
        return result;
    }
}
