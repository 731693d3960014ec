/*
 * Pairs an Attendance player with a goal count that is 0 until set.
 */
package com.rennorex.entity;

public class Scorer {
	public Attendance player;
	public int goals;
	public int getGoals() {
		return goals;
	}
	public void setGoals(int goals) {
		this.goals = goals;
	}
	public Attendance getPlayer() {
		return player;
	}
	public void setPlayer(Attendance player) {
		this.player = player;
	}
	
}
