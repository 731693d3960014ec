/*
 * Gson reply whose "matchplayers" array is read into the shijian list of MatchPlayer.
 */
package com.rennorex.network.response;

import com.google.gson.annotations.SerializedName;
import com.rennorex.entity.MatchPlayer;

import java.util.List;

public class MatchPlayerResponse extends Response {
    @SerializedName("matchplayers")
    public List<MatchPlayer> shijian;
}
