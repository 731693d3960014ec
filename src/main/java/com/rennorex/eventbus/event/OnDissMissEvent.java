package com.rennorex.eventbus.event;

/**
 * 
 * @title:OnDissMissEvent
 * @description：关闭（dismiss）通知
 */
public class OnDissMissEvent {
}
