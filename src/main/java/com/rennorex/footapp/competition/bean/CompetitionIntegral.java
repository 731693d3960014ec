/*
 * Wraps a points-table response: a result string and CompetitionIntegralData, which groups three
 * lists, champion, team_rank and match_list, each with a getter and setter of matching name. The
 * data class is a non-static inner class, so it needs an enclosing CompetitionIntegral instance.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 赛事的积分数据
 */

public class CompetitionIntegral implements Serializable {

    public String result;
    public CompetitionIntegralData data;

    public class CompetitionIntegralData implements Serializable {
        public List<CupChampion> champion;
        public List<IntegralTeamRank> team_rank;
        public List<IntegralMatch> match_list;

        public List<CupChampion> getChampion() {
            return champion;
        }

        public List<IntegralMatch> getMatch_list() {
            return match_list;
        }

        public List<IntegralTeamRank> getTeam_rank() {
            return team_rank;
        }

        public void setChampion(List<CupChampion> champion) {
            this.champion = champion;
        }

        public void setMatch_list(List<IntegralMatch> match_list) {
            this.match_list = match_list;
        }

        public void setTeam_rank(List<IntegralTeamRank> team_rank) {
            this.team_rank = team_rank;
        }
    }
}
