/*
 * Serializable holder for one match-zone post: the creating user, description, creation and match
 * times, the two teams with ids, names and logos, likes, comments and attached media entries. Each
 * field is public, and every field except logo also has a plain getter and setter. Nothing is
 * computed or checked, so callers read back exactly what was stored.
 */
package com.rennorex.footapp.bean;

import com.rennorex.footapp.team.space.bean.ZonePerson;

import java.io.Serializable;
import java.util.List;

/**
 * Writing an instance with Java serialization also writes the comment, creater, thumbsup and urls
 * objects. Their element types must therefore be serializable too, or the write fails.
 */
public class MatchZoneData implements Serializable{
	public List<Comment> comment;
	public CreateInfo creater;
	public String createtime;
	public String desc;
	public int id;
	/**
	 * The like state is kept as a String, not a boolean, so callers must compare its text; the
	 * setter stores it without normalising.
	 */
	public String isthumbsup;
	public String logo;
	public String matchid;
	public String matchtime;
	public int maxid;
	public int rivalid;
	public String rivallogo;
	public String rivalname;
	public int teamid;
	public String teamname;
	public List<ZonePerson> thumbsup;
	public String type;
	/**
	 * Each entry carries its own url and counts. A null list is stored as it is, so readers must
	 * check for null before iterating.
	 */
	public List<MatchZoneUrls> urls;

	/**
	 * The getters return the stored list reference itself, so any change made through the returned
	 * list also changes this object.
	 */
	public List<Comment> getComment() {
		return comment;
	}

	public CreateInfo getCreater() {
		return creater;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getDesc() {
		return desc;
	}

	public int getId() {
		return id;
	}

	public String getIsthumbsup() {
		return isthumbsup;
	}

	public String getMatchid() {
		return matchid;
	}

	public String getMatchtime() {
		return matchtime;
	}

	public int getMaxid() {
		return maxid;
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

	public int getTeamid() {
		return teamid;
	}

	public String getTeamname() {
		return teamname;
	}

	public List<ZonePerson> getThumbsup() {
		return thumbsup;
	}

	public String getType() {
		return type;
	}

	public List<MatchZoneUrls> getUrls() {
		return urls;
	}

	public void setComment(List<Comment> comment) {
		this.comment = comment;
	}

	public void setCreater(CreateInfo creater) {
		this.creater = creater;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsthumbsup(String isthumbsup) {
		this.isthumbsup = isthumbsup;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public void setMatchtime(String matchtime) {
		this.matchtime = matchtime;
	}

	public void setMaxid(int maxid) {
		this.maxid = maxid;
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

	public void setTeamid(int teamid) {
		this.teamid = teamid;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public void setThumbsup(List<ZonePerson> thumbsup) {
		this.thumbsup = thumbsup;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrls(List<MatchZoneUrls> urls) {
		this.urls = urls;
	}

}
