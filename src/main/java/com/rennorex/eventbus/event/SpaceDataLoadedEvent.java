/*
 * Marker event with no data; its constructor takes no arguments.
 */
package com.rennorex.eventbus.event;

/**
 * 
 * @title:SpaceDataLoadedEvent
 * @description：空间数据加载完成
 */
public class SpaceDataLoadedEvent {

public SpaceDataLoadedEvent() {
}
}
