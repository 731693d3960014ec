/*
 * Response model for a birthday view, carrying the birthday player, that player's team, the
 * opertorplayer record, the BirthdayBlessing list and a Boolean named blesstrueorflase. The three
 * nested types are non-static inner classes, so each instance is tied to an enclosing
 * PlayerBirthdayInfo, and Java serialization of one also writes that enclosing object.
 */
package com.rennorex.footapp.team.player.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PlayerBirthdayInfo extends BaseResponse{

    /**
     * Boxed Boolean, so it is null when unset, and unboxing it in a condition then throws
     * NullPointerException.
     */
    public Boolean blesstrueorflase;
    public BirthdayPlayer player;
    public PlayerTeam team;
    public Opertorplayer opertorplayer;
    /**
     * Can be null, so callers iterating it need a null check.
     */
    public List<BirthdayBlessing> birthdayBlessingList;


    public class PlayerTeam implements Serializable {
        public int areaid;
        public String areaname;
        public String builddate;
        public String coverurl;
        public String creattime;
        public int cteaterid;
        public int draw;
        public int fail;
        public int goals;
        public String ground;
        public List<String> grouplist;
        public String homecolor;
        public String introduction;
        public String logo;
        public int loses;
        public String name;
        public String objectId;
        /**
         * Double can be null, unlike the int counters around it, which default to 0.
         */
        public Double rate;
        public int reds;
        public String status;
        public int teamid;
        public String type;
        public int win;
        public int yellows;
    }


    public  class Opertorplayer implements Serializable{
        public int admin;
        public int appearance;
        public int assists;
        public String avator;
        public Boolean beInvit;
        /**
         * Integer here, while BirthdayPlayer.days is an int, so only this one can be null and must
         * be checked before unboxing.
         */
        public Integer days;
        public String desc;
        public int desert;
        public int goals;
        /**
         * A List<String> here, whereas FootbarMember keeps groupflag as String[].
         */
        public List<String> groupflag;
        public String idnum;
        public int isallowJoinMatch;
        public int isread;
        public int lastCommentId;
        public int lastZoneId;
        public int leave;
        public int mvps;
        public String name;
        public int no;
        public String objectId;
        public String operatime;
        public int playerid;
        public String position;
        public int reds;
        public String remarkname;
        public String role;
        public int showTimes;
        public int teamid;
        public String teamname;
        public int type;
        public int userid;
        public int yellows;
    }


    public class BirthdayPlayer implements Serializable{

        public int admin;
        public int age;
        public int appearance;
        public int assists;
        public String avator;
        public Boolean beInvit;
        public int days;
        public String desc;
        public int desert;
        public int goals;
        public int isread;
        public int lastCommentId;
        public int lastZoneId;
        public int leave;
        public int mvps;
        public String name;
        public int no;
        public String objectId;
        public String operatime;
        public int playerid;
        public String position;
        public int reds;
        public String role;
        public int showTimes;
        public int teamid;
        public String teamname;
        public int type;
        public int userid;
        public int yellows;

    }

}
