/*
 * Plain holder for a team's logo, id, player count, name and type, each a public field with a
 * getter and setter.
 */
package com.rennorex.entity;

public class AdminTeam {
	public String logo;
	public int teamid;
	public int playercount;
	public String name;
	/**
	 * Free text. No values are checked here.
	 */
	public String type;
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public int getTeamid() {
		return teamid;
	}
	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}
	public int getPlayercount() {
		return playercount;
	}
	public void setPlayercount(int playercount) {
		this.playercount = playercount;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
