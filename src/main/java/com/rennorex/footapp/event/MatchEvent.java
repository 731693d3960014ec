/*
 * Carries a Match object by reference, without validation.
 */
package com.rennorex.footapp.event;

import com.rennorex.footapp.bean.Match;

public class MatchEvent {

    public Match match;

    public MatchEvent(Match match) {
        this.match = match;
    }
}
