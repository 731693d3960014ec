/*
 * Plain holder for one match entry, with cup, group, round, knockout, own team and rival fields,
 * plus the ground, start time, score counts, status and video links. Every field is public and has
 * a getter and setter. Int fields are 0 and String fields null until set.
 */
package com.rennorex.entity;

public class AgendData {
	/**
	 * The image and link are plain Strings, stored without any checking.
	 */
	public String vedioimg;
	public String vediolink;
	public String cupname;
	public String cuptype;
	public String rivalname;
	public String rivallogo;
	/**
	 * The start time is stored as a String, with no parsing or format applied here.
	 */
	public String starttime;
	public String type;
	public String groupname;
	public int cupid;
	/**
	 * An int with no range check, so 0 is also the value when it is unset.
	 */
	public int knockoutNo;
	public int teamid;
	/**
	 * Both this and goals are plain int counts, set only by callers.
	 */
	public int loses;
	public String logo;
	public String ground;
	public int rivalid;
	public int matchid;
	/**
	 * The rounds value is text, not a number.
	 */
	public String rounds;
	public int goals;
	/**
	 * Its accessors are named getmatchStatus and setmatchStatus. Callers must use that exact
	 * spelling.
	 */
	public int matchstatus;
	public String name;
	public String getVedioimg() {
		return vedioimg;
	}
	public void setVedioimg(String vedioimg) {
		this.vedioimg = vedioimg;
	}
	public String getVediolink() {
		return vediolink;
	}
	public void setVediolink(String vediolink) {
		this.vediolink = vediolink;
	}
	public String getCupname() {
		return cupname;
	}
	public void setCupname(String cupname) {
		this.cupname = cupname;
	}
	public String getCuptype() {
		return cuptype;
	}
	public void setCuptype(String cuptype) {
		this.cuptype = cuptype;
	}
	public String getRivalname() {
		return rivalname;
	}
	public void setRivalname(String rivalname) {
		this.rivalname = rivalname;
	}
	public String getRivallogo() {
		return rivallogo;
	}
	public void setRivallogo(String rivallogo) {
		this.rivallogo = rivallogo;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getGroupname() {
		return groupname;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	public int getCupid() {
		return cupid;
	}
	public void setCupid(int cupid) {
		this.cupid = cupid;
	}
	public int getKnockoutNo() {
		return knockoutNo;
	}
	public void setKnockoutNo(int knockoutNo) {
		this.knockoutNo = knockoutNo;
	}
	public int getTeamid() {
		return teamid;
	}
	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}
	public int getLoses() {
		return loses;
	}
	public void setLoses(int loses) {
		this.loses = loses;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getGround() {
		return ground;
	}
	public void setGround(String ground) {
		this.ground = ground;
	}
	public int getRivalid() {
		return rivalid;
	}
	public void setRivalid(int rivalid) {
		this.rivalid = rivalid;
	}
	public int getMatchid() {
		return matchid;
	}
	public void setMatchid(int matchid) {
		this.matchid = matchid;
	}
	public String getRounds() {
		return rounds;
	}
	public void setRounds(String rounds) {
		this.rounds = rounds;
	}
	public int getGoals() {
		return goals;
	}
	public void setGoals(int goals) {
		this.goals = goals;
	}
	public int getmatchStatus() {
		return matchstatus;
	}
	public void setmatchStatus(int matchstatus) {
		this.matchstatus = matchstatus;
	}
	/**
	 * Named getname and setname in lower case, unlike the other accessors, so callers must use
	 * that spelling.
	 */
	public String getname() {
		return name;
	}
	public void setname(String name) {
		this.name = name;
	}
}
