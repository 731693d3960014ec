/*
 * Serializable list of teams, each holding a numeric teamid and a name; data is a public field and
 * stays null until something assigns it.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可以报名赛事的球队列表（我管理的球队）
 */
public class CanApplyTeamList implements Serializable {
    public List<CanApplyTeam> data;

    public static class CanApplyTeam implements Serializable {
        public long teamid;
        public String name;

        public long getTeamid() {
            return teamid;
        }

        public String getName() {
            return name;
        }
    }
}
