package com.rennorex.eventbus.event;

/**
 * 
 * @title:MatchListLoadedEvent
 * @description：赛事列表加载完成
 */
public class MatchListLoadedEvent {
}
