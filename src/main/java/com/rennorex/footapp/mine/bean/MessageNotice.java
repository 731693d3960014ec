/*
 * Serializable holder for the latest message of one message type: title, subtitle and creation
 * time, with getters for the first two.
 */
package com.rennorex.footapp.mine.bean;

import java.io.Serializable;

/**
 * 一种消息类型下的最新一条消息。
 */
public class MessageNotice implements Serializable {
    public String title;//消息标题
    public String subtitle;//消息副标题
    public String createtime;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
