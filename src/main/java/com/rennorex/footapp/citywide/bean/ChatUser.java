/*
 * Response body for a chat account request, adding a data object with a username and password to
 * the fields of BaseResponse; the public fields and their getters and setters read and write the
 * same values.
 */
package com.rennorex.footapp.citywide.bean;

import com.rennorex.footapp.bean.BaseResponse;

/**
 * 聊天（环信）账号的回复：data 中是登录聊天服务用的用户名和密码。
 */
public class ChatUser extends BaseResponse {

    /**
     * Null until assigned, so callers should check it before reading the credentials.
     */
    public DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        public String username;
        public String password;

        public void setUsername(String username) {
            this.username = username;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }
}
