/*
 * Fields are public and unset at construction; senders assign them afterwards.
 */
package com.rennorex.footapp.core.event;

/**
 * 发布了比赛/训练/活动的事件：类型和新日程的 id。
 */
public class PublishMatchEvent {

    public int type;

    public long matchId;

    public long id;
}
