package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Every list holds MatchLineupResponse.JoinMatchPlayer, not com.rennorex.entity.MatchPlayer. A list
 * that is never set stays null.
 */
public class MatchPlayerLists implements Serializable {
    public List<MatchLineupResponse.JoinMatchPlayer> joins;  //意向表中的比赛已报
    public List<MatchLineupResponse.JoinMatchPlayer> mvps;  //意向表中的比赛
    public List<MatchLineupResponse.JoinMatchPlayer> leaves;
    public List<MatchLineupResponse.JoinMatchPlayer> notJoins; //意向表中的比赛 其他未报
}
