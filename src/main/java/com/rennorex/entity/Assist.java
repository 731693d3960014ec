/*
 * Pairs an Attendance player with an int assist count, both public with getters and setters.
 */
package com.rennorex.entity;

public class Assist {
	public Attendance player;
	public int assistNum;

	public Attendance getPlayer() {
		return player;
	}

	public void setPlayer(Attendance player) {
		this.player = player;
	}

	public int getAssistNum() {
		return assistNum;
	}

	public void setAssistNum(int assistNum) {
		this.assistNum = assistNum;
	}
}
