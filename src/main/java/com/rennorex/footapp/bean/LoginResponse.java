/*
 * Adds token, user id, name and an info-completeness flag to the base response fields.
 */
package com.rennorex.footapp.bean;

public class LoginResponse extends BaseResponse {

    public int isinfofull;
    public String token;
    public long userid;
    public String username;

    /**
     * Lists only the four login fields; code, result and message from the parent are not printed.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "isinfofull=" + isinfofull +
                ", token='" + token + '\'' +
                ", userid=" + userid +
                ", username='" + username + '\'' +
                '}';
    }
}
