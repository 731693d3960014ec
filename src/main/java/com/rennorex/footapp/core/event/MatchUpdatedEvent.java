/*
 * Bus message holding an int matchId, an int replyCall and a dateChanged flag, all three set by
 * its one constructor.
 */
package com.rennorex.footapp.core.event;

/**
 * 比赛修改完成的事件：比赛 id、回复方式，以及开赛时间是否重新选过。
 */
public class MatchUpdatedEvent {

    public int matchId;

    public int replyCall;

    public boolean dateChanged;

    public MatchUpdatedEvent(int matchId, int replyCall, boolean dateChanged) {
        this.matchId = matchId;
        this.replyCall = replyCall;
        this.dateChanged = dateChanged;
    }
}
