/*
 * Declares a team-zone controller with a created-team id setter and getter. For each of
 * ZoneNotice, Zone, ZoneData and ZoneComment it has a callback-taking method, a no-argument getter
 * and a setter. It also posts notices, photos, text and comments, and deletes items or comments.
 * Asynchronous results arrive through AsyncTaskCallback, mostly typed with CommonResponse.
 * onPraiseResult takes no callback.
 */
package com.rennorex.controller;

import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.PostPhotoReply;
import com.rennorex.entity.Zone;
import com.rennorex.entity.ZoneComment;
import com.rennorex.entity.ZoneData;
import com.rennorex.entity.ZoneNotice;
import com.rennorex.task.AsyncTaskCallback;

import java.util.List;

public interface SpaceDataController extends Controller {

	public void setCreatedTeamId(int createdTeamId);

	public int getCreatedTeamId();

	public void zoneNotice(AsyncTaskCallback<ZoneNotice> callback);

	public ZoneNotice zoneNotice();

	public void setZoneNotice(ZoneNotice zoneNotice);

	/**
	 * One of two callback-taking getZone overloads: this one adds location, end_id and a pager
	 * number, while the next one adds only a team id. Both take the int id first.
	 */
	public void getZone(int id, String location, String end_id, int pager,
			AsyncTaskCallback<Zone> callback);

	public void getZone(int id, String team_id, AsyncTaskCallback<Zone> callback);

	public Zone getZone();

	public void setZone(Zone zone);

	public void getZoneData(AsyncTaskCallback<ZoneData> callback);

	public ZoneData getZoneData();

	public void setZoneData(ZoneData zoneData);

	public void getZoneComment(AsyncTaskCallback<ZoneComment> callback);

	public ZoneComment getZoneComment();

	public void setZoneComment(ZoneComment zoneComment);

	/**
	 * Reports through AsyncTaskCallback typed with CommonResponse, whereas the cup-zone onComment
	 * uses NetworkCallback typed with Response.
	 */
	public void onComment(String zoneId, String content,
			AsyncTaskCallback<CommonResponse> callback);

	public void onReply(String userId, String replyId, String content,
			final AsyncTaskCallback<CommonResponse> callback);

	/** 发布空间通知 */
	public void issueZoneNotice(String zoneImage, String title, String content,
			String compete_id, long notice_time,
			AsyncTaskCallback<CommonResponse> callback);

	/** 发布空间照片 */
	public void issueZonePhoto(String zoneImage, String content,
			int belong_id, AsyncTaskCallback<PostPhotoReply> asyncTaskCallback);

	/** 删除空间数据 */
	public void deleteItem(String zoneId, AsyncTaskCallback<CommonResponse> callback);

	/** 删除回复 */
	public void deleteComment(String commentId,
			AsyncTaskCallback<CommonResponse> callback);

	/** 发布空间文字 */
	public void issueZoneText(String content, String teamId,
			AsyncTaskCallback<CommonResponse> callback);

	/** 添加照片 */
	public void submitPhotos(int id, List<String> addImages,
			AsyncTaskCallback<CommonResponse> callback);

	/** 空间点赞 */
	public void onPraiseResult(String zoneId, String userId);

}
