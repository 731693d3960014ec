/*
 * Describes one match from a team's own side: its teamid and logo against a rival's id, name and
 * logo, with goals scored and conceded, the ground, the start time, a type string and a status
 * code. All fields are public, and each one also has a getter and setter of the same name.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class CompetitionMatch implements Serializable {
	public int matchid;
	public int teamid;
	public int rivalid;
	public String name;//赛事名称
	/**
	 * goals and loses are counted from this team's side, so a 2 to 1 win is stored as goals 2 and
	 * loses 1.
	 */
	public int goals;//进球
	public int loses;//失球
	/**
	 * An unset status reads 0, which lies outside the 1 to 3 range listed beside it.
	 */
	public int status;//赛事状态（1为未开始，2为正在比赛，3为已结束）
	public String type;//比赛类型
	public String rivalname;//对手方球队名称
	public String ground;//比赛场地
	/**
	 * starttime is a plain string; nothing in this class parses it.
	 */
	public String starttime;//比赛时间
	public String logo;//本方logo
	public String rivallogo;//对手方logo

	public int getGoals() {
		return goals;
	}

	public String getGround() {
		return ground;
	}

	public String getLogo() {
		return logo;
	}

	public int getLoses() {
		return loses;
	}

	public int getMatchid() {
		return matchid;
	}

	public String getName() {
		return name;
	}

	public int getRivalid() {
		return rivalid;
	}

	public String getRivallogo() {
		return rivallogo;
	}

	public String getRivalname() {
		return rivalname;
	}

	public String getStarttime() {
		return starttime;
	}

	public int getStatus() {
		return status;
	}

	public int getTeamid() {
		return teamid;
	}

	public String getType() {
		return type;
	}

	public void setGoals(int goals) {
		this.goals = goals;
	}

	public void setGround(String ground) {
		this.ground = ground;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLoses(int loses) {
		this.loses = loses;
	}

	public void setMatchid(int matchid) {
		this.matchid = matchid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRivalid(int rivalid) {
		this.rivalid = rivalid;
	}

	public void setRivallogo(String rivallogo) {
		this.rivallogo = rivallogo;
	}

	public void setRivalname(String rivalname) {
		this.rivalname = rivalname;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}

	public void setType(String type) {
		this.type = type;
	}


}
