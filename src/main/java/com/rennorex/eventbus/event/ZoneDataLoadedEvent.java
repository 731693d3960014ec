package com.rennorex.eventbus.event;

/**
 * 
 * @title:ZoneDataLoadedEvent
 * @description：专区数据获取完成
 */
public class ZoneDataLoadedEvent {

}
