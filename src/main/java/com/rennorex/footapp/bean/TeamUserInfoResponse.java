/*
 * Gathers one user's profile, player data, self certification, teams and bound accounts on top of
 * BaseResponse.
 */
package com.rennorex.footapp.bean;

import java.util.List;

public class TeamUserInfoResponse extends BaseResponse {

    public MePlayerData playerdata;
    public MeSelfcert selfcert;
    public String result;
    public UserInfo userinfo;
    public List<MeTeamInfo> teamarray;
    public List<Selfbind> selfbind;

    @Override
    public String toString() {
        // Lists teamarray first, then the other fields in declaration order. Null fields print as
        // null, and the selfbind list prints each entry through Selfbind.toString inside brackets.
        return "TeamUserInfoResponse{" +
                "teamarray=" + teamarray +
                ", playerdata=" + playerdata +
                ", selfcert=" + selfcert +
                ", result='" + result + '\'' +
                ", userinfo=" + userinfo +
                ", selfbind=" + selfbind +
                '}';
    }
}
