package com.rennorex.eventbus.event;

/**
 * 
 * @title:PointEvent
 * @description：圆点消息通信
 */
public class PointEvent {
}
