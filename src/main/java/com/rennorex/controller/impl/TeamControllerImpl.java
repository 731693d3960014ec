/*
 * Forwards team operations to TeamNetworkService as asynchronous Retrofit calls: team data and
 * yearly matches, player lists, groups and membership, player management, roles, player numbers,
 * team properties, areas and team creation. Each asynchronous method reads the user id and token
 * from the UserController looked up in the constructor and enqueues the call. It then passes the
 * response body, or null on failure, to the AsyncTaskCallback, and skips delivery when the
 * callback is null. Between calls the class keeps the player list from the latest getPlayersList
 * response, which getPlayers returns afterwards.
 */
package com.rennorex.controller.impl;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.controller.UserController;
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
import com.rennorex.network.NetworkServices;
import com.rennorex.network.TeamNetworkService;
import com.rennorex.network.response.TeamDataResponse;
import com.rennorex.task.AsyncTaskCallback;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class TeamControllerImpl implements TeamController {

    private TeamDataResponse.TeamData mTeamData;
    /**
     * Players from the latest getPlayersList response that had a body. Each such response replaces
     * the list rather than merging into it, and the field stays null until the first one arrives.
     */
    private List<Player> players;
    private UserController userController;
    /**
     * Team service taken from the NetworkServices singleton at construction; all requests in this
     * class go through it.
     */
    private TeamNetworkService mService = NetworkServices.INSTANCE.getTeamNetworkService();

    public TeamControllerImpl() {
         // The controller is looked up once here, but the id and token it supplies are read again
         // on every request.
         userController = ControllerFactory.getController(UserController.class);
    }

    /**
     * Returns the held team data without a request, and the teamId argument does not affect the
     * result. The callback overload below is the one that contacts the server.
     */
    @Override
    public TeamDataResponse.TeamData getTeamData(int teamId) {
        return mTeamData;
    }

    /**
     * Returns the cached list without a request. It is null until getPlayersList has received a
     * response with a body.
     */
    @Override
    public List<Player> getPlayers() {
        return players;
    }

    /**
     * Fetches team data by numeric id, passing the int straight to the service. The callback gets
     * the parsed TeamData, or null when the call fails or the response has no body.
     */
    @Override
    public void getTeamData(int teamId, final AsyncTaskCallback<TeamDataResponse.TeamData> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<TeamDataResponse.TeamData> call = mService.getTeamData(userId,token,teamId);
        call.enqueue(new Callback<TeamDataResponse.TeamData>() {
            @Override
            public void onResponse(Response<TeamDataResponse.TeamData> response, Retrofit retrofit) {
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

    /**
     * Fetches a team's matches for a year through getMatchesOfTeam, which takes year before
     * teamid, the reverse of this method's parameter order. Both are Strings, so a swapped pair
     * would still compile.
     */
    @Override
    public void getTeamDataOfYear(String teamid, String year, final AsyncTaskCallback<MyTeamDataEntity> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<MyTeamDataEntity> call = mService.getMatchesOfTeam(userId,token,year,teamid);
        call.enqueue(new Callback<MyTeamDataEntity>() {
            @Override
            public void onResponse(Response<MyTeamDataEntity> response, Retrofit retrofit) {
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

    /**
     * Loads one page of players, with page and rows passed as strings such as page "2" and rows
     * "20". Besides going to the callback, the body's player list replaces the cached players
     * field.
     */
    @Override
    public void getPlayersList(String teamid,String page, String rows,final AsyncTaskCallback<AllPlayers> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<AllPlayers> call = mService.getAllPlayers(userId,token,teamid,page, rows);
        call.enqueue(new Callback<AllPlayers>() {
            @Override
            public void onResponse(Response<AllPlayers> response, Retrofit retrofit) {
                // The cache update sits inside this check, so a call made with a null callback
                // leaves getPlayers unchanged.
                if (callback != null) {
                    // the body is null for unsuccessful responses
                    if (response.body() != null) {
                        // Assigned before the callback runs, so the callback can already read the
                        // new list through getPlayers. Loading page "2" discards page "1"'s
                        // players rather than appending to them.
                        players = response.body().getPlayer();
                    }
                    callback.onPostExecute(response.body());
                }
            }
            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    // On failure the cached list is left as it was, so getPlayers keeps returning
                    // the previous page.
                    callback.onPostExecute(null);
                }
            }
        });
    }

    /**
     * Fetches the players in the named group of a team; the result reaches the callback as a
     * PlayerInGroup or null.
     */
    @Override
    public void getPlayersListByGroup(String teamid, String group, final AsyncTaskCallback<PlayerInGroup> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<PlayerInGroup> call = mService.getPlayerByGroup(userId,token,teamid,group);
        call.enqueue(new Callback<PlayerInGroup>() {
            @Override
            public void onResponse(Response<PlayerInGroup> response, Retrofit retrofit) {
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

    /**
     * Fetches a team's groups through getTeamGroups. The getTeamGroupList overloads call separate
     * service methods that return the same GroupResponse type.
     */
    @Override
    public void getTeamGroups(String teamid, final AsyncTaskCallback<GroupResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<GroupResponse> call = mService.getTeamGroups(userId,token,teamid);
        call.enqueue(new Callback<GroupResponse>() {
            @Override
            public void onResponse(Response<GroupResponse> response, Retrofit retrofit) {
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
    public void getTeamGroupList(String teamid, final AsyncTaskCallback<GroupResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<GroupResponse> call = mService.getTeamGroupList(userId,token,teamid);
        call.enqueue(new Callback<GroupResponse>() {
            @Override
            public void onResponse(Response<GroupResponse> response, Retrofit retrofit) {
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


    /**
     * Forwards the shownone flag to the service's four-argument getTeamGroupList; the result is
     * delivered as in the two-argument overload.
     */
    @Override
    public void getTeamGroupList(String teamid, boolean shownone, final AsyncTaskCallback<GroupResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<GroupResponse> call = mService.getTeamGroupList(userId,token,teamid,shownone);
        call.enqueue(new Callback<GroupResponse>() {
            @Override
            public void onResponse(Response<GroupResponse> response, Retrofit retrofit) {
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

    /**
     * Creates a group named groupName in the team; the server's answer comes back as a
     * CommonResponse, or null on failure.
     */
    @Override
    public void addTeamGroup(String teamid, String groupName, final AsyncTaskCallback<CommonResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<CommonResponse> call = mService.addTeamGroup(userId,token,teamid,groupName);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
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

    /**
     * Removes the player with playerId from the named group. The id is an int here, while
     * joinGroup takes the target player id as a String.
     */
    @Override
    public void removePlayerInGroup(String teamid, String groupName, int playerId,final AsyncTaskCallback<CommonResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<CommonResponse> call = mService.removePlayerInGroup(userId,token,teamid,groupName,playerId);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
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

    /**
     * Deletes the named group of a team; the outcome reaches the callback as a CommonResponse or
     * null.
     */
    @Override
    public void deleteGroup(String teamid, String groupName, final AsyncTaskCallback<CommonResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<CommonResponse> call = mService.deleteGroup(userId,token,teamid,groupName);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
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

    /**
     * Lists the players outside the group named by delgroup, returning the same PlayerInGroup type
     * as getPlayersListByGroup.
     */
    @Override
    public void getPlayerNotInGroup(String teamid, String delgroup, final AsyncTaskCallback<PlayerInGroup> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<PlayerInGroup> call = mService.getPlayerNotInGroup(userId,token,teamid,delgroup);
        call.enqueue(new Callback<PlayerInGroup>() {
            @Override
            public void onResponse(Response<PlayerInGroup> response, Retrofit retrofit) {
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

    /**
     * Adds targetplayerid to the named group; the arguments follow the user id and token in the
     * order received.
     */
    @Override
    public void joinGroup(String teamid, String groupname, String targetplayerid, final AsyncTaskCallback<CommonResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<CommonResponse> call = mService.joinGroup(userId,token,teamid,groupname,targetplayerid);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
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

    /**
     * Updates one player's settings, forwarding every argument after the credentials in the order
     * received. The service's parameter order must match this signature. role, position, no and
     * grouplist are all Strings, so swapping them would not cause a compile error.
     */
    @Override
    public void managePlayer(int targetplayerid, int type, int admin, String role, String position, String no, String grouplist, final AsyncTaskCallback<CommonResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<CommonResponse> call = mService.managePlayer(userId,token,targetplayerid,type,admin,role,position,no,grouplist);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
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

    /**
     * Fetches the list of player roles using only the user's credentials, with no team id.
     */
    @Override
    public void getPlayerRole(final AsyncTaskCallback<PlayRoleResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<PlayRoleResponse> call = mService.getRoles(userId,token);
        call.enqueue(new Callback<PlayRoleResponse>() {
            @Override
            public void onResponse(Response<PlayRoleResponse> response, Retrofit retrofit) {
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

    /**
     * Fetches a team's player numbers. Here onFailure is declared before onResponse, which does
     * not change which one Retrofit calls.
     */
    @Override
    public void getPlayeNumber(String teamid, final AsyncTaskCallback<PlayerNumberResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<PlayerNumberResponse> call = mService.getPlayerNumbers(userId,token,teamid);
        call.enqueue(new Callback<PlayerNumberResponse>() {
            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onPostExecute(null);
                }
            }

            @Override
            public void onResponse(Response<PlayerNumberResponse> response, Retrofit retrofit) {
                if (callback != null) {
                    callback.onPostExecute(response.body());
                }
            }
        });
    }

    /**
     * Fetches the team property data using only the user's credentials.
     */
    @Override
    public void getTeamProperty(final AsyncTaskCallback<TeamPropertyResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<TeamPropertyResponse> call = mService.getTeamProperty(userId,token);
        call.enqueue(new Callback<TeamPropertyResponse>() {
            @Override
            public void onResponse(Response<TeamPropertyResponse> response, Retrofit retrofit) {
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

    /**
     * Fetches all areas, again sending only the user's credentials.
     */
    @Override
    public void getAllArea(final AsyncTaskCallback<AllArea> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<AllArea> call = mService.getAllArea(userId,token);
        call.enqueue(new Callback<AllArea>() {
            @Override
            public void onResponse(Response<AllArea> response, Retrofit retrofit) {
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

    /**
     * Creates a team from nine String fields plus the credentials, all forwarded by position. If
     * this order and the service's order ever differ, the code still compiles but sends values
     * under the wrong names. The callback gets the CreateTeamResponse, or null on failure.
     */
    @Override
    public void saveTeam(String name, String builddate, String homecolor, String areaid, String areaname, String ground, String status, String introduction,String type, final AsyncTaskCallback<CreateTeamResponse> callback) {
        String userId = userController.getUserId();
        String token = userController.getToken();
        Call<CreateTeamResponse> call = mService.saveTeam(userId,token,name,builddate,homecolor,areaid,areaname,ground,status,introduction,type);
        call.enqueue(new Callback<CreateTeamResponse>() {
            @Override
            public void onResponse(Response<CreateTeamResponse> response, Retrofit retrofit) {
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
