/*
 * Serializable notice row about a player joining or leaving a team. It holds text content, a
 * creation time, and ids for the notice, player, team, user and acting user. It also holds a read
 * flag, a type string, a player status, and the player's name and logo. All fields are public, and
 * each has a getter that reads through this and a setter that stores its argument unchanged.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class NewAndQuitTeammateInfo implements Serializable {

    public String content;

    public String createtime;

	public int id;

	/**
	 * isreaded is an int flag rather than a boolean, and its value is never checked.
	 */
	public int isreaded;

	public int noticeid;

	public String noticetype;

	public String objectId;

	public int opertionuserid;

	public int playerid;

	public String playerlogo;
    public String playername;

	public int playerstatus;

	/**
	 * teamid is a long but setTeamid takes an int. Ids beyond int range can only be written
	 * directly to the field.
	 */
	public long teamid;

	public int userid;

	public String getContent() {
		return this.content;
	}

	public String getCreatetime() {
		return this.createtime;
	}

	public int getId() {
		return this.id;
	}

	public int getIsreaded() {
		return this.isreaded;
	}

	public int getNoticeid() {
		return this.noticeid;
	}

	public String getNoticetype() {
		return this.noticetype;
	}

	public String getObjectId() {
		return this.objectId;
	}

	public int getOpertionuserid() {
		return this.opertionuserid;
	}

	public int getPlayerid() {
		return this.playerid;
	}

	public String getPlayerlogo() {
		return this.playerlogo;
	}

	public String getPlayername() {
		return this.playername;
	}

	public int getPlayerstatus() {
		return this.playerstatus;
	}

	public long getTeamid() {
		return this.teamid;
	}

	public int getUserid() {
		return this.userid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsreaded(int isreaded) {
		this.isreaded = isreaded;
	}

	public void setNoticeid(int noticeid) {
		this.noticeid = noticeid;
	}

	public void setNoticetype(String noticetype) {
		this.noticetype = noticetype;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setOpertionuserid(int opertionuserid) {
		this.opertionuserid = opertionuserid;
	}

	public void setPlayerid(int playerid) {
		this.playerid = playerid;
	}

	public void setPlayerlogo(String playerlogo) {
		this.playerlogo = playerlogo;
	}

	public void setPlayername(String playername) {
		this.playername = playername;
	}

	public void setPlayerstatus(int playerstatus) {
		this.playerstatus = playerstatus;
	}

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}
