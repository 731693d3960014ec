/*
 * Registration check response that adds an info-complete flag, a token and a user id.
 */
package com.rennorex.footapp.bean;

public class VerifyRegisterResponse extends BaseResponse {
    public int isinfofull;

    public String token;
    public long userid;
}
