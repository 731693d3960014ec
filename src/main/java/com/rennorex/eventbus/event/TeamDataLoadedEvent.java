package com.rennorex.eventbus.event;

/**
 * 
 * @title:TeamDataLoadedEvent
 * @description：球队信息加载完成
 */
public class TeamDataLoadedEvent {
}
