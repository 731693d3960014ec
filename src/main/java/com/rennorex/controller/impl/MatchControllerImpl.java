/*
 * Issues the match-related API calls on behalf of the signed-in user. Nearly every method follows
 * one sequence. It reads the token and user id from the UserController, then builds a Call from
 * the shared NetworkService with those values and its own arguments. It enqueues the Call
 * asynchronously and passes response.body() to the caller's callback, or null from onFailure.
 * matches() is the exception: it runs a MatchVideoRequest and unwraps its list. The two
 * collaborators are resolved once in the constructor; nothing else is shared between calls, and
 * this class imposes no order on them.
 */
package com.rennorex.controller.impl;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.MatchController;
import com.rennorex.controller.UserController;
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
import com.rennorex.network.NetworkCallback;
import com.rennorex.network.NetworkService;
import com.rennorex.network.NetworkServices;
import com.rennorex.network.request.MatchVideoRequest;
import com.rennorex.network.response.MatchPlayerResponse;
import com.rennorex.network.response.MatchVideoResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;

import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class MatchControllerImpl implements MatchController {

    /**
     * Source of the credentials; it is queried afresh on every request, so this class never stores
     * a token.
     */
    private UserController userController;

    /**
     * Retrofit service interface that produces every Call in this class except the one in
     * matches().
     */
    private NetworkService mService;

    /**
     * ControllerFactory must already be able to supply a UserController when this class is
     * constructed, because the reference is kept and used on every request.
     */
    public MatchControllerImpl(){
        userController = ControllerFactory.getController(UserController.class);
        mService = NetworkServices.INSTANCE.getNetworkService();
    }

    @Override
    public void matches(final AsyncTaskCallback<List<MatchVideoResponse.MatchVideo>> mCallBack) {
        MatchVideoRequest matchVideoRequest = new MatchVideoRequest();
        // Only onSuccess is overridden, so mCallBack is not invoked from here when the video
        // request does not succeed.
        matchVideoRequest.execute(new NetworkCallback<MatchVideoResponse>() {
            @Override
            public void onSuccess(MatchVideoResponse response) {
                if(mCallBack != null){
                    // The caller gets only the matchVideos list, not the wrapper, so a missing
                    // list in the response arrives as null.
                    mCallBack.onPostExecute(response.matchVideos);
                }
            }
        });
    }

    @Override
    public void submitModifyEndMatch(int matchid, String array, final AsyncTaskCallback<MatchInfoSetResponse> mCallBack) {
        // The credentials are read at call time; whatever the user controller returns, null
        // included, is passed to the service unchanged.
        String token = userController.getToken();
        String userId = userController.getUserId();
        Call<MatchInfoSetResponse> call = mService.modifyEndMatch(token,userId,matchid,array);
        call.enqueue(new Callback<MatchInfoSetResponse>() {
            @Override
            public void onResponse(Response<MatchInfoSetResponse> response, Retrofit retrofit) {
                // In Retrofit, onResponse runs for any HTTP reply, and body() is null when the
                // status is not successful. The callback therefore receives null both for an error
                // status and for a network failure, and a caller cannot tell the two apart from
                // the value.
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The Throwable is dropped; the caller only ever sees null for a request that
                // produced no response.
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void matchPlayerList(String teamId, String orderName, final AsyncTaskCallback<MatchPlayerResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // teamId and orderName go through as given, and the caller receives the whole
        // MatchPlayerResponse.
        Call<MatchPlayerResponse> call = mService.matchPlayerList(userId,token,teamId,orderName);
        call.enqueue(new Callback<MatchPlayerResponse>() {
            @Override
            public void onResponse(Response<MatchPlayerResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void getFusion(String matchid, final AsyncTaskCallback<Fusion> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Here matchid is a String; getMatchEvent also yields a Fusion, but it takes an int and
        // calls requestMatchEvent instead.
        Call<Fusion> call = mService.getFusion(userId,token,matchid);
        call.enqueue(new Callback<Fusion>() {
            @Override
            public void onResponse(Response<Fusion> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void modifyMatchProperty(String teamid, String rivalname, String groudname, long starttimems, String rivalid, String type, String color, String isreplycall, int matchid, String grouplist, final AsyncTaskCallback<ModifyMatchPropertyResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // All twelve values go through unchanged and in this order, with starttimems as a long. No
        // conversion or validation happens in this layer, so callers must format grouplist and the
        // string flags as the service expects.
        Call<ModifyMatchPropertyResponse> call = mService.modifyMatchProperty(userId,token,teamid,rivalname,groudname,starttimems,rivalid,type,color,isreplycall,matchid,grouplist);
        call.enqueue(new Callback<ModifyMatchPropertyResponse>() {
            @Override
            public void onResponse(Response<ModifyMatchPropertyResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void getMatchType(String teamid, final AsyncTaskCallback<MatchTypeResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Needs only teamid besides the credentials.
        Call<MatchTypeResponse> call = mService.getMatchType(userId,token,teamid);
        call.enqueue(new Callback<MatchTypeResponse>() {
            @Override
            public void onResponse(Response<MatchTypeResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void issueMatch(String teamid, String rivalname, String groudname, String starttimem, int type, String color, int rivalid, String grouplist, final AsyncTaskCallback<IssueMatchResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Takes a shape close to modifyMatchProperty, but starttimem is a String, type and rivalid
        // are ints, and there is no matchid or isreplycall.
        Call<IssueMatchResponse> call = mService.issueMatch(userId,token,teamid,rivalname,groudname,starttimem,type,color,rivalid,grouplist);
        call.enqueue(new Callback<IssueMatchResponse>() {
            @Override
            public void onResponse(Response<IssueMatchResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void askForLeave(int matchid, int isleave, String reason, final AsyncTaskCallback<AskForLeaveResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // isleave travels as an int and reason as free text; both arrive at the service exactly as
        // passed.
        Call<AskForLeaveResponse> call = mService.askForLeave(userId, token, matchid, isleave, reason);
        call.enqueue(new Callback<AskForLeaveResponse>() {
            @Override
            public void onResponse(Response<AskForLeaveResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void requestMatchLineup(int matchid, final AsyncTaskCallback<MatchLineupResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Fetches the lineup for one match; the caller gets the MatchLineupResponse body, or null.
        Call<MatchLineupResponse> call = mService.requestMatchLineup(userId, token, matchid);
        call.enqueue(new Callback<MatchLineupResponse>() {
            @Override
            public void onResponse(Response<MatchLineupResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void getMatchEvent(int matchid, final AsyncTaskCallback<Fusion> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Same pattern as getFusion, but the match id is an int and the service method differs.
        Call<Fusion> call = mService.requestMatchEvent(userId, token, matchid);
        call.enqueue(new Callback<Fusion>() {
            @Override
            public void onResponse(Response<Fusion> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void deleteMatch(int matchid, final AsyncTaskCallback<CommonResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Several actions, such as deleteMatch, matchReNotice and notifyMatchBegin, share the
        // CommonResponse type. This class does not inspect the body, so the caller must read the
        // result from it.
        Call<CommonResponse> call = mService.deleteMatch(userId, token, matchid);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }


    @Override
    public void getMVPInMatch(int matchid, final AsyncTaskCallback<MVPInMatchResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // The service method is getMvpsInMatch; the result type is MVPInMatchResponse.
        Call<MVPInMatchResponse> call = mService.getMvpsInMatch(userId, token, matchid);
        call.enqueue(new Callback<MVPInMatchResponse>() {
            @Override
            public void onResponse(Response<MVPInMatchResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void getLineup11(int matchid, final AsyncTaskCallback<LineUp11> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Calls getLineUp11 with just the credentials and matchid.
        Call<LineUp11> call = mService.getLineUp11(userId, token, matchid);
        call.enqueue(new Callback<LineUp11>() {
            @Override
            public void onResponse(Response<LineUp11> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void matchReNotice(int matchid, final AsyncTaskCallback<CommonResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Sends only the match id with the credentials; any result arrives as a CommonResponse.
        Call<CommonResponse> call = mService.matchReNotice(userId, token, matchid);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }


    @Override
    public void getPlayerGroupList(String teamid, String orderName, final AsyncTaskCallback<PlayerGoupResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Uses the same teamid and orderName pair as matchPlayerList, but a different endpoint and
        // result type.
        Call<PlayerGoupResponse> call = mService.playerGroupList(userId, token, teamid, orderName);
        call.enqueue(new Callback<PlayerGoupResponse>() {
            @Override
            public void onResponse(Response<PlayerGoupResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }


    @Override
    public void notifyMatchBegin(int matchid, final AsyncTaskCallback<CommonResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Calls noticeMatchBegin; startMatch below takes the same arguments but calls a separate
        // service method.
        Call<CommonResponse> call = mService.noticeMatchBegin(userId, token, matchid);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void matchEventRequest(int matchid, String buffer, final AsyncTaskCallback<CommonResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // buffer goes to matchEventPost as given, so any encoding of the event data must happen in
        // the caller.
        Call<CommonResponse> call = mService.matchEventPost(userId, token, matchid, buffer);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }


    @Override
    public void matchEventDelete(int matchid, String event, long id, final AsyncTaskCallback<CommonResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // matchid, event and the long id are passed together to deleteMatchEvent without any
        // change.
        Call<CommonResponse> call = mService.deleteMatchEvent(userId, token, matchid, event, id);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void setMvps(int matchId, String mvpPlayerIds, final AsyncTaskCallback<CommonResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Writes a request-shaped line to standard output with the token replaced by the fixed
        // text "***", so the real token is not printed; mvpPlayerIds is printed verbatim. The line
        // is built only for output; the request itself is made by mService.setMvps below.
        System.out.println("pmk---event===" + ProtUtil.PATH + "/v2/setmvps?userid=" + userId + "&token=" + "***" +
                "&matchid=" + matchId
                + "&mvpplayerid=" + mvpPlayerIds);

        Call<CommonResponse> call = mService.setMvps(userId, token, matchId, mvpPlayerIds);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }

    @Override
    public void endMatchRequst(int matchId, String updateLineupList, final AsyncTaskCallback<CommonResponse>
            mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Logs in the same style as setMvps under the endmatch path, printing updateLineupList
        // verbatim and masking the token.
        System.out.println("pmk---event===" + ProtUtil.PATH + "/endmatch?userid=" + userId + "&token=" + "***" +
                "&matchid=" + matchId
                + "&updatelineuplist=" + updateLineupList);

        // This is a different service call from the modifyEndMatch call made by
        // submitModifyEndMatch, even though both relate to ending a match.
        Call<CommonResponse> call = mService.endMatch(userId, token, matchId, updateLineupList);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });

    }

    @Override
    public void chooseMatchPosition(int matchId, String positionDesc, final AsyncTaskCallback<CommonResponse>
            mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // positionDesc is sent to choosePosition as given, together with the match id.
        Call<CommonResponse> call = mService.choosePosition(userId, token, matchId, positionDesc);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });

    }

    @Override
    public void startMatch(int matchid, final AsyncTaskCallback<CommonResponse> mCallBack) {
        String token = userController.getToken();
        String userId = userController.getUserId();
        // Calls startMatch with just the credentials and matchid, separately from the notice sent
        // by notifyMatchBegin.
        Call<CommonResponse> call = mService.startMatch(userId, token, matchid);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Response<CommonResponse> response, Retrofit retrofit) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onPostExecute(null);
                }
            }
        });
    }
}
