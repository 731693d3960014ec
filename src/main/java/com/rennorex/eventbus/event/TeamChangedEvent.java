/*
 * Carries a team id; the no-argument constructor leaves teamId at zero.
 */
package com.rennorex.eventbus.event;

/**
 * @ClassName: TeamChangedEvent.java
 * @Description: 切换球队后刷新
 */
public class TeamChangedEvent {

	public int teamId;
	public TeamChangedEvent(int teamId){
		this.teamId = teamId;
	}
	public TeamChangedEvent(){};
}
