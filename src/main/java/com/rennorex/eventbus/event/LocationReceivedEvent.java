package com.rennorex.eventbus.event;

/**
 * 
 * @title:LocationReceivedEvent
 * @description：定位完成
 */
public class LocationReceivedEvent {
}
