package com.rennorex.eventbus.event;

/**
 * 
 * @title:BackTopEvent 返回顶部
 */
public class BackTopEvent {
}
