/*
 * Serializable response for one page of messages of a single type: data wraps the total page
 * count, the time string to send when requesting the next page, and the messages themselves. Each
 * message carries an id, type, title, subtitle, image, url, a JSON payload string, the receiver id
 * and a creation time, and has getters for all of these except id.
 */
package com.rennorex.footapp.mine.bean;

import com.rennorex.footapp.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 二级消息列表（一种消息类型下的消息，分页）。
 */
public class TypeListMessage extends BaseResponse implements Serializable {

    public TypeListData data;

    public static class TypeListData implements Serializable {
        public String beforetime;//下一页请求使用的时间
        public int pageCount;//总页数
        public List<TypeListMessageData> noticeList;
    }

    public static class TypeListMessageData implements Serializable {
        /**
         * id has no getter, so it is read through the public field.
         */
        public int id;
        public String type;//消息类型
        public String title;//消息标题
        public String subtitle;//消息副标题
        public String img;
        public String url;
        public String data;//消息携带的数据（json）
        public int receiveid;//消息接收者
        /**
         * Kept as the raw string from the response; nothing here parses it.
         */
        public String createtime;

        public int getReceiveid() {
            return receiveid;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getData() {
            return data;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
