/*
 * Holds a message-count reply: BaseResponse plus one MessageCountData with an int count and a
 * red-point flag, reachable as public fields or through getters and setters.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;

/**
 * com.rennorex.footapp.mine.bean
 */

public class MessageCount extends BaseResponse implements Serializable {


    public MessageCountData data;

    public static class MessageCountData implements Serializable{
        public int allNoticeCount;///未读消息数量

        /**
         * 是否显示红点
         */
        public Boolean allNoticeShowRedPoint;

        public int getAllNoticeCount() {
            return allNoticeCount;
        }

        public void setAllNoticeCount(int allNoticeCount) {
            this.allNoticeCount = allNoticeCount;
        }

        /**
         * Returns the boxed Boolean, which is null when never set; unboxing it directly, as in an
         * if test, then throws NullPointerException.
         */
        public Boolean getAllNoticeShowRedPoint() {
            return allNoticeShowRedPoint;
        }

        public void setAllNoticeShowRedPoint(Boolean allNoticeShowRedPoint) {
            this.allNoticeShowRedPoint = allNoticeShowRedPoint;
        }
    }
}
