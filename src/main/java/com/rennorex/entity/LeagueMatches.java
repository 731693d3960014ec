/*
 * Wraps a league schedule response that holds a LeagueMatchesData payload in a public field.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;

/**
 * 联赛赛程
 */
public class LeagueMatches extends Response {

    public LeagueMatchesData data;

    public LeagueMatchesData getData() {
        return data;
    }
}
