package com.rennorex.footapp.core.event;

/**
 * 球队空间内容有变化、需要重新加载的事件。
 */
public class TeamSpaceUpdateEvent {
}
