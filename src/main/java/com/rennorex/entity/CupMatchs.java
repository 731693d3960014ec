/*
 * Wraps a cup schedule response, exposing its CupMatchData payload through the public data field.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 杯赛赛程
 */
public class CupMatchs extends Response {

    public CupMatchData data;

    public CupMatchData getData() {
        return data;
    }
}
