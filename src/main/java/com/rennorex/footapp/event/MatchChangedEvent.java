package com.rennorex.footapp.event;

/**
 * A match was started, ended or modified: the detail screen of matchId reloads, or closes when status is 1 or
 * finished is set.
 */
public class MatchChangedEvent {

    public long matchId;
    public int status;
    public boolean finished;

    public MatchChangedEvent(long matchId) {
        this.matchId = matchId;
    }

    public MatchChangedEvent(long matchId, int status, boolean finished) {
        this.matchId = matchId;
        this.status = status;
        this.finished = finished;
    }
}
