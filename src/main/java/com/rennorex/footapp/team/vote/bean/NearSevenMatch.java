/*
 * Lists matches, pairing each Match with the lineup entries recorded for it.
 */
package com.rennorex.footapp.team.vote.bean;

import com.rennorex.footapp.bean.BaseResponse;
import com.rennorex.footapp.bean.Match;

import java.io.Serializable;
import java.util.List;

public class NearSevenMatch extends BaseResponse {

    public List<MatchList> matchList;

    /**
     * MatchList is a non-static inner class, so each instance needs an enclosing NearSevenMatch.
     */
    public class MatchList implements Serializable {
        public Match match;
        public List<MatchLineupPerson> matchLineupList;
    }
}
