package com.rennorex.footapp.core.event;

/**
 * 从搜索结果切换球队的事件。
 */
public class SearchTeamEvent {

    public long teamId;
}
