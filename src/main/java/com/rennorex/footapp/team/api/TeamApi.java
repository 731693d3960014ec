/*
 * Wraps HttpDataManager team requests so that callers get results through the single-method
 * Callback2. Each method issues one request. On success it either parses the body into a bean
 * (team info, index, match info or vote list) or forwards the raw result unchanged. On failure it
 * shows the error message as a toast, or, for the index and the vote list, does nothing. No
 * onFailure here calls the callback, so callers are not told when a request fails.
 */
package com.rennorex.footapp.team.api;

import com.google.gson.Gson;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.TeamInfoResponse;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.bean.TeamIndex;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.vote.bean.VoteList;
import com.rennorex.footapp.util.common.JsonUtils;

public class TeamApi {
    /**
     * Receives the result as Object; callers cast it to the type the calling method passes.
     */
    public interface Callback2{
        void onResult(Object result);
    }
    /**
     * Passes a TeamInfoResponse. A null body or a parse exception is only printed, and the
     * callback is not called at all.
     */
    public void loadTeamInfo(long teamId, final Callback2 callback){
        HttpDataManager.getHttpManager().teamInfo(teamId+"", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    if(o != null){
                        TeamInfoResponse teamResponse = JsonUtils.fromJson(o.toString(), TeamInfoResponse.class);
                        callback.onResult(teamResponse);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
    /**
     * Parses into TeamIndex with no guard; a failed request calls nothing and shows no toast.
     */
    public void loadIndex(long teamId, final Callback2 callback){
        HttpDataManager.getHttpManager().index(teamId+"", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                TeamIndex response = JsonUtils.fromJson(o.toString(),TeamIndex.class);
                callback.onResult(response);
            }


            @Override
            public void onFailure(String errMsg, long errorCode) {
            }
        });
    }
    /**
     * Passes only the match field of the parsed MatchInfoResponse, not the whole response.
     */
    public void loadMatchInfo(String matchId, final Callback2 callback){
        HttpDataManager.getHttpManager().matchInfo(matchId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                MatchInfoResponse matchInfoResponse = JsonUtils.fromJson(result.toString(), MatchInfoResponse.class);
                callback.onResult(matchInfoResponse.match);
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
    /**
     * Parses with Gson rather than JsonUtils. The callback gets the VoteList only when its data
     * list has at least one entry. It gets null for an empty list, a null parse or a parse
     * exception, so null here means "no votes". A failed request calls nothing.
     */
    public void loadVoteList(long team_id, final Callback2 callback) {
        HttpDataManager.getHttpManager().votelist(team_id, 10, 1, "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    VoteList voteListResponse = new Gson().fromJson(result.toString(), VoteList.class);
                    if(voteListResponse != null && voteListResponse.data != null && voteListResponse.data.size() > 0){
                        callback.onResult(voteListResponse);
                    }else{
                        callback.onResult(null);
                    }
                }catch (Exception e){
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
            }
        });
    }
    /**
     * This method and every one below it forward the raw server result unparsed and show the error
     * message as a toast on failure.
     */
    public void deleteZone(int zone_id, final Callback2 callback){
        HttpDataManager.getHttpManager().deleteTeamZone(zone_id, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onResult(result);
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
    /**
     * Result is passed as received; callers decide how to read it.
     */
    public void addPraise(String id, String zone_id, final Callback2 callback){
        HttpDataManager.getHttpManager().addPraise(id, zone_id, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onResult(result);
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
    /**
     * content goes to the server as given; the callback receives the raw reply.
     */
    public void replyToSpaceComment(String id, String zone_id, String content, final Callback2 callback){
        HttpDataManager.getHttpManager().spaceReplyComment(id,zone_id,content, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onResult(result);
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
    /**
     * Like deleteZone, the callback receives the raw result.
     */
    public void deleteZoneComment(String id, final Callback2 callback){
        HttpDataManager.getHttpManager().deleteZoneComment(id, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onResult(result);
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
    /**
     * Same raw forwarding; a failure only shows a toast and leaves the callback uncalled.
     */
    public void addComment(String id, String content, final Callback2 callback){
        HttpDataManager.getHttpManager().addComment(id, content, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onResult(result);
            }

            @Override
            public void onFailure(String errMsg, long errorCode) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
}
