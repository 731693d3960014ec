package com.rennorex.footapp.core.event;

/**
 * 刷新消息数的事件。
 */
public class MessageRefreshEvent {
}
