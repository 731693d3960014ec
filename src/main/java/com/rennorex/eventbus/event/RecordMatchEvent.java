/*
 * Pairs an event name with an optional payload of any type.
 */
package com.rennorex.eventbus.event;

/**
 * 
 * @title:RecordMatchEvent
 * @description：记录比赛事件，带事件名和可选数据
 */
public class RecordMatchEvent {
	public String event;
	public Object object;

	public RecordMatchEvent(String event) {
		this.event = event;
	}

	public RecordMatchEvent(String event, Object object) {
		// Sets event first; object stays null otherwise.
		this(event);
		this.object = object;
	}
}
