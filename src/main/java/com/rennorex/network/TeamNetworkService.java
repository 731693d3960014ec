/*
 * Declares the team management API: team data, player groups, areas, player roles and numbers,
 * player administration, team creation and match history. Group calls go through creategroup,
 * joingroup, removegroup and deletegroup, each naming the group by groupname. joinGroup sends
 * targetplayerid as a String, while removePlayerInGroup sends it as an int. Three methods read
 * playergrouplist and differ only in the key they add: none, group or delgroup. getTeamGroupList
 * is overloaded, and its second form adds shownone, sent as the text true or false.
 */
package com.rennorex.network;

import com.rennorex.entity.AllArea;
import com.rennorex.entity.AllPlayers;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.CreateTeamResponse;
import com.rennorex.entity.GroupResponse;
import com.rennorex.entity.MyTeamDataEntity;
import com.rennorex.entity.PlayRoleResponse;
import com.rennorex.entity.PlayerInGroup;
import com.rennorex.entity.PlayerNumberResponse;
import com.rennorex.entity.TeamPropertyResponse;
import com.rennorex.network.response.TeamDataResponse;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Its proxy comes from the same Retrofit instance as the other services, so these relative paths
 * resolve against the same base URL.
 */
public interface TeamNetworkService {


    // 球队数据
    @FormUrlEncoded
    @POST("teamdata")
    Call<TeamDataResponse.TeamData> getTeamData(@Field("userid")String userId,
                                                @Field("token") String token,
                                                @Field("teamid") int teamId);

    // 添加分组
    @GET("creategroup")
    Call<CommonResponse> addTeamGroup(@Query("userid")String userId,
                                      @Query("token") String token,
                                      @Query("teamid") String teamId,
                                      @Query("groupname") String groupName);

    // 删除分组
    @GET("deletegroup")
    Call<CommonResponse> deleteGroup(@Query("userid")String userId,
                                     @Query("token") String token,
                                     @Query("teamid") String teamId,
                                     @Query("groupname") String groupName);

    // 分组列表
    @GET("playergroup")
    Call<GroupResponse> getTeamGroupList(@Query("userid")String userId,
                                         @Query("token") String token,
                                         @Query("teamid")String teamId);

    /**
     *
     * @param userId  用户id
     * @param token token
     * @param teamId 球队id
     * @param shownone 可选
     * @return
     */
    @GET("playergroup")
    Call<GroupResponse> getTeamGroupList(@Query("userid")String userId,
                                         @Query("token") String token,
                                         @Query("teamid")String teamId,
                                         @Query("shownone") boolean shownone);


    // 添加分组队员
    @GET("joingroup")
    Call<CommonResponse> joinGroup(@Query("userid")String userId,
                                   @Query("token") String token,
                                   @Query("teamid") String teamId,
                                   @Query("groupname") String groupName,
                                   @Query("targetplayerid") String playerId);

    // 删除分组队员
    @GET("removegroup")
    Call<CommonResponse> removePlayerInGroup(@Query("userid")String userId,
                                             @Query("token") String token,
                                             @Query("teamid") String teamId,
                                             @Query("groupname") String groupName,
                                             @Query("targetplayerid") int playerId);
    /**
     *
     * @param userId  用户id
     * @param token token
     * @param teamId 球队id
     * @return
     */
    @GET("playergrouplist")
    Call<GroupResponse> getTeamGroups(@Query("userid")String userId,
                                      @Query("token") String token,
                                      @Query("teamid")String teamId);

    // 根据分组查找队员
    @GET("playergrouplist")
    Call<PlayerInGroup> getPlayerByGroup(@Query("userid")String userId,
                                         @Query("token") String token,
                                         @Query("teamid")String teamId,
                                         @Query("group")String groupName);

    /**
     * 根据分组分配队员
     * @param userId
     * @param token
     * @param teamId
     * @param groupName
     * @return
     */
    @GET("playergrouplist")
    Call<PlayerInGroup> getPlayerNotInGroup(@Query("userid")String userId,
                                            @Query("token") String token,
                                            @Query("teamid")String teamId,
                                            @Query("delgroup")String groupName);

    /**
     * Lists all areas; only userid and token are sent, with no team.
     */
    @GET("allarea")
    Call<AllArea> getAllArea(@Query("userid")String userId,
                             @Query("token")String token);

    /**
     * targetplayerid, type and admin are ints while role, position, no and grouplist are strings,
     * and a null string is left out of the query. No teamid key is sent with this request.
     */
    @GET("manageplayer")
    Call<CommonResponse> managePlayer(@Query("userid")String userId,
                                      @Query("token")String token,
                                      @Query("targetplayerid") int targetPlayerId,
                                      @Query("type")int type,
                                      @Query("admin")int admin,
                                      @Query("role")String role,
                                      @Query("position")String position,
                                      @Query("no")String no,
                                      @Query("grouplist")String grouplist);

    /**
     * Reads player numbers for the team named by teamid.
     */
    @GET("playernumbers")
    Call<PlayerNumberResponse> getPlayerNumbers(@Query("userid")String userId,
                                                @Query("token")String token,
                                                @Query("teamid")String teamId);

    /**
     * Creates a team with a form POST; every property, including builddate, areaid and status, is
     * a String the caller formats, and areaid and areaname are sent side by side.
     */
    @FormUrlEncoded
    @POST("saveteam")
    Call<CreateTeamResponse> saveTeam(@Field("userid")String userId,
                                      @Field("token") String token,
                                      @Field("name")String teamName,
                                      @Field("builddate")String teamBirthDate,
                                      @Field("homecolor")String teamUniformColor,
                                      @Field("areaid")String areaId,
                                      @Field("areaname")String areaName,
                                      @Field("ground")String groundName,
                                      @Field("status")String currentStatus,
                                      @Field("introduction")String introduction,
                                      @Field("type")String teamType);

    /**
     * The .json suffix is part of the relative path, and no team is named.
     */
    @GET("getindustry.json")
    Call<TeamPropertyResponse> getTeamProperty(@Query("userid")String userId,
                                               @Query("token") String token
    );
    /**
     * page and rows are Strings, so passing "1" and "20" puts page=1&rows=20 in the query.
     */
    @GET("playerlist")
    Call<AllPlayers> getAllPlayers(@Query("userid")String userId,
                                   @Query("token") String token,
                                   @Query("teamid") String teamId,
                                   @Query("page") String page,
                                   @Query("rows") String rows);

    /**
     * Same matchdata resource and MyTeamDataEntity type as NetworkService.teamHistoryData, but
     * without the leading slash and with an added year key before teamid.
     */
    @GET("matchdata")
    Call<MyTeamDataEntity> getMatchesOfTeam(@Query("userid") String userId,
                                            @Query("token") String token,
                                            @Query("year") String year,
                                            @Query("teamid") String teamId);

    /**
     * Reads player roles from getplayerrole.json with only userid and token.
     */
    @GET("getplayerrole.json")
    Call<PlayRoleResponse> getRoles(@Query("userid") String userId,
                                    @Query("token") String token);
}
