/*
 * Response listing the user's teams as rows, plus a count of new teams.
 */
package com.rennorex.footapp.bean;

import java.io.Serializable;
import java.util.List;

public class MyTeamListResponse extends BaseResponse {
	public List<MyTeam> rows;
	public int newteamcount;

	/**
	 * Serializable team row. isadmin is a boolean while iscreater is an int flag, so the two must
	 * be tested differently.
	 */
	public static class MyTeam implements Serializable{
		public long id;
		public String logo;
		public String name;
		public int playerid;
		/**
		 * 队长或副队
		 */
		public boolean isadmin;

		/**
		 * iscreater 为1的时候，表示是球队创建者。0 普通用户
		 */
		public int iscreater;

		public int showyellow;
	}
}
