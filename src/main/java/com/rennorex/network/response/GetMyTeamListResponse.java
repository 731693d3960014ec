package com.rennorex.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: get my team list json response
 */
public class GetMyTeamListResponse extends Response {

    /**
     * Gson fills these fields by the JSON keys named; a count missing from the reply stays 0.
     */
    @SerializedName("newteamcount")
    public int newTeamCount;
    @SerializedName("rows")
    public List<MyTeam> teams;

    public static class MyTeam {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("logo")
        public String logo;
        @SerializedName("isadmin")
        public boolean isAdmin;
        /**
         * show notice count, a notice is shown when greater than 0
         */
        @SerializedName("showyellow")
        public int noticeCount;

        /**
         * Zero and negative counts both mean no notice.
         */
        public boolean showNotice() {
            return noticeCount > 0;
        }
    }

}
