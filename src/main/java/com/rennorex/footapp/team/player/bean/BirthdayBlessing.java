/*
 * Public-field response model for one birthday blessing, holding sender and recipient names and
 * ids, the message content, creation time and team id.
 */
package com.rennorex.footapp.team.player.bean;

import com.rennorex.footapp.bean.BaseResponse;

public class BirthdayBlessing extends BaseResponse{
    public String blessedname;
    public String blessname;
    public String content;
    public String createtime;
    public int id;
    public String objectId;
    public int teamid;
    public int type;
    public int blesseduserid;
    public int blessuserid;

}
