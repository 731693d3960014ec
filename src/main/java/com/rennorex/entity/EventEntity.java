/*
 * Wraps an event list response; each EventData pairs a link URL with image entries of the type
 * nested in ActionEventBean.
 */
package com.rennorex.entity;

import com.rennorex.network.response.Response;
import java.io.Serializable;
import java.util.List;

/**
 * 活动列表
 */
public class EventEntity extends Response {

    /**
     * Null until filled, so callers should check it before iterating.
     */
    private List<EventData> data;

    public List<EventData> getData() {
        return data;
    }

    public static class EventData implements Serializable {
        private String url;

        private List<ActionEventBean.Imgurl> imgurl;

        public String getUrl() {
            return url;
        }

        public List<ActionEventBean.Imgurl> getImgurl() {
            return imgurl;
        }

    }
}
