/*
 * Carries one player's profile, match statistics, team data and invitation list, plus a local
 * isSelect flag.
 */
package com.rennorex.footapp.team.vote.bean;

import java.io.Serializable;
import java.util.List;

public class VotePlayer implements Serializable {

    public String avator;
    public String objectId;
    public int userid;
    public String desc;
    public String name;
    public int playerid;
    public String position;
    public int teamid;
    public int showTimes;
    public int goals;
    public int leave;
    public int assists;
    public int admin;
    public String role;
    public int reds;
    public String teamname;
    public int appearance;
    public int desert;
    public int isread;
    public String remarkname;
    public String operatime;
    public int lastCommentId;
    public int lastZoneId;
    public int mvps;
    public String phone;
    public int noteamfee;
    public int type;
    /**
     * beInvit is a boxed Boolean, so it can be null and must be checked before unboxing.
     */
    public Boolean beInvit;
    public int no;
    public int yellows;
    /**
     * Each Invitation holds its time as a Long, which may be null.
     */
    public List<Invitation> invitation;
    //用于标记本人有没有被选择 默认选择了本人
    public boolean isSelect = true;
}
