package com.rennorex.footapp.core.event;

/**
 * 球队列表有变化的事件，带着要选中的球队 id。
 */
public class TeamListUpdateEvent {

    public long teamId;
}
