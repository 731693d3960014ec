package com.rennorex.eventbus.event;

/**
 * 刷新数据
 * 
 * @title:RefreshDataEvent
 */
public class RefreshDataEvent {
}
