/*
 * Carries one vote and its options under a data field. The nested VoteBean and VoteItemsBean hold
 * a subset of the fields of VoteDetail's types of the same names, but they are separate classes,
 * so a value of one cannot be assigned to the other.
 */
package com.rennorex.footapp.team.vote.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class PublishVote extends BaseResponse {

    public DataBean data;

    public static class DataBean implements Serializable{

        public List<VoteItemsBean> voteItems;

        public VoteBean vote;

        public static class VoteItemsBean  implements Serializable {
            public int id;
            public int voteid;
            public int createuserid;
            public String content;
            /**
             * createtime is kept as a String, so any date handling must parse it first.
             */
            public String createtime;
            public String objectId;
        }

        public static class VoteBean  implements Serializable {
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
        }
    }
}
