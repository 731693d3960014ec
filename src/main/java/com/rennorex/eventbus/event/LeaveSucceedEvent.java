package com.rennorex.eventbus.event;

/**
 * 
 * @title:LeaveSucceedEvent
 * @description：退队成功
 */
public class LeaveSucceedEvent {
}
