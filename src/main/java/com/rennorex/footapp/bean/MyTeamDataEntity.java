/*
 * Response holding a team's statistics: founding date, roster figures, season figures, leader
 * lists for scorers, MVPs and assists, match and training attendance, fouls and recent form.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class MyTeamDataEntity extends BaseResponse {

	/**
	 * 球队建立时间
	 */
	public String teambuilddate;

	/**
	 * 球队人员
	 */
	public Playerdata playerdata;

	/**
	 * 本赛季数据
	 */
	public Seasondata seasondata;
	
	/**
	 * 本赛季射手榜
	 */
	public List<Scorer> scorer;
	/**
	 * 本赛季mvp榜
	 */
	public List<com.rennorex.footapp.bean.TeamDataMvp> mvp;
	/**
	 * 本赛季助攻榜
	 */
	public List<Assist> assist;
	/**
	 * 本赛季出场签到
	 */
	public List<Attendances> attendance;
	/**
	 * 训练签到
	 */
	public List<Attendances> train;

	public List<Foul> foul;
	/**
	 * 本赛季近期形势
	 */
	public List<Integer> recentSituation;
	
	/**
	 * Per-player attendance row, shared by both the attendance and train lists. come, absence and
	 * unwork are separate counts. playerid is a long, while the nested player object holds the
	 * player's details.
	 */
	public static class Attendances implements Serializable{
		public Attendance player;
		public int absence;
		public int come;
		public long playerid;

		/**
		 * 缺勤
		 */
		public int unwork;

	}
}
