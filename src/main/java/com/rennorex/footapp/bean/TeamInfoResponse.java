/*
 * Team summary response that adds to BaseResponse the team's record, roster size, creator, colors
 * and status. It also carries the current user's membership and admin flags.
 */
package com.rennorex.footapp.bean;

public class TeamInfoResponse extends BaseResponse {
    public int win;//胜
    public int draw;//平
    public int fail;//负
    public int playercount;
    public int requestnumbers;
    public int areaid;
    public String areaname;
    public String builddate;
    public int cteaterid;
    public String creatername;
    public String createtime;
    public int loses;
    public String ground;
    public long playerid;
    public String logo;
    public String coverurl;
    public String name;
    public String rate;
    public String status;
    public int matchcount;
    /**
     * Ids here are long, unlike the int teamid in TeamDataResponse.
     */
    public long teamid;
    public String type;
    public int newteamcount;
    public String introduction;
    public int grade;
    public int goals;
    public int reds;
    public int yellows;
    public String homecolor;
    public String guestcolor;
    public int checking;
    public int clean;
    public String buildlength;
    public int iscreater;
    public int isjoin;  // 0是未加入  1是已经加入, 2是待审核 , 3是审核拒绝,4审核中
    public int isopenrequest; //加入球队是否需要验证 0：不需要验证 1：需要验证
    public int isadmin;//是否是球队管理员;0:不是;1:是
    /**
     * Average age is held as text, not as a number.
     */
    public String avgage;


}
