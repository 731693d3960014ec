/*
 * Holds one player in a competition roster: userid, playerid, shirt number, name, avatar URL and
 * an isstop flag, each with a getter and setter of matching name.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class CompetitionPlayer implements Serializable {

	public int userid;
	public int no;
	public String name;
	public String avator;
	/**
	 * isstop is an int rather than a boolean and reads 0 when never set.
	 */
	public int isstop;
	public int playerid;

	public String getAvator() {
		return avator;
	}

	public int getIsstop() {
		return isstop;
	}

	public String getName() {
		return name;
	}

	public int getNo() {
		return no;
	}

	public int getPlayerid() {
		return playerid;
	}

	public int getUserid() {
		return userid;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public void setIsstop(int isstop) {
		this.isstop = isstop;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public void setPlayerid(int playerid) {
		this.playerid = playerid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}


}
