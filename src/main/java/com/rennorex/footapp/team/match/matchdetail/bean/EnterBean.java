/*
 * Response that extends BaseResponse and carries the state for joining a match. It holds status
 * flags and text, the chosen position description, the caller's lineup entry, and positionarray.
 * positionarray groups players by position code, and each group holds its own list of ArrayBean
 * entries.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class EnterBean extends BaseResponse {
    /**
     * Kept as an int rather than a boolean, unlike isFull and ismatch.
     */
    public int isinfofull;

    public String okNumText;
    public boolean isFull;
    public PositiondescBean positiondesc;
    public MatchLineupBean matchLineup;
    public boolean ismatch;

    /**
     * Each entry pairs a position code and name with the players listed under it.
     */
    public List<PositionarrayBean> positionarray;


    public static class PositiondescBean implements Serializable{

        public String position;

    }

    public static class PositionarrayBean implements Serializable{
        public String positioncode;
        public String positionname;

        /**
         * A player's matchid, status and choiceposition travel inside each entry, so one player
         * can appear under several groups.
         */
        public List<ArrayBean> array;

        public static class ArrayBean implements Serializable {

            public int playerid;
            public int userid;
            /**
             * A long, unlike the int ids next to it.
             */
            public long replytime;
            public String name;
            public String logo;
            public int status;
            public String choiceposition;
            public int no;
            public int matchid;

        }
    }

    /**
     * Holds both logo and avator as separate strings, and nothing here makes one the fallback for
     * the other.
     */
    public static class MatchLineupBean implements Serializable{
        public String name;
        public int playerid;
        public String choiceposition;
        public String logo;
        public String avator;
        public String playerposition;

    }

}
