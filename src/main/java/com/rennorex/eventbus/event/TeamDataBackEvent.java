/*
 * Wraps one TeamIntro, set by the constructor, for delivery to subscribers.
 */
package com.rennorex.eventbus.event;

import com.rennorex.entity.TeamIntro;

/**
 * 获取球队数据后返回的球队信息
 * 
 * @title:TeamDataBackEvent
 */
public class TeamDataBackEvent {
	public TeamIntro tIntro;
	public TeamDataBackEvent(TeamIntro tIntro){
		this.tIntro = tIntro;
	}
}
