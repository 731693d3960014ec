/*
 * Wraps a message list; each MessageItem carries an id, type, title, time, image and a Data
 * payload. Data extends AddRequestResult and adds a match id and a URL, so a single payload type
 * covers the different kinds of message.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */
public class MessageBean extends Response {

    private List<MessageItem> data;

    public List<MessageItem> getData() {
        return data;
    }

    public static class MessageItem implements Serializable {
        private int id;

        /**
         * The type is a raw string; this class does not decide which Data fields apply to each
         * type.
         */
        private String type;

        private String title;

        private String createtime;

        private String img;

        private Data data;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getImg() {
            return img;
        }

        public Data getData() {
            return data;
        }

    }

    /**
     * 消息附带的数据：邀请入队时是邀请信息，比赛消息带比赛 id，版本消息带下载地址
     */
    public static class Data extends AddRequestResult {
        /**
         * Stays 0 when the message carries no match id.
         */
        private int matchid;

        private String url;

        public int getMatchid() {
            return matchid;
        }

        public String getUrl() {
            return url;
        }

    }
}
