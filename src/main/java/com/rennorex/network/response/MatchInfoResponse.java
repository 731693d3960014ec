/*
 * Gson reply that carries one Match under the "match" key, beside the inherited result string.
 */
package com.rennorex.network.response;

import com.google.gson.annotations.SerializedName;
import com.rennorex.entity.Match;

public class MatchInfoResponse extends Response {

    @SerializedName("match")
    public Match match;

}
