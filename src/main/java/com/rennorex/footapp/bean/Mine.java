/*
 * Response for the user's own profile, bundling user info, the list of teams, personal match
 * figures, a balance, and a few int flags and counts on top of BaseResponse.
 */
package com.rennorex.footapp.bean;

import java.util.List;

public class Mine extends BaseResponse {
    public UserInfo userinfo;
    public List<MeTeamInfo> teamarray;
    public MePlayerData playerdata;
    public double balance;
    public int haspassword;
    public int beused_count;

    /**
     * selfbind has no getter; read the public field directly.
     */
    public List<Selfbind> selfbind;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public List<MeTeamInfo> getTeamarray() {
        return teamarray;
    }

    public MePlayerData getPlayerdata() {
        return playerdata;
    }
}
