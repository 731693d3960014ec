/*
 * Describes the main Retrofit HTTP API for joining and leaving teams, creating, editing, starting
 * and ending matches, recording match actions, lineups and MVPs, and reading team and player data.
 * Retrofit builds each request from the annotations. @Query values go into the URL query string of
 * GET requests, and @Field values form the body of @FormUrlEncoded POST requests. Every method
 * except checkVersion carries userid and token, and replies are decoded into the declared entity
 * by the Gson converter that NetworkServices installs. Nothing is sent until the caller executes
 * or enqueues the returned Call. Some pairs build identical requests, such as getFusion and
 * requestMatchEvent for /actionlist.
 */
package com.rennorex.network;

import com.rennorex.entity.AskForLeaveResponse;
import com.rennorex.entity.CommonResponse;
import com.rennorex.entity.Fusion;
import com.rennorex.entity.IssueMatchResponse;
import com.rennorex.entity.JoinTeamReply;
import com.rennorex.entity.LineUp11;
import com.rennorex.entity.MVPInMatchResponse;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.entity.MatchInfoSetResponse;
import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.entity.MatchTypeResponse;
import com.rennorex.entity.ModifyMatchPropertyResponse;
import com.rennorex.entity.MyTeamDataEntity;
import com.rennorex.entity.PlayerGoupResponse;
import com.rennorex.entity.StartingLineup;
import com.rennorex.entity.TeamInfoEntity;
import com.rennorex.network.response.MatchListResponse;
import com.rennorex.network.response.MatchPlayerResponse;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface NetworkService {
    /**
     * The only call without userid and token; channel travels as a form field in the POST body,
     * and the reply is declared as a plain String.
     */
    @FormUrlEncoded
    @POST("/version")
    Call<String> checkVersion(@Field("channel") String channel);

    /**
     * Query values are URL-encoded in parameter order, so joinTeam("7","t","3","hi") requests
     * /jointeam?userid=7&token=t&teamid=3&desc=hi; a null desc is left out of the query instead of
     * being sent empty.
     */
    @GET("/jointeam")
    Call<JoinTeamReply> joinTeam(@Query("userid") String userId, @Query("token") String token,
                                 @Query("teamid") String teamId, @Query("desc") String desc);

    /**
     * Same keys as joinTeam minus desc, decoded into the same JoinTeamReply type.
     */
    @GET("/leaveteam")
    Call<JoinTeamReply> leaveTeam(@Query("userid") String userId, @Query("token") String token,
                                  @Query("teamid") String teamId);

    /**
     * The leading slash resolves from the host root of the base URL, while "replycall" below is
     * appended to the base URL's path, so both reach the same address only when the base URL has
     * no path after the host.
     */
    @GET("/replycall")
    Call<StartingLineup> contendStartingLineup(@Query("userid") String userId, @Query("token") String token,
                                               @Query("matchid") int matchId, @Query("status") int status);

    /**
     * Sends the same userid, token, matchid and status as contendStartingLineup plus a free-text
     * reason, decoded into AskForLeaveResponse instead.
     */
    @GET("replycall")
    Call<AskForLeaveResponse> askForLeave(@Query("userid") String userId, @Query("token") String token,
                                                   @Query("matchid") int matchId, @Query("status") int status,
                                                   @Query("reason") String reason);

    /**
     * teamid is an int here but a String in most other calls; both are written as decimal text, so
     * 12 and "12" give the same query.
     */
    @GET("/matchlist")
    Call<MatchListResponse> matchList(@Query("userid") String userId, @Query("token") String token,
                                             @Query("teamid")int teamId);

    /**
     * matchStartTimeMS is a String the caller formats itself, type and rivalid are ints sent as
     * decimal text, matchPlace travels under the key groudname, and grouplist is forwarded as one
     * caller-built string.
     */
    @GET("creatematch")
    Call<IssueMatchResponse> issueMatch(@Query("userid") String userId, @Query("token") String token,
                                        @Query("teamid") String teamId, @Query("rivalname") String rivalName,
                                        @Query("groudname") String matchPlace, @Query("starttimems") String matchStartTimeMS,
                                        @Query("type") int matchType, @Query("color") String matchUniformColor,
                                        @Query("rivalid") int rivalId, @Query("grouplist") String grouplist);

    /**
     * Resends every property of the match named by matchid; starttimems is a long here while type
     * and rivalid are Strings, but all end up as plain query text, so 1000L and "1000" yield the
     * same URL, and a null String drops its key.
     */
    @GET("/modifymatch")
    Call<ModifyMatchPropertyResponse> modifyMatchProperty(
            @Query("userid") String userId,
            @Query("token") String token,
            @Query("teamid") String teamId,
            @Query("rivalname") String matchRival,
            @Query("groudname") String matchPlace,
            @Query("starttimems") long matchStartTimeMS,
            @Query("rivalid") String rivalId,
            @Query("type") String matchType,
            @Query("color") String matchUniformColor,
            @Query("isreplycall") String isReplyCall,
            @Query("matchid") int matchId,
            @Query("grouplist") String grouplist);

    /**
     * Deletes a match through the nested path match/delete and reports only the generic
     * CommonResponse.
     */
    @GET("match/delete")
    Call<CommonResponse> deleteMatch(@Query("userid") String userId,
                                                @Query("token") String token,
                                                @Query("matchid") int matchId);

    /**
     * Removes one recorded action, selected by the pair of event type string and long id, both
     * sent as query text.
     */
    @GET("deleteaction")
    Call<CommonResponse> deleteMatchEvent(@Query("userid") String userId,
                                          @Query("token") String token,
                                          @Query("matchid") int matchId,
                                          @Query("event") String eventType,
                                          @Query("id") long eventId);

    /**
     * Sets the caller's position in a match under the v2 prefix; position is an opaque string.
     */
    @GET("v2/choosematchposition")
    Call<CommonResponse> choosePosition(@Query("userid") String userId,
                                      @Query("token") String token,
                                      @Query("matchid") int matchId,
                                      @Query("position") String position);


    /**
     * Fetches one match's lineup by its integer matchid.
     */
    @GET("matchlineup")
    Call<MatchLineupResponse> requestMatchLineup(@Query("userid") String userId,
                                                 @Query("token") String token,
                                                 @Query("matchid") int matchId);

    /**
     * fusion param
     * @param userId
     * @param token
     * @param matchId
     * @return match actions
     */
    @GET("/actionlist")
    Call<Fusion> getFusion(@Query("userid") String userId,
                             @Query("token") String token,
                             @Query("matchid") String matchId);

    /**
     * fusion param
     * @param userId
     * @param token
     * @param matchId
     * @return match actions
     */
    @GET("/actionlist")
    Call<Fusion> requestMatchEvent(@Query("userid") String userId,
                                   @Query("token") String token,
                                   @Query("matchid") int matchId);


    /**
     * Reads MVPs of a match from v2/getmvps, the counterpart of v2/setmvps used by setMvps.
     */
    @GET("v2/getmvps")
    Call<MVPInMatchResponse> getMvpsInMatch(@Query("userid") String userId,
                                                 @Query("token") String token,
                                                 @Query("matchid") int matchId);

    /**
     * Queries /yetchoice for one match and decodes the reply as MatchEmbattlePlayer.
     */
    @GET("/yetchoice")
    Call<MatchEmbattlePlayer> embattleMatch(@Query("userid") String userId,
                                            @Query("token") String token,
                                            @Query("matchid") int matchId);

    @FormUrlEncoded
    @POST("/endmatch")
    Call<CommonResponse> endMatch(
                @Field("userid") String userId,
                @Field("token") String token,
                @Field("matchid") int matchId,
                @Field("updatelineuplist") String linupList);

    /**
     * Posts match actions to addaction as a single actionarray string built by the caller; the
     * reply carries only the generic result.
     */
    @FormUrlEncoded
    @POST("addaction")
    Call<CommonResponse> matchEventPost(@Field("userid") String userId,
                                @Field("token") String token,
                                @Field("matchid") int matchId,
                                @Field("actionarray") String actionarray);

    /**
     * Builds exactly the same GET startmatch request as startMatch below; the two differ only in
     * name.
     */
    @GET("startmatch")
    Call<CommonResponse> noticeMatchBegin(@Query("userid") String userId,
                                         @Query("token") String token,
                                         @Query("matchid") int matchId);

    /**
     * Same path, same three query keys and same CommonResponse as noticeMatchBegin.
     */
    @GET("startmatch")
    Call<CommonResponse> startMatch(@Query("userid") String userId,
                                  @Query("token") String token,
                                  @Query("matchid") int matchId);

    /**
     * Reads a match's lineup list from lineuplist into LineUp11.
     */
    @GET("lineuplist")
    Call<LineUp11> getLineUp11(@Query("userid")String userId,
                                               @Query("token") String token,
                                               @Query("matchid") int matchId);

    /**
     * Parameters run token then userid, the reverse of every other method here; each value is
     * bound to its own form key, so passing them in the usual order would send the user id as the
     * token.
     */
    @FormUrlEncoded
    @POST("/match/modifyendmatch")
    Call<MatchInfoSetResponse> modifyEndMatch(@Field("token")String token,
                                    @Field("userid") String userid,
                                    @Field("matchid") int matchId,
                                    @Field("actionarray") String actionarray);

    /**
     * playerGroupList below sends the same keys to playergrouplist without the leading slash and
     * decodes PlayerGoupResponse instead of MatchPlayerResponse.
     */
    @GET("/playergrouplist")
    Call<MatchPlayerResponse> matchPlayerList(@Query("userid") String userId,
                                                  @Query("token") String token,
                                                  @Query("teamid") String teamId,
                                                  @Query("orderName") String orderName);

    /**
     *
     * @param userId  用户id
     * @param token token
     * @param teamId 球队id
     * @param orderName orderName
     * @return
     */
    @GET("playergrouplist")
    Call<PlayerGoupResponse> playerGroupList(@Query("userid") String userId,
                                             @Query("token") String token,
                                             @Query("teamid") String teamId,
                                             @Query("orderName") String orderName);

    /**
     * The .json suffix is part of the relative path, which has no leading slash.
     */
    @GET("getmatchtype.json")
    Call<MatchTypeResponse> getMatchType(@Query("userid")String userId,
                                         @Query("token") String token,
                                         @Query("teamid") String teamId);

    /**
     * Reads team information with a GET and a String teamid, whereas
     * TeamNetworkService.getTeamData posts to teamdata with an int teamid.
     */
    @GET("/teamdata")
    Call<TeamInfoEntity> teamInfoData(@Query("userid")String userId,
                                  @Query("token") String token,
                                  @Query("teamid") String teamId);
    /**
     * TeamNetworkService.getMatchesOfTeam reaches matchdata with the same MyTeamDataEntity type
     * plus a year key.
     */
    @GET("/matchdata")
    Call<MyTeamDataEntity> teamHistoryData(@Query("userid")String userId,
                                   @Query("token") String token,
                                   @Query("teamid") String teamId);

    /**
     * The MVP choice goes as one caller-built mvpplayerid string in the query of a GET.
     */
    @GET("/v2/setmvps")
    Call<CommonResponse> setMvps(@Query("userid")String userId,
                                    @Query("token") String token,
                                    @Query("matchid") int matchId,
                                    @Query("mvpplayerid") String mvpplayerid);

    /**
     * Asks for the match notice to be pushed again, keyed only by matchid.
     */
    @GET("v2/match/repush")
    Call<CommonResponse> matchReNotice(@Query("userid")String userId,
                                 @Query("token") String token,
                                 @Query("matchid") int matchId);
}
