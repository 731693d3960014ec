/*
 * Serializable record of one media item in a zone post: its url, object id, size, and comment and
 * like counts.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;

public class MatchZoneUrls implements Serializable{
	public int commentcount;
	public String objectId;
	public long size;
	public int thumbsupcount;
	public String url;
}
