/*
 * Response for a team's roster: BaseResponse plus one TeamPlayerData. That object holds the player
 * list, the invite code, the caller's admin flag, and counts of new and leaving players.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class TeamPlayer extends BaseResponse {

    public TeamPlayerData data;

    /**
     * Every field has a getter and a setter that read and write the same public field, so direct
     * access and accessors stay in step.
     */
    public static class TeamPlayerData implements Serializable {
        /**
         * Null until assigned, so iterating it without a check throws NullPointerException.
         */
        public List<TeamPlayerInfo> playerList;
        public String teamInviteCode;
        public int isadmin;
        public int newPlayerCount;
        public int leavePlayerCount;

        public int getLeavePlayerCount() {
            return leavePlayerCount;
        }

        public void setLeavePlayerCount(int leavePlayerCount) {
            this.leavePlayerCount = leavePlayerCount;
        }

        public int getNewPlayerCount() {
            return newPlayerCount;
        }

        public void setNewPlayerCount(int newPlayerCount) {
            this.newPlayerCount = newPlayerCount;
        }

        public int getIsadmin() {
            return isadmin;
        }

        public void setIsadmin(int isadmin) {
            this.isadmin = isadmin;
        }


        public String getTeamInviteCode() {
            return teamInviteCode;
        }

        public void setTeamInviteCode(String teamInviteCode) {
            this.teamInviteCode = teamInviteCode;
        }

        public List<TeamPlayerInfo> getPlayerList() {
            return playerList;
        }

        public void setPlayerList(List<TeamPlayerInfo> playerList) {
            this.playerList = playerList;
        }

    }
}
