/*
 * Holds one competition's detail as delivered in a response: a name and a description for the
 * match rule and for the player rule, a result string, a teamapply integer and the related Cup.
 * Every field is public and also has a getter and setter, so a direct write and a setter write
 * change the same storage.
 */
package com.rennorex.entity;

/**
 * 赛事详情
 */
public class CompetitionDetail {
    /**
     * matchRulerDesc : 点球大战
     * matchRulerName : 比赛规则
     * playerRulerDesc : 发生犯规球员停止比赛
     * playerRulerName : 球员规则
     * result : success
     * teamapply : 1
     */

    public String matchRulerDesc;
    public String matchRulerName;
    public String playerRulerDesc;
    public String playerRulerName;
    public String result;
    /**
     * teamapply defaults to 0 until it is set. The sample value is 1, and the class gives neither
     * value a meaning.
     */
    public int teamapply;
    public Cup cup;


    public String getMatchRulerDesc() {
        return matchRulerDesc;
    }

    public void setMatchRulerDesc(String matchRulerDesc) {
        this.matchRulerDesc = matchRulerDesc;
    }

    public String getMatchRulerName() {
        return matchRulerName;
    }

    public void setMatchRulerName(String matchRulerName) {
        this.matchRulerName = matchRulerName;
    }

    public String getPlayerRulerDesc() {
        return playerRulerDesc;
    }

    public void setPlayerRulerDesc(String playerRulerDesc) {
        this.playerRulerDesc = playerRulerDesc;
    }

    public String getPlayerRulerName() {
        return playerRulerName;
    }

    public void setPlayerRulerName(String playerRulerName) {
        this.playerRulerName = playerRulerName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTeamapply() {
        return teamapply;
    }

    public void setTeamapply(int teamapply) {
        this.teamapply = teamapply;
    }

    public Cup getCup() {
        return cup;
    }

    public void setCup(Cup cup) {
        this.cup = cup;
    }


}
