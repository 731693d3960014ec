/*
 * Response that extends BaseResponse and carries one page of MatchComment entries, with a total
 * count, a status code and a lastTime string.
 */
package com.rennorex.footapp.team.match.matchdetail.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.util.List;

public class MatchCommentResponse extends BaseResponse{
    public List<MatchComment> data;
    public int total;
    public int playercertstatus;
    public String lastTime;
}
