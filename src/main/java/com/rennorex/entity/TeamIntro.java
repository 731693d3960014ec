/*
 * Holds a team's profile for display: identity, build date and length, colors, area, ground,
 * introduction, membership and admin flags, and counters for pending applicants and unread circle
 * notifications. It is filled either field by field, through the no-argument constructor and the
 * setters, or in one step from a TeamDataResponse.TeamData, whose constructor copies the response
 * values across. The two routes differ: the copying constructor sets both counters to zero and
 * does not set name or logo.
 */
package com.rennorex.entity;

import com.rennorex.network.response.TeamDataResponse;

public class TeamIntro {
	private String team_id;
	private String name;
	private String logo;
	private String builddate;
	private String buildlength;
	private String type;
	private String guestcolor;
	private String homecolor;
	private String  areaname;
	private int isadmin;//0球队队长等 1：普通用户
	private String ground;
	private String introduction;
	private int isopenrequest;//读队员申请是否开启
	private int count;//等待审核人员
	private int notreadzonecount;//未读圈子通知数
	private int checking;
	private int isjoin;
	private int cteaterid;
	
	public int getCteaterid() {
		return cteaterid;
	}
	public void setCteaterid(int cteaterid) {
		this.cteaterid = cteaterid;
	}
	public int getChecking() {
		return checking;
	}
	public void setChecking(int checking) {
		this.checking = checking;
	}
	public int getNotreadzonecount() {
		return notreadzonecount;
	}
	public void setNotreadzonecount(int notreadzonecount) {
		this.notreadzonecount = notreadzonecount;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getIsopenrequest() {
		return isopenrequest;
	}
	public void setIsopenrequest(int isopenrequest) {
		this.isopenrequest = isopenrequest;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTeam_id() {
		return team_id;
	}
	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}
	public String getBuilddate() {
		return builddate;
	}
	public void setBuilddate(String builddate) {
		this.builddate = builddate;
	}
	public String getBuildlength() {
		return buildlength;
	}
	public void setBuildlength(String buildlength) {
		this.buildlength = buildlength;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getGuestcolor() {
		return guestcolor;
	}
	public void setGuestcolor(String guestcolor) {
		this.guestcolor = guestcolor;
	}
	public String getHomecolor() {
		return homecolor;
	}
	public void setHomecolor(String homecolor) {
		this.homecolor = homecolor;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public String getGround() {
		return ground;
	}
	public void setGround(String ground) {
		this.ground = ground;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public int getIsjoin() {
		return isjoin;
	}
	public void setIsjoin(int isjoin) {
		this.isjoin = isjoin;
	}
	public int getIsadmin() {
		return isadmin;
	}
	public void setIsadmin(int isadmin) {
		this.isadmin = isadmin;
	}
	/**
	 * Declared after the accessors above but set the same way as the other fields; the copying
	 * constructor fills them from createName and playerCount.
	 */
	private int playercount;
	private String creatername;
	public int getPlayercount() {
		return playercount;
	}
	public void setPlayercount(int playercount) {
		this.playercount = playercount;
	}
	public String getCreatername() {
		return creatername;
	}
	public void setCreatername(String creatername) {
		this.creatername = creatername;
	}
	/**
	 * Leaves every int at 0 and every String at null until the setters run.
	 */
	public TeamIntro() {
		
	}
	
	/**
	 * Copies the response fields one by one, and the response names differ from the field names;
	 * for example, createId goes to cteaterid and areaName goes to areaname. name and logo are not
	 * assigned here, so they stay null until setName and setLogo are called.
	 */
	public TeamIntro(TeamDataResponse.TeamData teamData) {
		team_id = teamData.teamId;
		builddate = teamData.buildDate;
		buildlength = teamData.buildLength;
		type = teamData.type;
		guestcolor = teamData.guestColor;
		homecolor = teamData.homeColor;
		isopenrequest = teamData.isOpenRequest;
		// Both counters start at 0 here instead of being read from the response, so unread
		// notifications and pending applicants must be set afterwards through their setters when
		// they are needed.
		notreadzonecount = 0;
		count = 0;
		ground = teamData.ground;
		checking = teamData.checking;
		cteaterid = teamData.createId;
		introduction = teamData.introduction;
		areaname = teamData.areaName;
		isadmin = teamData.isAdmin;
		isjoin = teamData.isJoin;
		creatername = teamData.createName;
		playercount = teamData.playerCount;
	}
}
