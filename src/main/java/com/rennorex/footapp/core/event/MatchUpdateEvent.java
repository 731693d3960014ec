/*
 * The constructor sets only teamId; matchId stays 0 unless assigned later.
 */
package com.rennorex.footapp.core.event;

/**
 * 比赛有变化的事件，带着球队 id。
 */
public class MatchUpdateEvent {

    public long teamId;

    public long matchId;

    public MatchUpdateEvent(long teamId) {
        this.teamId = teamId;
    }
}
