/*
 * Serializable view of one team the user belongs to: id, name, logo, admin flag, creator flag and
 * player id. The logo setter appends a fixed image query suffix to any non-empty url before
 * storing it.
 */
package com.rennorex.footapp.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MeTeamInfo implements Serializable {
    public long teamid;
    public String teamname;
    public String logo;
    public boolean isadmin;
    /**
     * iscreater has no getter or setter, so it can only be read or written as a public field.
     */
    public int iscreater;
    public int playerid;

    public String getLogo() {
        return logo;
    }

    public int getPlayerid() {
        return playerid;
    }

    public long getTeamid() {
        return teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public boolean isIsadmin() {
        return isadmin;
    }

    public void setIsadmin(boolean isadmin) {
        this.isadmin = isadmin;
    }

    /**
     * Null or empty input is stored unchanged, and anything else gets the suffix: for example,
     * a.png becomes a.png?imageView2/1/w/200/h/200. Passing in a value that already has the suffix
     * appends it a second time. Direct writes to the public field skip the suffix entirely.
     */
    public void setLogo(String logo) {
        if(TextUtils.isEmpty(logo)){
            this.logo = logo;
        }else{
            this.logo = logo + "?imageView2/1/w/200/h/200";
        }
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    /**
     * The parameter is an int but the field is a long, so the value is widened. A team id outside
     * int range can only be set through the field itself.
     */
    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    @Override
    public String toString() {
        return "MeTeamInfo{" +
                "teamid=" + teamid +
                ", teamname='" + teamname + '\'' +
                ", logo='" + logo + '\'' +
                ", isadmin=" + isadmin +
                ", playerid=" + playerid +
                '}';
    }
}
