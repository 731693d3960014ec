/*
 * Extends the base response with the created team's id and details, kept in private fields behind
 * accessors.
 */
package com.rennorex.footapp.bean;

public class CreateTeamResponse extends BaseResponse {
    private long teamid;
    private TeamInfo team;

    /**
     * Reads the result field declared in BaseResponse, the same one setResult writes.
     */
    public String getResult() {
        return this.result;
    }

    public TeamInfo getTeam() {
        return team;
    }

    public long getTeamid() {
        return teamid;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTeam(TeamInfo team) {
        this.team = team;
    }

    /**
     * The int argument widens into the long field, so ids set through this path are limited to the
     * int range.
     */
    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }
}
