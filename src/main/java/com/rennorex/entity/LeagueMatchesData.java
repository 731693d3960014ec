/*
 * Carries league fixtures: a round count, a match count and LeagueMatchlist rows. The shape
 * matches CupMatchData except that there is no group list.
 */
package com.rennorex.entity;

import java.util.List;

public class LeagueMatchesData {
    /**
     * roundsum : 123
     * matchnum : 123
     * matchlist : [{"matchid":123,"cupname":"string","cupcolor":"string","starttime":"string"
     * ,"hometeamid":123,"hometeamlogourl":"string","hometeamname":"string","rivalid":123,
     * "rivallogourl":"string","rivalname":"string","ground":"string","win":123,"draw":123,
     * "lose":123,"goal":123,"lost":123,"sum":123,"matchstatus":123,"type":"string",
     * "captainurl":"string","mname":"string","manager":"string"}]
     */

    public int roundsum;
    /**
     * matchnum and roundsum are plain counts stored as supplied. Nothing checks them against
     * matchlist, which is null until it is set.
     */
    public int matchnum;
    public List<LeagueMatchlist> matchlist;


    public int getRoundsum() {
        return roundsum;
    }

    public void setRoundsum(int roundsum) {
        this.roundsum = roundsum;
    }

    public int getMatchnum() {
        return matchnum;
    }

    public void setMatchnum(int matchnum) {
        this.matchnum = matchnum;
    }

    public List<LeagueMatchlist> getMatchlist() {
        return matchlist;
    }

    public void setMatchlist(List<LeagueMatchlist> matchlist) {
        this.matchlist = matchlist;
    }


}
