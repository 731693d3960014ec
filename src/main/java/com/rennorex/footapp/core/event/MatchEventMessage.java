/*
 * Bus message whose constructor stores the given Match in data.
 */
package com.rennorex.footapp.core.event;

import com.rennorex.footapp.bean.Match;

/**
 * 比赛事件修改后的事件，带着修改后的比赛。
 */
public class MatchEventMessage {

    public Match data;

    public MatchEventMessage(Match data) {
        this.data = data;
    }
}
