/*
 * Response body listing chat partners, each with a numeric user id, a display name and a logo
 * string; it extends BaseResponse and, like its nested entries, is Serializable.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天对象的名字和头像（chat/users）。
 */
public class ChatUserLogo extends BaseResponse implements Serializable {

    /**
     * Each entry describes one chat partner; the list order is whatever the response supplies.
     */
    public List<DataEntity> data;

    public static class DataEntity implements Serializable {
        public long userid;
        public String name;
        public String logo;

        public long getUserid() {
            return userid;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
