/*
 * Wraps a response about one team in a competition: a result string and CompetitionTeamInfoData.
 * The data bundles the team's CupTeamInfo and CupTeamData, two CompetitionPlayer lists,
 * player_pass_list and player_check_list, and a list of Matchs. The data class is a non-static
 * inner class tied to an enclosing CompetitionTeamInfo.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;
import java.util.List;

public class CompetitionTeamInfo implements Serializable {

    public String result;
    public CompetitionTeamInfoData data;

    public class CompetitionTeamInfoData implements Serializable {

        public CupTeamInfo team_info;
        public CupTeamData team_data;
        /**
         * Both player lists use the same CompetitionPlayer type, so the list an entry sits in is
         * the only thing that tells them apart here.
         */
        public List<CompetitionPlayer> player_pass_list;
        public List<CompetitionPlayer> player_check_list;
        public List<Matchs> match_list;

        /**
         * Getters return the stored references and setters keep the given ones without copying;
         * unset fields stay null.
         */
        public List<Matchs> getMatch_list() {
            return match_list;
        }

        public List<CompetitionPlayer> getPlayer_check_list() {
            return player_check_list;
        }

        public List<CompetitionPlayer> getPlayer_pass_list() {
            return player_pass_list;
        }

        public CupTeamData getTeam_data() {
            return team_data;
        }

        public CupTeamInfo getTeam_info() {
            return team_info;
        }

        public void setMatch_list(List<Matchs> match_list) {
            this.match_list = match_list;
        }

        public void setPlayer_check_list(List<CompetitionPlayer> player_check_list) {
            this.player_check_list = player_check_list;
        }

        public void setPlayer_pass_list(List<CompetitionPlayer> player_pass_list) {
            this.player_pass_list = player_pass_list;
        }

        public void setTeam_data(CupTeamData team_data) {
            this.team_data = team_data;
        }

        public void setTeam_info(CupTeamInfo team_info) {
            this.team_info = team_info;
        }
    }
}
