/*
 * Gson reply for match highlights, nested three deep. The reply holds groups from
 * "matchhighlights", each group holds a "ptime" string and a "data" list of videos, and each video
 * carries its teams, logos, score and links as plain fields.
 */
package com.rennorex.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchVideoResponse extends Response{
	@SerializedName("matchhighlights")
	public List<MatchVideo> matchVideos;
	
	/**
	 * One group of videos; date is kept as the raw "ptime" string, with no parsing.
	 */
	public static class MatchVideo{
		@SerializedName("data")
		public List<Video> videos;
		@SerializedName("ptime")
		public String date;
		
		/**
		 * Gson matches keys case-sensitively, so awayPoint is filled only from a key spelled
		 * "awayPoint", unlike the all-lowercase keys around it; a missing int key leaves 0.
		 */
		public static class Video{
			/**
			 * 比赛类型(友谊赛、打老)
			 */
			@SerializedName("matchtype")
			public String macthtype;
			/**
			 * 裁判时间
			 */
			@SerializedName("time")
			public String time;
			/**
			 * 视频图片
			 */
			@SerializedName("image")
			public String image;
			/**
			 * 客场球队
			 */
			@SerializedName("away")
			public String away;
			/**
			 * 主队LOGO
			 */
			@SerializedName("homelogo")
			public String homeLogo;
			/**
			 * 客队LOGO
			 */
			@SerializedName("awaylogo")
			public String awayLogo;
			/**
			 * 球场
			 */
			@SerializedName("homecourt")
			public String homeCourt;
			/**
			 * 视频地址
			 */
			@SerializedName("vedioadrr")
			public String videoaddr;
			/**
			 * 主场队得分
			 */
			@SerializedName("homepoint")
			public int homePoint;
			/**
			 * 客场队得分
			 */
			@SerializedName("awayPoint")
			public int awayPoint;
			/**
			 * 视频连接
			 */
			@SerializedName("vediolink")
			public String videoLink;
			/**
			 * 比赛日期
			 */
			@SerializedName("matchdate")
			public String matchDate;
			/**
			 * 球类型（足球、蓝球、网球）
			 */
			@SerializedName("balltype")
			public String ballType;
			/**
			 * 视频播放源
			 */
			@SerializedName("playlink")
			public String playLink;
			/**
			 * 视频title
			 */
			@SerializedName("vediotitle")
			public String videoTitle;			
		}
	}
		
}
