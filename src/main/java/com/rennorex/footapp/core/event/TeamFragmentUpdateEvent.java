package com.rennorex.footapp.core.event;

import com.rennorex.footapp.team.space.bean.TeamZoneDynamic;

/**
 * 球队首页需要更新的事件：类型 1 带着一条空间动态，其他类型重新加载球队信息。
 */
public class TeamFragmentUpdateEvent {

    public int type;

    public TeamZoneDynamic.TeamZoneData zoneData;
}
