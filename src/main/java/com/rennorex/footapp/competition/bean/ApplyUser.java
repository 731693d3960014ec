/*
 * Carries the player id, the user id and an integer status for one user; all three are plain ints
 * that read 0 when never set.
 */
package com.rennorex.footapp.competition.bean;

import java.io.Serializable;

public class ApplyUser implements Serializable {
	public int playerid;
	public int status;
	public int userid;

	public int getPlayerid() {
		return playerid;
	}

	public int getStatus() {
		return status;
	}

	public int getUserid() {
		return userid;
	}

	public void setPlayerid(int playerid) {
		this.playerid = playerid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}
