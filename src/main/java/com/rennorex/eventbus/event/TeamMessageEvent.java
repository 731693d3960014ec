/*
 * Carries an int id, left at zero by the no-argument constructor.
 */
package com.rennorex.eventbus.event;

/**
 * 
 * @title:TeamMessageEvent
 * @description：我的球队刷新
 */
public class TeamMessageEvent {
	public int id;
	public TeamMessageEvent(){};
	public TeamMessageEvent(int id){
		this.id = id;
	}
}
