/*
 * Wraps a list of vote comments, each with ids, author name, text and a String creation time;
 * VoteDetail reuses this item type for its own comment list.
 */
package com.rennorex.footapp.team.vote.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class VoteComment extends BaseResponse {

    public List<VoteCommentListBean> voteCommentList;

    public static class VoteCommentListBean implements Serializable{

        public int id;
        public int voteid;
        /**
         * userid is a long here, while the other beans hold user ids as int.
         */
        public long userid;
        public String objectId;
        public String content;
        public int playerid;
        public String name;
        public String createtime;
    }
}
