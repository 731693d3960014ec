/*
 * Carries a match id alongside a Match object; both are stored as given and not checked against
 * each other.
 */
package com.rennorex.footapp.event;

import com.rennorex.footapp.bean.Match;

public class MatchUpdateEvent {

    public long matchId;

    public Match match;

    public MatchUpdateEvent(long matchId, Match match) {
        this.matchId = matchId;
        this.match = match;
    }
}
