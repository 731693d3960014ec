/*
 * Declares the match operations: reading events, lineups, match types, player lists and MVPs, and
 * starting, ending, deleting, publishing and editing matches. Every method returns void and
 * delivers its result through an AsyncTaskCallback typed with the entity it produces.
 * CommonResponse is the type used most often.
 */
package com.rennorex.controller;

import com.rennorex.entity.AskForLeaveResponse;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Fusion;
import com.rennorex.entity.IssueMatchResponse;
import com.rennorex.entity.LineUp11;
import com.rennorex.entity.MVPInMatchResponse;
import com.rennorex.entity.MatchInfoSetResponse;
import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.entity.MatchTypeResponse;
import com.rennorex.entity.ModifyMatchPropertyResponse;
import com.rennorex.entity.PlayerGoupResponse;
import com.rennorex.network.response.MatchPlayerResponse;
import com.rennorex.network.response.MatchVideoResponse;
import com.rennorex.task.AsyncTaskCallback;

import java.util.List;

public interface MatchController extends Controller {

	/**
	 * Yields the same Fusion type as getFusion, but this method takes the match id as an int while
	 * getFusion takes it as a String.
	 */
	public void getMatchEvent(int matchId,
			AsyncTaskCallback<Fusion> matchEventTaskCallback);

	public void matchEventRequest(int eventId, String matchEvent,
			AsyncTaskCallback<CommonResponse> commonResponseTaskCallback);

	/**
	 * Identifies the event by a String id plus a long time, whereas matchEventRequest takes an int
	 * event id and the event as a String.
	 */
	public void matchEventDelete(int matchId, String eventId, long time,
			AsyncTaskCallback<CommonResponse> commonResponseTaskCallback);

	public void notifyMatchBegin(int matchId, AsyncTaskCallback<CommonResponse> callback);

	/**
	 * The only method here without a match or team id; its result is a list of MatchVideo entries.
	 */
	public void matches(AsyncTaskCallback<List<MatchVideoResponse.MatchVideo>> callback);
	
	//声明准备开开始比赛
	public void startMatch(int matchId, AsyncTaskCallback<CommonResponse> callback);
	
	//选择上场阵容
	public void chooseMatchPosition(int matchId, String playerId, AsyncTaskCallback<CommonResponse> callback);
	
	//获取比赛阵容
	public void requestMatchLineup(int matchId, AsyncTaskCallback<MatchLineupResponse> callback);
	
	/**
	 * A second lineup query beside requestMatchLineup, with the same int match id but producing
	 * LineUp11 instead of MatchLineupResponse.
	 */
	public void getLineup11(int matchId, AsyncTaskCallback<LineUp11> callback);
	
	//请假
	public void askForLeave(int matchId, int playerId, String reason, AsyncTaskCallback<AskForLeaveResponse> callback);

	//获取比赛已有事件列表
	public void getFusion(String matchId, AsyncTaskCallback<Fusion> callback);
	
	//结束比赛
	public void endMatchRequst(int matchId, String score, AsyncTaskCallback<CommonResponse> callback);
	
	//删除比赛
	public void deleteMatch(int matchId, AsyncTaskCallback<CommonResponse> callback);
	
	//设置mvp
	public void setMvps(int matchId, String ids, AsyncTaskCallback<CommonResponse> callback);
	
	//发布比赛
	public void issueMatch(String matchType, String playId, String hostId, String guestId, int matchGameId, String matchTime, int duration, String content, AsyncTaskCallback<IssueMatchResponse> callback);
	
	/**
	 * The team id is a String here and in getPlayerGroupList.
	 */
	public void getMatchType(String teamId, AsyncTaskCallback<MatchTypeResponse> callback);
	
	public void getPlayerGroupList(String teamId, String group_id, AsyncTaskCallback<PlayerGoupResponse> callback);
	
	/**
	 * Takes the match id as a String and matchTime as a long, while issueMatch takes matchTime as
	 * a String. Callers must convert between the two forms.
	 */
	public void modifyMatchProperty(String match_id, String matchType, String match_pin, long matchTime,
			String match_address, String company, String data, String crease, int match_status, String content, AsyncTaskCallback<ModifyMatchPropertyResponse> callback);
	
	public void getMVPInMatch(int match_id, AsyncTaskCallback<MVPInMatchResponse> callback);
	
	/**
	 * Takes the match id as a String, while the next two methods take it as an int.
	 */
	public void matchPlayerList(String which_player, String match_id, AsyncTaskCallback<MatchPlayerResponse> callback);

	public void submitModifyEndMatch(int match_id, String match_rank, AsyncTaskCallback<MatchInfoSetResponse> callback);
	
	public void matchReNotice(int matchId, AsyncTaskCallback<CommonResponse> callback);
	

}
