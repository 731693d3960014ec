/*
 * Response wrapping a MatchReply with lineup and match type strings.
 */
package com.rennorex.footapp.bean;

public class MatchReplyResponse extends BaseResponse {

    public MatchReply matchreplylist;
    public String lineuptype;
    public String matchtype;
}
