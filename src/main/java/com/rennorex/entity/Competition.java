/*
 * Plain holder for a cup competition's details: id, name, type, host, logo, area, stage, status,
 * rules and the applying team. Every field is public and has a getter and setter. Int fields
 * default to 0 and String fields to null until set, and nothing is validated.
 */
package com.rennorex.entity;

public class Competition {
	/**
	 * Kept as an int, so any status number is stored as given.
	 */
	public int applystatus;
	public String applyteamlogo;
	public String applyteamname;
	public int areaid;
	public String areaname;
	public int cupid;
	public int cupstage;
	/**
	 * Both rule fields, this one and outruler, are free text stored unchanged.
	 */
	public String groupcycleruler;
	public String host;
	/**
	 * This flag and nocertico are ints, not booleans, so values other than 0 and 1 pass through.
	 */
	public int iscert;
	public String logo;
	public String name;
	public int nocertico;
	public String outruler;
	/**
	 * A plain int. This class gives none of its values a meaning.
	 */
	public int status;
	public String type;
	
	public int getCupstage() {
		return cupstage;
	}
	public void setCupstage(int cupstage) {
		this.cupstage = cupstage;
	}
	public String getApplyteamlogo() {
		return applyteamlogo;
	}
	public void setApplyteamlogo(String applyteamlogo) {
		this.applyteamlogo = applyteamlogo;
	}
	public int getNocertico() {
		return nocertico;
	}
	public void setNocertico(int nocertico) {
		this.nocertico = nocertico;
	}
	public int getApplystatus() {
		return applystatus;
	}
	public void setApplystatus(int applystatus) {
		this.applystatus = applystatus;
	}
	public String getApplyteamname() {
		return applyteamname;
	}
	public void setApplyteamname(String applyteamname) {
		this.applyteamname = applyteamname;
	}
	public int getIscert() {
		return iscert;
	}
	public void setIscert(int iscert) {
		this.iscert = iscert;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public String getOutruler() {
		return outruler;
	}
	public void setOutruler(String outruler) {
		this.outruler = outruler;
	}
	public int getAreaid() {
		return areaid;
	}
	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}
	public String getGroupcycleruler() {
		return groupcycleruler;
	}
	public void setGroupcycleruler(String groupcycleruler) {
		this.groupcycleruler = groupcycleruler;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCupid() {
		return cupid;
	}
	public void setCupid(int cupid) {
		this.cupid = cupid;
	}
}
