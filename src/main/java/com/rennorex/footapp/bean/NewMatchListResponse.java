/*
 * Response for the match list: first and last dates, notices, several counts and a logo, with
 * matches split into those awaiting sign-in and those already signed.
 */
package com.rennorex.footapp.bean;

import java.util.List;

public class NewMatchListResponse extends BaseResponse {

	public String firstdate;
	public String lastdate;

	public List<MatchListNotice> notice;

	public int readycount;
	public String checkinlogo;
	public int fake;
	public int checkincount;
	public int matchnotifycount;
	/**
	 * 待签数据
	 */
	public List<Match> noEndMatchs;
	/**
	 * 已签数据
	 */
	public List<Match> endMatchs;
}
