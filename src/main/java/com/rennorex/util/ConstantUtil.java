/*
 * Shared constants: match event keys with their Chinese dialog titles, integer request and status
 * codes, goal type labels, suffixes for list keys, and a suffix that its comment marks as an image
 * thumbnail query.
 */
package com.rennorex.util;

public interface ConstantUtil {
	//比赛事件相关
	public final static String[] MatchEvents={"goal","subup","red","yellow","lose","rivalred","rivalyellow"};
	public final static String MATCHEVENTSET="比赛事件设置";
	public final static String MATCHEVENTDELETE="删除比赛事件";
	//拍照request
	public final static int CAMERA_CODE=2048;
	public final static int IMG_CODE=2049;
	
	public final static int ISSUE_SCCESS=2050;
	//进球方式
	public final static String[] goalTypes={"运动进球","点球","任意球","对方乌龙"};
	//列表标识后缀
	public final static String GOALLIST="-goals";
	public final static String ASSISTLIST="-assists";
	public final static String CARDLIST="-yellows";
	public final static String JOINLIST="-work";
	//请假成功标识
	public final static int ASKFORLEAVESUCCESS = 1069;
	//图片缩略图后缀
	public static final String ABBREVIATEDPOSTFIX = "?imageView2/1/w/200/h/200";
	
}
