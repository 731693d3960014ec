/*
 * Wraps used shirt numbers as a List of Integer plus the inherited result; unboxing a null element
 * throws NullPointerException.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.util.List;

/**
 * 球队已用的球衣号码
 */
public class PlayerNumberResponse extends Response {

    private List<Integer> playernumbers;

    public List<Integer> getPlayernumbers() {
        return playernumbers;
    }

    public String getResult() {
        return result;
    }
}
