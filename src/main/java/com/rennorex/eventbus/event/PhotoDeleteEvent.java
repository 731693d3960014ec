package com.rennorex.eventbus.event;

/**
 * 
 * @title:PhotoDeleteEvent
 * @description：移除照片后的消息通知
 */
public class PhotoDeleteEvent {
}
