/*
 * Represents one comment in a team zone. It links a sender and a receiver by id, name and avatar,
 * and holds the content, creation time, read flag and level type. Each private field is reached
 * through its own getter and setter.
 */
package com.rennorex.entity;

public class ZoneComment {
	/**
	 * The receiver id is a String while frompersonid is an int, so matching a sender against a
	 * receiver needs a conversion.
	 */
	private String topersonid;
	private int id;//评论ID
	private String createtime;
	private String content;
	private String topersonavator;
	private int frompersonid;
	private int teamzoneid;
	private String frompersonavator;
	private String frompersonname;
	private String topersonname;
	private int isread;//0:未查看，1：已查看
	private int type;//型，0：一层，1：二层，2：成员
	
	public String getTopersonid() {
		return topersonid;
	}
	public void setTopersonid(String topersonid) {
		this.topersonid = topersonid;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTopersonavator() {
		return topersonavator;
	}
	public void setTopersonavator(String topersonavator) {
		this.topersonavator = topersonavator;
	}
	public int getFrompersonid() {
		return frompersonid;
	}
	public void setFrompersonid(int frompersonid) {
		this.frompersonid = frompersonid;
	}
	public int getTeamzoneid() {
		return teamzoneid;
	}
	public void setTeamzoneid(int teamzoneid) {
		this.teamzoneid = teamzoneid;
	}
	public String getFrompersonavator() {
		return frompersonavator;
	}
	public void setFrompersonavator(String frompersonavator) {
		this.frompersonavator = frompersonavator;
	}
	public String getFrompersonname() {
		return frompersonname;
	}
	public void setFrompersonname(String frompersonname) {
		this.frompersonname = frompersonname;
	}
	public int getIsread() {
		return isread;
	}
	public void setIsread(int isread) {
		this.isread = isread;
	}
	public int getType() {
		return type;
	}
	/**
	 * Named setTypel rather than setType, so JavaBeans-style introspection pairs getType with no
	 * setter and treats type as read-only. Code that sets the level must call this method.
	 */
	public void setTypel(int type) {
		this.type = type;
	}
	public String getTopersonname() {
		return topersonname;
	}
	public void setTopersonname(String topersonname) {
		this.topersonname = topersonname;
	}

}
