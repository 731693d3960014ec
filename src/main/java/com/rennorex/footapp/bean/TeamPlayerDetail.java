/*
 * Response for one team player's detail. It wraps a TeamPlayerDetailData that holds the caller's
 * admin flag, the player record, and position and role text.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class TeamPlayerDetail extends BaseResponse {

    public TeamPlayerDetailData data;

    public static class TeamPlayerDetailData implements Serializable {

        public int isadmin;
        public TeamPlayerDetailInfo player;

        /**
         * These three fields have no accessors and are read and written only as public fields.
         */
        public String position;
        public String positionTag2;
        public String role;

        public int getIsadmin() {
            return isadmin;
        }

        public void setIsadmin(int isadmin) {
            this.isadmin = isadmin;
        }

        public TeamPlayerDetailInfo getPlayer() {
            return player;
        }

        public void setPlayer(TeamPlayerDetailInfo player) {
            this.player = player;
        }
    }
}
