/*
 * Gson reply for a match list: the "data" array becomes matches, and two counts and a logo string
 * are read from the same object.
 */
package com.rennorex.network.response;

import com.google.gson.annotations.SerializedName;
import com.rennorex.entity.Match;

import java.util.List;

public class MatchListJsonResponse extends Response {
    @SerializedName("data")
    public List<Match> matches;
    @SerializedName("matchnotifycount")
    public int matchNotifyCount;

    @SerializedName("checkincount")
    public int checkinCount;
    @SerializedName("checkinlogo")
    public String checkinlogo;
}
