/*
 * Holds one page of votes: paging values plus one entry per vote, each pairing an integer flag
 * with that vote's fields.
 */
package com.rennorex.footapp.team.vote.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class VoteList extends BaseResponse {
    public int currentpage;
    public int pageCount;
    public String beforetime;

    public List<DataBean> data;

    public static class DataBean  implements Serializable{
        public int voteTrueOrFalse;

        public VoteBean vote;

        /**
         * This VoteBean adds updatetime, updateuserid and playeridList to the fields of
         * PublishVote's VoteBean, with all times kept as Strings.
         */
        public static class VoteBean  implements Serializable {
            public int id;
            public int teamid;
            public int createuserid;
            public String title;
            public String remarks;
            public int status;
            public int showname;
            //是否可多选
            public int selectedmore;
            public int type;
            //截止投票的时间
            public String endingtime;
            //        创建时间
            public String createtime;
            public String objectId;
            public String updatetime;
            public int updateuserid;
            public List<Integer> playeridList;
        }
    }
}
