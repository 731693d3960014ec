/*
 * Carries a cup's fixtures: a round count, a match count, the CupMatchlist rows and the MatchGroup
 * groupings. It only stores what it is given.
 */
package com.rennorex.entity;

import java.util.List;

public class CupMatchData {
    /**
     * roundsum : 123
     * matchnum : 123
     * matchlist : [{"matchid":123,"cupname":"string","cupcolor":"string","starttime":"string",
     * "hometeamid":123,"hometeamlogourl":"string","hometeamname":"string","rivalid":123,
     * "rivallogourl":"string","rivalname":"string","ground":"string","win":123,"draw":123,
     * "lose":123,"goal":123,"lost":123,"sum":123,"matchstatus":123,"type":"string",
     * "mjaptainurl": "string", "mname": "string", "manager": "string"}]
     */

    public int roundsum;
    /**
     * matchnum is stored separately from matchlist, so nothing keeps it equal to matchlist.size().
     */
    public int matchnum;
    public List<CupMatchlist> matchlist;
    /**
     * group has no key in the sample payload above. It stays null unless setGroup is called or a
     * mapper fills it.
     */
    public List<MatchGroup> group;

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

    public List<CupMatchlist> getMatchlist() {
        return matchlist;
    }

    public void setMatchlist(List<CupMatchlist> matchlist) {
        this.matchlist = matchlist;
    }

    public List<MatchGroup> getGroup() {
        return group;
    }

    public void setGroup(List<MatchGroup> group) {
        this.group = group;
    }



}
