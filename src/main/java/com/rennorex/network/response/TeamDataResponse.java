/*
 * Holds one team's profile as the nested TeamData reply; the outer class has no fields and only
 * groups it. Gson fills TeamData from lowercase keys, mixing text fields with int counters for
 * players, matches, results, goals and cards.
 */
package com.rennorex.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamDataResponse implements Serializable{

    /**
     * Serializable here covers only TeamData's own fields: Response does not implement
     * Serializable, so the inherited result is not written, and it comes back null after
     * deserialization through Response's no-argument constructor.
     */
    public static class TeamData extends Response implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("creatername")
        public String createName;
        /**
         * Gson fills createId only from the key spelled exactly "cteaterid"; changing the
         * annotation string changes which JSON key is read.
         */
        @SerializedName("cteaterid")
        public int createId;
        @SerializedName("teamid")
        public String teamId;

        @SerializedName("ground")
        public String ground;
        @SerializedName("isjoin")
        public int isJoin;
        @SerializedName("areaname")
        public String areaName;
        @SerializedName("areaid")
        public int areaId;
        @SerializedName("builddate")
        public String buildDate;
        @SerializedName("createtime")
        public String createTime;
        @SerializedName("logo")
        public String logo;
        @SerializedName("homecolor")
        public String homeColor;
        @SerializedName("guestcolor")
        public String guestColor;
        @SerializedName("buildlength")
        public String buildLength;
        // 是否允许申请
        @SerializedName("isopenrequest")
        public int isOpenRequest;
        // 申请人数
        @SerializedName("requestnumbers")
        public int requestNumbers;
        @SerializedName("type")
        public String type;
        @SerializedName("playercount")
        public int playerCount;
        @SerializedName("matchcount")
        public int matchCount;
        @SerializedName("status")
        public String status;
        @SerializedName("win")
        public int win;
        @SerializedName("draw")
        public int draw;
        @SerializedName("fail")
        public int fail;
        @SerializedName("goals")
        public int goals;
        @SerializedName("clean")
        public int clean;
        @SerializedName("yellows")
        public int yellows;
        @SerializedName("reds")
        public int reds;
        @SerializedName("rate")
        public String rate;
        @SerializedName("grade")
        public int grade;
        @SerializedName("introduction")
        public String introduction;
        /**
         * Admin status arrives here as an int, not a boolean, so the JSON value must be numeric
         * for Gson to parse it.
         */
        @SerializedName("isadmin")
        public int isAdmin;
        @SerializedName("newteamcount")
        public int newteamcount;
        @SerializedName("checking")
        public int checking;
    }
}
