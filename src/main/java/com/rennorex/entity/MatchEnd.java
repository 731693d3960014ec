/*
 * Carries end-of-match data: the Match, the sign-up counts in Lineup, and the MVP's name and logo,
 * all in public fields without accessors.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;

/**
 * 比赛结束页的数据：比分、报名人数和 MVP
 */
public class MatchEnd extends Response {

    public Match match;

    public Lineup lineup;

    public Mvpplayer mvpplayer;

    public static class Lineup implements Serializable {

        public int okcount;

        public int nocount;

        public int badcount;
    }

    public static class Mvpplayer implements Serializable {

        public String name;

        public String logo;
    }
}
