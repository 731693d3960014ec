/*
 * Holds the home team's and the rival team's player lists, each of MatchPlayer, plus a result
 * string.
 */
package com.rennorex.entity;

import java.util.List;

public class MVPPlayer {

    /**
     * hometeamplayerlist : [{"id":123,"name":"string"}]
     * result : string
     * rivalteamplayerlist : [{"id":123,"name":"string"}]
     */

    public List<MatchPlayer> hometeamplayerlist;
    public String result;
    /**
     * The two lists are separate and either may be null when unset. The class does not check
     * whether a player appears in both.
     */
    public List<MatchPlayer> rivalteamplayerlist;

    public List<MatchPlayer> getHometeamplayerlist() {
        return hometeamplayerlist;
    }

    public void setHometeamplayerlist(List<MatchPlayer> hometeamplayerlist) {
        this.hometeamplayerlist = hometeamplayerlist;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<MatchPlayer> getRivalteamplayerlist() {
        return rivalteamplayerlist;
    }

    public void setRivalteamplayerlist(List<MatchPlayer> rivalteamplayerlist) {
        this.rivalteamplayerlist = rivalteamplayerlist;
    }
}
