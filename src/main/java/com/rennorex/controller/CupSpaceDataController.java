/*
 * Declares a cup-zone controller with a cup id setter and getter. For each of ZoneNotice, Zone,
 * ZoneData and ZoneComment it has a callback-taking method, a no-argument getter and a setter.
 * Commenting and replying report through NetworkCallback, while deleting an item or a comment
 * reports through AsyncTaskCallback, all typed with Response.
 */
package com.rennorex.controller;

import com.rennorex.entity.Zone;
import com.rennorex.entity.ZoneComment;
import com.rennorex.entity.ZoneData;
import com.rennorex.entity.ZoneNotice;
import com.rennorex.network.NetworkCallback;
import com.rennorex.network.response.Response;
import com.rennorex.task.AsyncTaskCallback;

public interface CupSpaceDataController extends Controller{

	public void setcupId(int cupId);

	public int getCupId();

	public void zoneNotice(AsyncTaskCallback<ZoneNotice> callback);

	public ZoneNotice zoneNotice();

	public void setZoneNotice(ZoneNotice zoneNotice);

	/**
	 * Unlike the other three callback methods, this one takes an explicit int id.
	 */
	public void getZone(int id, AsyncTaskCallback<Zone> callback);

	public Zone getZone();

	public void setZone(Zone zone);

	public void getZoneData(AsyncTaskCallback<ZoneData> callback);

	public ZoneData getZoneData();

	public void setZoneData(ZoneData zoneData);

	public void getZoneComment(AsyncTaskCallback<ZoneComment> callback);

	public ZoneComment getZoneComment();

	public void setZoneComment(ZoneComment zoneComment);

	public void onComment(String zoneId, String content,
			NetworkCallback<Response> callback);

	public void onReply(String userId, String replyId, String content,
			final NetworkCallback<Response> callback);
	
	/**
	 * 删除空间数据
	 * */
	public void deleteItem(String zoneId,
			AsyncTaskCallback<Response> callback);
	
	/***
	 * 
	 * 删除回复
	 */
	public void deleteComment(String commentId,
			AsyncTaskCallback<Response> callback);

}
