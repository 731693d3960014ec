/*
 * Holds an activity list response: the Response fields plus a list of items. Each item has a
 * title, a creation time string, a list of Imgurl objects and a link url. Both nested types are
 * static and Serializable.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 活动列表
 */
public class ActionEventBean extends Response {

    private List<ActionEventItem> data;

    public List<ActionEventItem> getData() {
        return data;
    }

    /**
     * Fields are private with getters only, so nothing here can change an item after it is filled.
     */
    public static class ActionEventItem implements Serializable {
        private String title;

        private String createtime;

        private List<Imgurl> imgurl;

        private String url;

        public String getTitle() {
            return title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public List<Imgurl> getImgurl() {
            return imgurl;
        }

        public String getUrl() {
            return url;
        }

    }

    /**
     * 活动图片
     */
    public static class Imgurl implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
