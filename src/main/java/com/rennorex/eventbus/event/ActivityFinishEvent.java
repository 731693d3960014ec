package com.rennorex.eventbus.event;

/**
 * 
 * @title:ActivityFinishEvent
 * @description：Activity消息通知，用于关闭界面
 */
public class ActivityFinishEvent {
}
