/*
 * Wraps team invite data: the inherited code, result and message plus a nested holder of three
 * invite strings. The nested class is static, so it can be created and serialized without an outer
 * instance.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class InvitePlayer extends BaseResponse {
    /**
     * Null until assigned, so callers must check it before reading the invite strings.
     */
    public InvitePlayerData data;

    public static class InvitePlayerData implements Serializable{
        public String teamInviteCode;
        public String teamInviteURL;
        public String twoDimensionCode;

        public String getTeamInviteCode() {
            return teamInviteCode;
        }

        public String getTeamInviteURL() {
            return teamInviteURL;
        }

        public String getTwoDimensionCode() {
            return twoDimensionCode;
        }

        public void setTeamInviteCode(String teamInviteCode) {
            this.teamInviteCode = teamInviteCode;
        }

        public void setTeamInviteURL(String teamInviteURL) {
            this.teamInviteURL = teamInviteURL;
        }

        public void setTwoDimensionCode(String twoDimensionCode) {
            this.twoDimensionCode = twoDimensionCode;
        }
    }
}
