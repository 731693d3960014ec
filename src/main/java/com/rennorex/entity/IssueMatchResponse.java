/*
 * A response subtype that adds a match id and a team id, both kept as strings, on top of what
 * Response carries.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;

public class IssueMatchResponse extends Response {

    /**
     * macthid : 6
     * teamid : 2
     */

    private String macthid;
    private String teamid;

    public String getMacthid() {
        return macthid;
    }

    public void setMacthid(String macthid) {
        this.macthid = macthid;
    }

    public String getTeamid() {
        return teamid;
    }

    /**
     * teamid is a String, so comparing it with int team ids elsewhere needs a conversion.
     */
    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }
}
