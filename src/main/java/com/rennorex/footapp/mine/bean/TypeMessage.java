/*
 * Holds a typed-message reply: BaseResponse plus a list of TypeMessageData, each with a
 * MessageNotice, a first-type string, a name, a per-type count and a red-point flag. The class
 * adds a getter and setter for the inherited code field and for data, and the public fields can
 * also be used directly.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * com.rennorex.footapp.mine.bean
 */

public class TypeMessage  extends BaseResponse implements Serializable {

    /**
     * Writes the code field inherited from BaseResponse, since TypeMessage declares no code field
     * of its own.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public List<TypeMessageData> data;

    public List<TypeMessageData> getData() {
        return data;
    }

    public void setData(List<TypeMessageData> data) {
        this.data = data;
    }

    public static class TypeMessageData implements Serializable{
        public MessageNotice Notice;
        public String noticeFirstType;
        public String noticeName;
        public int userNoticeCount;
        /**
         * Boxed Boolean: it is null when unset, so getShowRedPoint can return null and unboxing
         * that throws NullPointerException.
         */
        public Boolean showRedPoint;

        public MessageNotice getNotice() {
            return Notice;
        }

        public void setNotice(MessageNotice Notice) {
            this.Notice = Notice;
        }

        public String getNoticeFirstType() {
            return noticeFirstType;
        }

        public void setNoticeFirstType(String noticeFirstType) {
            this.noticeFirstType = noticeFirstType;
        }

        public String getNoticeName() {
            return noticeName;
        }

        public void setNoticeName(String noticeName) {
            this.noticeName = noticeName;
        }

        public int getUserNoticeCount() {
            return userNoticeCount;
        }

        public void setUserNoticeCount(int userNoticeCount) {
            this.userNoticeCount = userNoticeCount;
        }

        public Boolean getShowRedPoint() {
            return showRedPoint;
        }

        public void setShowRedPoint(Boolean showRedPoint) {
            this.showRedPoint = showRedPoint;
        }


    }

}
