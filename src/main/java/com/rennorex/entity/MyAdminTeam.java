/*
 * Holds a result string, an admin team count and a list of AdminTeam entries, all public and also
 * exposed through plain accessors.
 */
package com.rennorex.entity;

import java.util.List;

public class MyAdminTeam {
	public String result;
	/**
	 * Kept apart from teamlist; nothing here keeps it equal to teamlist.size().
	 */
	public int adminteamcount;
	public List<AdminTeam> teamlist;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public int getAdminteamcount() {
		return adminteamcount;
	}
	public void setAdminteamcount(int adminteamcount) {
		this.adminteamcount = adminteamcount;
	}
	public List<AdminTeam> getTeamlist() {
		return teamlist;
	}
	public void setTeamlist(List<AdminTeam> teamlist) {
		this.teamlist = teamlist;
	}
}
