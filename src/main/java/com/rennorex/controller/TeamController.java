/*
 * Declares team operations: team data and properties, creating a team, players and numbers, areas
 * and roles, and creating, deleting, joining and listing groups and their players. Most methods
 * return void and deliver an entity through AsyncTaskCallback. getPlayers and one getTeamData
 * overload return their value directly.
 */
package com.rennorex.controller;

import com.rennorex.entity.AllArea;
import com.rennorex.entity.AllPlayers;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.CreateTeamResponse;
import com.rennorex.entity.GroupResponse;
import com.rennorex.entity.MyTeamDataEntity;
import com.rennorex.entity.PlayRoleResponse;
import com.rennorex.entity.Player;
import com.rennorex.entity.PlayerInGroup;
import com.rennorex.entity.PlayerNumberResponse;
import com.rennorex.entity.TeamPropertyResponse;
import com.rennorex.network.response.TeamDataResponse;
import com.rennorex.task.AsyncTaskCallback;

import java.util.List;

public interface TeamController extends Controller {
	public List<Player> getPlayers();

	/**
	 * Overloaded only by the callback: with one, the data arrives through it; without one, the
	 * next overload returns it directly. Both take the same int team id.
	 */
	public void getTeamData(int teamId, AsyncTaskCallback<TeamDataResponse.TeamData> callback);

	public TeamDataResponse.TeamData getTeamData(int teamId);

	/**
	 * Every field of the new team is passed as a String, including isPublic and age.
	 */
	public void saveTeam(String leagueName, String isPublic, String teamName, String teamShortName,
			String age, String district, String emblemPath, String teamMethod, String leader,
			AsyncTaskCallback<CreateTeamResponse> callback);

	public void getTeamProperty(AsyncTaskCallback<TeamPropertyResponse> callback);

	public void getTeamDataOfYear(String team_id, String age,
			AsyncTaskCallback<MyTeamDataEntity> callback);

	/**
	 * Team id, operate and player id are ints; role, name, sex and number are Strings.
	 */
	public void managePlayer(int team_id, int operate, int player_id,
			String player_role, String name, String sex,
			String number, AsyncTaskCallback<CommonResponse> callback);

	public void getPlayeNumber(String team_id,
			AsyncTaskCallback<PlayerNumberResponse> callback);

	public void getAllArea(AsyncTaskCallback<AllArea> callback);

	public void getPlayerRole(AsyncTaskCallback<PlayRoleResponse> callback);

	public void getTeamGroups(String team_id,
			AsyncTaskCallback<GroupResponse> callback);

	public void deleteGroup(String groupId, String groupName,
			AsyncTaskCallback<CommonResponse> callback);

	public void addTeamGroup(String team_id, String groupName,
			AsyncTaskCallback<CommonResponse> callback);

	/**
	 * claType is a String here but an int in removePlayerInGroup.
	 */
	public void joinGroup(String groupId, String teamId, String claType,
			AsyncTaskCallback<CommonResponse> callback);
	/**
	 * 
	 * 得到球队分组列表信息
	 **/
	public void getTeamGroupList(String teamId, boolean needRefresh,
			AsyncTaskCallback<GroupResponse> callback);

	/**
	 * Same team id and callback as the overload above, without the needRefresh flag.
	 */
	public void getTeamGroupList(String teamId,
			AsyncTaskCallback<GroupResponse> asyncTaskCallback);

	public void getPlayersList(String matchId, String teamId, String key,
			AsyncTaskCallback<AllPlayers> callback);
	/**
	 * 
	 * 返回该组还没有参加本次比赛成员的列表
	 */
	public void getPlayersListByGroup(String groupId, String matchId,
			AsyncTaskCallback<PlayerInGroup> callback);

	/**
	 * 
	 * 删除分组中的人员
	 * */
	public void removePlayerInGroup(String groupId, String playerId,
			int claType, AsyncTaskCallback<CommonResponse> callback);

	/**
	 * Same parameters and PlayerInGroup result type as getPlayersListByGroup.
	 */
	public void getPlayerNotInGroup(String groupId, String matchId,
			AsyncTaskCallback<PlayerInGroup> callback);

}
