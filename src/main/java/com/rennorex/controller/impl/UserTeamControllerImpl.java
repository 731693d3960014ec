/*
 * Caches the user's team state and wraps the team-related remote calls, each of which reports back
 * through an AsyncTaskCallback. The cache holds the team list, the new-team count and the current
 * team data, while the created team id is written to SharedUtil under "create_team_id" instead.
 * Most requests read the user id and token from the UserController resolved in the constructor,
 * enqueue a Retrofit call, and pass response.body() to the callback, or null on failure. The team
 * list fetch goes through GetMyTeamListRequest instead and refreshes the cached list and count
 * before notifying. Every path skips the callback when it is null.
 */
package com.rennorex.controller.impl;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserController;
import com.rennorex.controller.UserTeamController;
import com.rennorex.entity.JoinTeamReply;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.entity.MyTeamDataEntity;
import com.rennorex.entity.StartingLineup;
import com.rennorex.entity.TeamInfoEntity;
import com.rennorex.footapp.App;
import com.rennorex.network.NetworkCallback;
import com.rennorex.network.NetworkService;
import com.rennorex.network.NetworkServices;
import com.rennorex.network.request.GetMyTeamListRequest;
import com.rennorex.network.response.GetMyTeamListResponse;
import com.rennorex.network.response.GetMyTeamListResponse.MyTeam;
import com.rennorex.network.response.MatchListResponse;
import com.rennorex.network.response.TeamDataResponse.TeamData;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class UserTeamControllerImpl implements UserTeamController {
	private NetworkService mNetworkService;
	private UserController mUserController;
	/**
	 * Set from the last team list response. It becomes -1 after an error and stays 0 before any
	 * fetch.
	 */
	private int mNewTeamCount;
	/**
	 * Success and setMyTeamList assign a new list object, but an error clears the current object
	 * in place. That object may be one a caller already holds from getMyTeamList.
	 */
	private List<MyTeam> mMyTeams = new ArrayList<MyTeam>();
	/**
	 * Changed only through setMyTeamData and null until then.
	 */
	private TeamData mTeamData;

	/**
	 * Both dependencies are resolved once here, and every request method below that sends
	 * credentials uses them.
	 */
	public UserTeamControllerImpl() {
		mNetworkService = NetworkServices.INSTANCE.getNetworkService();
		mUserController = ControllerFactory.getController(UserController.class);
	}

	@Override
	public int getNewTeamCount() {
		return mNewTeamCount;
	}

	@Override
	public int getCreatedTeamId() {
		// Returns -1 when the stored text cannot be parsed as an int, which includes null. For
		// example, "12" gives 12, while "abc" prints the stack trace and gives -1.
		int teamId = -1;
		String teamId_String = SharedUtil.getString(App.instance,
				"create_team_id");
		try {
			teamId = Integer.parseInt(teamId_String);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return teamId;
	}

	@Override
	public void setCreatedTeamId(int teamId) {
		// Stored as decimal text so getCreatedTeamId can parse it back. A stored -1 reads back as
		// -1, the same as a missing value.
		SharedUtil.putString(App.instance, "create_team_id",
				String.valueOf(teamId));
	}

	@Override
	public List<MyTeam> getMyTeamList() {
		return mMyTeams;
	}

	@Override
	public void setMyTeamList(List<MyTeam> myTeams) {
		// Copies the argument, so later edits to the caller's list do not reach the cache. A null
		// argument throws NullPointerException from the ArrayList constructor.
		mMyTeams = new ArrayList<MyTeam>(myTeams);
	}

	@Override
	public TeamData getMyTeamData() {
		return mTeamData;
	}

	@Override
	public void setMyTeamData(TeamData teamData) {
		this.mTeamData = teamData;
	}

	@Override
	public void getMyTeamList(final AsyncTaskCallback<List<MyTeam>> callback) {
		GetMyTeamListRequest request = new GetMyTeamListRequest();
		request.execute(new NetworkCallback<GetMyTeamListResponse>() {

			@Override
			public void onError(GetMyTeamListResponse response) {
				// On error the caller always gets an empty immutable list, never null.
				mNewTeamCount = -1;
				mMyTeams.clear();
				if (callback != null) {
					callback.onPostExecute(Collections.<MyTeam> emptyList());
				}
			}

			@Override
			public void onSuccess(GetMyTeamListResponse response) {
				mNewTeamCount = response.newTeamCount;
				// Null teams are cached as an empty list, but the callback below still receives
				// response.teams as given, which may be null.
				mMyTeams = response.teams != null ? response.teams : new ArrayList<MyTeam>();
				if (callback != null) {
					callback.onPostExecute(response.teams);
				}
			}
		});
	}

	@Override
	public void getMatchList(int teamid, final AsyncTaskCallback<MatchListResponse> callback) {
		String userId = mUserController.getUserId();
		String token = mUserController.getToken();
		Call<MatchListResponse> call = mNetworkService.matchList(userId, token, teamid);
		call.enqueue(new Callback<MatchListResponse>() {

			@Override
			public void onResponse(Response<MatchListResponse> response,
					Retrofit retrofit) {
				if (callback != null) {
					callback.onPostExecute(response.body());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (callback != null) {
					callback.onPostExecute(null);
				}
			}
		});
	}

	@Override
	public void checkVersion(String sysOfPhone,
			final AsyncTaskCallback<String> callback) {
		Call<String> call = mNetworkService.checkVersion(sysOfPhone);
		call.enqueue(new Callback<String>() {

			@Override
			public void onResponse(Response<String> response, Retrofit retrofit) {
				if (callback != null) {
					callback.onPostExecute(response.body());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (callback != null) {
					callback.onPostExecute(null);
				}
			}
		});
	}

	@Override
	public void contendStartingLineup(int matchid, int status,
			final AsyncTaskCallback<StartingLineup> callback) {
		String userId = mUserController.getUserId();
		String token = mUserController.getToken();
		Call<StartingLineup> call = mNetworkService.contendStartingLineup(userId, token, matchid, status);
		call.enqueue(new Callback<StartingLineup>() {

			@Override
			public void onResponse(Response<StartingLineup> response, Retrofit retrofit) {
				if (callback != null) {
					callback.onPostExecute(response.body());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (callback != null) {
					callback.onPostExecute(null);
				}
			}
		});
	}

	@Override
	public void getEmbattleMatch(int matchid, final AsyncTaskCallback<MatchEmbattlePlayer> callback) {
		String userId = mUserController.getUserId();
		String token = mUserController.getToken();
		Call<MatchEmbattlePlayer> call = mNetworkService.embattleMatch(
				userId, token, matchid);
		call.enqueue(new Callback<MatchEmbattlePlayer>() {

			@Override
			public void onResponse(Response<MatchEmbattlePlayer> response, Retrofit retrofit) {
				if (callback != null) {
					callback.onPostExecute(response.body());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (callback != null) {
					callback.onPostExecute(null);
				}
			}
		});
	}

	@Override
	public void getTeamHistoryData(String teamid,
			final AsyncTaskCallback<MyTeamDataEntity> callback) {
		String userId = mUserController.getUserId();
		String token = mUserController.getToken();
		Call<MyTeamDataEntity> call = mNetworkService.teamHistoryData(
				userId, token, teamid);
		call.enqueue(new Callback<MyTeamDataEntity>() {

			@Override
			public void onResponse(Response<MyTeamDataEntity> response,
					Retrofit retrofit) {
				if (callback != null) {
					callback.onPostExecute(response.body());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (callback != null) {
					callback.onPostExecute(null);
				}
			}
		});
	}

	@Override
	public void getTeamInfoData(String teamid,
			final AsyncTaskCallback<TeamInfoEntity> callback) {
		String userId = mUserController.getUserId();
		String token = mUserController.getToken();
		Call<TeamInfoEntity> call = mNetworkService.teamInfoData(userId,
				token, teamid);
		call.enqueue(new Callback<TeamInfoEntity>() {

			@Override
			public void onResponse(Response<TeamInfoEntity> response,
					Retrofit retrofit) {
				if (callback != null) {
					callback.onPostExecute(response.body());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (callback != null) {
					callback.onPostExecute(null);
				}
			}
		});
	}

	@Override
	public void joinTeamApply(String teamid, String desc,
			final AsyncTaskCallback<JoinTeamReply> callback) {
		String userId = mUserController.getUserId();
		String token = mUserController.getToken();
		Call<JoinTeamReply> call = mNetworkService.joinTeam(userId, token,
				teamid, desc);
		call.enqueue(new Callback<JoinTeamReply>() {

			@Override
			public void onResponse(Response<JoinTeamReply> response,
					Retrofit retrofit) {
				if (callback != null) {
					callback.onPostExecute(response.body());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (callback != null) {
					callback.onPostExecute(null);
				}
			}
		});
	}

	@Override
	public void leaveTeamApply(String teamid,
			final AsyncTaskCallback<JoinTeamReply> callback) {
		String userId = mUserController.getUserId();
		String token = mUserController.getToken();
		Call<JoinTeamReply> call = mNetworkService.leaveTeam(userId, token,
				teamid);
		call.enqueue(new Callback<JoinTeamReply>() {

			@Override
			public void onResponse(Response<JoinTeamReply> response,
					Retrofit retrofit) {
				if (callback != null) {
					callback.onPostExecute(response.body());
				}
			}

			@Override
			public void onFailure(Throwable t) {
				if (callback != null) {
					callback.onPostExecute(null);
				}
			}
		});
	}

}
