/*
 * Declares operations on the user's teams: the team list, team data, a created-team id, lineups,
 * match lists, version checking, team info and history, and joining or leaving a team.
 * Callback-taking methods deliver results through AsyncTaskCallback, and the getters return their
 * value directly.
 */
package com.rennorex.controller;

import com.rennorex.entity.JoinTeamReply;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.entity.MyTeamDataEntity;
import com.rennorex.entity.StartingLineup;
import com.rennorex.entity.TeamInfoEntity;
import com.rennorex.network.response.GetMyTeamListResponse;
import com.rennorex.network.response.MatchListResponse;
import com.rennorex.network.response.TeamDataResponse;
import com.rennorex.task.AsyncTaskCallback;

import java.util.List;

public interface UserTeamController extends Controller {
	/**
	 * The team list is fetched through this callback and read or replaced through the getter and
	 * setter below. All three use List of MyTeam.
	 */
	public void getMyTeamList(AsyncTaskCallback<List<GetMyTeamListResponse.MyTeam>> asyncTaskCallback);

	public List<GetMyTeamListResponse.MyTeam> getMyTeamList();

	public void setMyTeamList(List<GetMyTeamListResponse.MyTeam> myTeamList);

	public TeamDataResponse.TeamData getMyTeamData();

	public void setMyTeamData(TeamDataResponse.TeamData myTeamData);

	// 球队的id
	public int getCreatedTeamId();

	public void setCreatedTeamId(int createdTeamId);

	public void contendStartingLineup(int teamId, int matchID,
			AsyncTaskCallback<StartingLineup> asyncTaskCallback);

	/**
	 * The result is a plain String rather than an entity type.
	 */
	public void checkVersion(String oss_path, AsyncTaskCallback<String> asyncTaskCallback);

	/**
	 * Takes no arguments and returns an int directly.
	 */
	public int getNewTeamCount();

	public void getMatchList(int matchID,
			AsyncTaskCallback<MatchListResponse> matchListResponseTaskCallback);

	// 返回本队的信息
	public void getTeamInfoData(String team_type,
			AsyncTaskCallback<TeamInfoEntity> asyncTaskCallback);

	// 获取历史球队数据
	public void getTeamHistoryData(String team_type,
			AsyncTaskCallback<MyTeamDataEntity> asyncTaskCallback);

	// 申请加入球队
	public void joinTeamApply(String invitation, String player_number, AsyncTaskCallback<JoinTeamReply> asyncTaskCallback);

	/**
	 * Shares the JoinTeamReply result type with joinTeamApply, but takes a single String.
	 */
	public void leaveTeamApply(String removal, AsyncTaskCallback<JoinTeamReply> asyncTaskCallback);

	public void getEmbattleMatch(int matchId, AsyncTaskCallback<MatchEmbattlePlayer> asyncTaskCallback);

}
