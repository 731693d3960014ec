/*
 * Describes a match video: both sides' names and logos, their points, the match date, time and
 * type, the ball type, a title, a cover image, and links for the video and its playback. The
 * fields are public, and most also have a getter and setter that read or replace the same field.
 */
package com.rennorex.entity;

public class Video {
	public String away;
	public String awaylogo;
	/**
	 * time and matchdate are both plain strings; this class does not parse or check their format.
	 */
	public String time;
	public String vedioadrr;
	public String vediolink;
	public String playlink;
	public String homelogo;
	public String matchdate;
	public String balltype;
	public String vediotitle;
	public String homecourt;
	public String macthtype;
	/**
	 * The points are primitive ints, so a missing score reads as 0 and cannot be told apart from a
	 * real score of 0.
	 */
	public int awaypoint;
	public int homepoint;
	public String image;
	public String getPlaylink() {
		return playlink;
	}
	public void setPlaylink(String playlink) {
		this.playlink = playlink;
	}
	/**
	 * The accessor names follow the field spellings exactly, so a bean-style mapper exposes this
	 * property as macthtype.
	 */
	public String getMacthtype() {
		return macthtype;
	}
	public void setMacthtype(String macthtype) {
		this.macthtype = macthtype;
	}
	public String getAway() {
		return away;
	}
	public void setAway(String away) {
		this.away = away;
	}
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAwaylogo() {
		return awaylogo;
	}
	public void setAwaylogo(String awaylogo) {
		this.awaylogo = awaylogo;
	}
	public String getVediolink() {
		return vediolink;
	}
	public void setVediolink(String vediolink) {
		this.vediolink = vediolink;
	}
	public String getHomelogo() {
		return homelogo;
	}
	public void setHomelogo(String homelogo) {
		this.homelogo = homelogo;
	}

	public String getBalltype() {
		return balltype;
	}
	public void setBalltype(String balltype) {
		this.balltype = balltype;
	}
	
	public String getVediotitle() {
		return vediotitle;
	}
	public void setVediotitle(String vediotitle) {
		this.vediotitle = vediotitle;
	}
	
	public int getAwaypoint() {
		return awaypoint;
	}
	public void setAwaypoint(int awaypoint) {
		this.awaypoint = awaypoint;
	}
	public int getHomepoint() {
		return homepoint;
	}
	public void setHomepoint(int homepoint) {
		this.homepoint = homepoint;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getMatchdate() {
		return matchdate;
	}
	public void setMatchdate(String matchdate) {
		this.matchdate = matchdate;
	}
	public String getHomecourt() {
		return homecourt;
	}
	public void setHomecourt(String homecourt) {
		this.homecourt = homecourt;
	}

}
