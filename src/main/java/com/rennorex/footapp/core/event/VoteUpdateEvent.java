package com.rennorex.footapp.core.event;

/**
 * 投票列表有变化的事件。
 */
public class VoteUpdateEvent {
}
