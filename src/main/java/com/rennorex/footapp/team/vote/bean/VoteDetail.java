/*
 * Models the full detail of one vote: the vote itself, its options with players and percentages,
 * and its comments, all under a data field next to two integer flags. Comments reuse VoteComment's
 * item type rather than a class of their own, so a change to that type affects both responses.
 * Every nested type is static and Serializable, so each can be created without an enclosing
 * instance.
 */
package com.rennorex.footapp.team.vote.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class VoteDetail extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable {
        public int visitorTrueOrFalse;
        public int voteTrueOrFalse;

        public VoteBean vote;
        public List<VoteComment.VoteCommentListBean> voteCommentList;
        public List<VoteItemsBean> voteItems;


        public static class VoteBean implements Serializable {
            public int id;
            public int teamid;
            //创建者的userID
            public int createuserid;
            public String title;
            public String remarks;
            //1 进行中 2 已发布 3 已结束 4 已放弃
            public int status;
            //是否显示名字
            public int showname;
            //是否可多选
            public int selectedmore;
            //投票类型
            public int type;
            //截止投票的时间
            public String endingtime;
            //        创建时间
            public String createtime;
            public String objectId;
            /**
             * Player ids are boxed Integers; like every object field here, the list stays null
             * unless set.
             */
            public List<Integer> playeridList;
            // 评奖年份
            public String awardsyear;
        }

        public static class VoteItemsBean implements Serializable {
            public int id;
            public int voteid;
            public int createuserid;
            public String content;
            public String createtime;
            public String objectId;
            public Player player;
            /**
             * percent is an int, so any share is held as a whole number.
             */
            public int percent;
            /**
             * isSelect defaults to false here, unlike VotePlayer, where it starts as true.
             */
            public boolean isSelect;
            public List<Player> playerList;
        }

        /**
         * Player repeats most of VotePlayer's fields but is a separate type without phone,
         * noteamfee or invitation, and it holds beInvit as a primitive boolean, so that value can
         * never be null.
         */
        public static class Player implements Serializable {
            public int teamid;
            public int showTimes;
            public int isread;
            public String operatime;
            public int lastCommentId;
            public String objectId;
            public int userid;
            public String desc;
            public String name;
            public int playerid;
            public String avator;
            public String position;
            public int goals;
            public int leave;
            public int assists;
            public int admin;
            public String role;
            public int reds;
            public String teamname;
            public int appearance;
            public int desert;
            public String remarkname;

            public int lastZoneId;
            public int mvps;
            public  int type;
            public  boolean beInvit;
            public  int no;
            public int yellows;
        }

    }
}
