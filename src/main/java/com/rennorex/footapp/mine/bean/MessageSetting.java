/*
 * Holds a message-setting reply: BaseResponse plus MessageSettingData, which carries two notice
 * counts and a UserSetting record of push flags, each exposed both as public fields and through
 * getters and setters.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;

/**
 * com.rennorex.footapp.mine.bean
 */

public class MessageSetting extends BaseResponse  implements Serializable{


    public MessageSettingData data;


    public static class MessageSettingData implements Serializable{
        public int allNotReadedNoticeCount;
        public int allNoticeCount;
        /**
         * Null until set; getUsersetting returns it as is, so callers reading its push flags must
         * check for null first.
         */
        public UserSetting usersetting;

        public int getAllNotReadedNoticeCount() {
            return allNotReadedNoticeCount;
        }

        public void setAllNotReadedNoticeCount(int allNotReadedNoticeCount) {
            this.allNotReadedNoticeCount = allNotReadedNoticeCount;
        }

        public int getAllNoticeCount() {
            return allNoticeCount;
        }

        public void setAllNoticeCount(int allNoticeCount) {
            this.allNoticeCount = allNoticeCount;
        }

        public UserSetting getUsersetting() {
            return usersetting;
        }

        public void setUsersetting(UserSetting usersetting) {
            this.usersetting = usersetting;
        }
    }
}
