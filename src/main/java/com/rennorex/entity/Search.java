/*
 * Holds two search result lists of SearchPlayer and SearchTeam entries, each null until set.
 */
package com.rennorex.entity;

import java.util.List;

public class Search {
	public List<SearchPlayer> player;
	public List<SearchTeam> team;
	public List<SearchPlayer> getPlayer() {
		return player;
	}
	public void setPlayer(List<SearchPlayer> player) {
		this.player = player;
	}
	public List<SearchTeam> getTeam() {
		return team;
	}
	public void setTeam(List<SearchTeam> team) {
		this.team = team;
	}
	
}
