/*
 * Adds two filters over the parsed match list that split it by matchStatus and joinStatus into new
 * lists, leaving matches itself unchanged.
 */
package com.rennorex.network.response;

import com.rennorex.entity.Match;

import java.util.ArrayList;
import java.util.List;

public class MatchListResponse extends MatchListJsonResponse {
    /**
     * Keeps, in server order, each match whose matchStatus is exactly 2.
     */
    public List<Match> getFinishedMatches() {
        List<Match> finishedMatches = new ArrayList<Match>();
        for (Match match : matches) {
            if (match.matchStatus == 2) {
                finishedMatches.add(match);
            }
        }
        return finishedMatches;
    }

    /**
     * Keeps matches whose status is anything but 2 and whose joinStatus is not -1, so no match can
     * land in both this list and the finished list.
     */
    public List<Match> getStartingMatches() {
        List<Match> startingMatches = new ArrayList<Match>();
        for (Match match : matches) {
            if (match.matchStatus != 2 && match.joinStatus != -1) {
                startingMatches.add(match);
            }
        }
        return startingMatches;
    }
}
