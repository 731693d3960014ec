/*
 * Holds a notice reply: BaseResponse plus one NoticeData record and an isadmin flag. NoticeData
 * keeps the notice's ids, texts and times as public fields. GroundData is a separate record with
 * an order id and a ground name and logo, and no field in this class refers to it.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;

/**
 * com.rennorex.footapp.mine.bean
 */

public class Notice extends BaseResponse  implements Serializable{

    public NoticeData notice;
    public boolean isadmin;


    public static class GroundData implements Serializable{
        public long order_id;
        public String groundname;
        public String groundlogo;
    }

    public static class NoticeData implements Serializable {
        public String createtime;
        public int createuseid;
        /**
         * data is a String, so any structured payload it carries stays unparsed at this level.
         */
        public String data;
        public String desc;
        public int id;
        public String img;
        public int personid;//邀请接收用户
        public int receiveid;///消息接收者
        public int status;///消息状态 0 未读消息 1 已读消息
        public int teamid;
        public String title;//消息标题
        public String subtitle;//消息副标题
        public String type;//消息类型
        public String url;
        public String voidtime;///消息失效时间
        public String content;//消息的简短正文
        public String objectId;
        public int noticesetid;
        public int lastCommentId;
        public int topTime;

    }
}
