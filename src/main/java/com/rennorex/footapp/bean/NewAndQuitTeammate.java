/*
 * Response carrying two lists of teammate notices: one for players who joined and one for players
 * who left.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class NewAndQuitTeammate extends BaseResponse {
    public NewAndQuitTeammateData data;

    /**
     * This is a non-static inner class, so each instance holds a hidden reference to its enclosing
     * NewAndQuitTeammate. Creating one requires an outer instance. Serializing one also serializes
     * that outer object, which must then be serializable too.
     */
    public class NewAndQuitTeammateData implements Serializable {
        public List<NewAndQuitTeammateInfo> joinTeamPlayerList;
        public List<NewAndQuitTeammateInfo> outTeamPlayerList;

        public List<NewAndQuitTeammateInfo> getJoinTeamPlayerList() {
            return joinTeamPlayerList;
        }

        public List<NewAndQuitTeammateInfo> getOutTeamPlayerList() {
            return outTeamPlayerList;
        }

        public void setJoinTeamPlayerList(List<NewAndQuitTeammateInfo> joinTeamPlayerList) {
            this.joinTeamPlayerList = joinTeamPlayerList;
        }

        public void setOutTeamPlayerList(List<NewAndQuitTeammateInfo> outTeamPlayerList) {
            this.outTeamPlayerList = outTeamPlayerList;
        }


    }
}
