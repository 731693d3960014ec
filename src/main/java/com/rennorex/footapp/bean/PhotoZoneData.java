/*
 * Serializable zone post shaped like MatchZoneData, but with no logo field and no accessors. Likes
 * are held as PhotoPerson entries, and urls is a list of plain strings rather than media objects.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoZoneData implements Serializable{
	public List<Comment> comment;
	public CreateInfo creater;
	public String createtime;
	public int id;
	public String desc;
	public String isthumbsup;
	public String matchid;
	public String matchtime;
	public int maxid;
	public int rivalid;
	public String rivallogo;
	public String rivalname;
	public int teamid;
	public String teamname;
	public List<PhotoPerson> thumbsup;
	public String type;

	public List<String> urls;
}
