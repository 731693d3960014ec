/*
 * Turns the competition and cup screens' requests into TeamApi calls, and turns their JSON replies
 * into typed beans or raw JSON objects for the caller. Most public methods put the current team id
 * (as a string) and team name from the TeamController in front of their own arguments. A few cup,
 * match and schedule lookups pass only their ids. Each method hands TeamApi an ApiCallback; when
 * the transport reports success, the raw text goes through getResponse, which chooses between the
 * listener's onSuccess, its onError or a forced logout. On success the reply is either passed on
 * as the JSONObject itself or turned back into text and parsed by JsonUtils into a bean for that
 * method. Token-expiry handling reads the listener and screen last stored by
 * setTokenInvalidListener, so the most recent caller wins.
 */
package com.rennorex.footapp.net;

import android.app.Activity;

import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ResultEvent;
import com.rennorex.footapp.base.callback.JsonResultListener;
import com.rennorex.footapp.base.controller.AppContextUtils;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.TokenInvalidListener;
import com.rennorex.footapp.competition.bean.AddComment;
import com.rennorex.footapp.competition.bean.ApplyData;
import com.rennorex.footapp.competition.bean.ApplyPlayerList;
import com.rennorex.footapp.competition.bean.CanApplyTeamList;
import com.rennorex.footapp.competition.bean.CompetitionInfo;
import com.rennorex.footapp.competition.bean.CompetitionIntegral;
import com.rennorex.footapp.competition.bean.CompetitionList;
import com.rennorex.footapp.competition.bean.CompetitionTeamInfo;
import com.rennorex.footapp.competition.bean.CompetitionTeamList;
import com.rennorex.footapp.competition.bean.CupAlbum;
import com.rennorex.footapp.competition.bean.CupPlayer;
import com.rennorex.footapp.competition.bean.CupUpLoadPhoto;
import com.rennorex.footapp.competition.bean.DeletePhotos;
import com.rennorex.footapp.competition.bean.LineupList;
import com.rennorex.footapp.competition.bean.MatchAlBum;
import com.rennorex.footapp.competition.bean.NowSchedule;
import com.rennorex.footapp.competition.bean.PhotoDetail;
import com.rennorex.footapp.competition.bean.ScheduleMatch;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.PreferenceStore;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable, with readResolve returning the shared instance, so deserializing never yields a
 * second manager.
 */
public class CompetitionHttpManager implements Serializable {

    /**
     * What onSuccess receives depends on the method: a parsed bean for most, the raw org.json
     * JSONObject for createCompetition, createCupAlbum, delCupComment, delCupPhoto, deleteCupAlbum
     * and verifyCompetitionCode. onError gets the server "message" (or "error") and the server
     * code (or 0).
     */
    public interface ResponseCallback {
        void onSuccess(Object response);
        void onError(String errMsg, long errCode);
    }

    /**
     * ResponseCallback with the failure named onFailure, as HttpDataManager names it.
     */
    public interface HttpCallback extends ResponseCallback {
        void onFailure(String errMsg, long errCode);

        /**
         * Implementers write only onFailure; the request methods call callback.onError, and this
         * default forwards the same message and code to it.
         */
        @Override
        default void onError(String errMsg, long errCode) {
            onFailure(errMsg, errCode);
        }
    }

    /**
     * The JVM initializes this holder, and so builds the single instance, only when getHttpManager
     * first touches it.
     */
    private static class InstanceHolder {
        private static final CompetitionHttpManager INSTANCE = new CompetitionHttpManager();
    }

    public static CompetitionHttpManager getHttpManager() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Looked up once in the private constructor; getTeamId and getTeamName are called again at
     * each request rather than stored here.
     */
    private TeamController userController;

    private CompetitionHttpManager() {
        userController = ControllerFactory.getController(TeamController.class);
    }

    /**
     * Shared by every request: getResponse reads it on each token-expiry reply.
     */
    private TokenInvalidListener tokenInvalidListener;

    /**
     * Weak so the stored screen is not kept alive; once it is collected, get() returns null, no
     * longer matches the top activity, and the default logout runs instead of the listener.
     */
    private WeakReference<Activity> tokenInvalidScreen;

    /**
     * Kept together with the screen that sets it: the base classes set it in onCreate, just after
     * putting that screen on top.
     */
    public void setTokenInvalidListener(TokenInvalidListener listener) {
        tokenInvalidListener = listener;
        // Records whatever activity is on top when this runs, not the listener's owner; each call
        // replaces both fields.
        tokenInvalidScreen = new WeakReference<>(AppContextUtils.getTopActivity());
    }

    /**
     * Response dispatcher. Code 200 goes to onSuccess. Codes 1007, 1008 and 1009 force a logout
     * with no listener call. Any other code goes to onError with that code. With no "code" key, a
     * "result" of "ok" goes to onSuccess and any other "result" goes to onError. With neither key
     * or null input, no listener is called; malformed JSON goes to onError.
     */
    private void getResponse(final String aResult, JsonResultListener d) {
        try {
            // A null reply returns quietly, so neither onSuccess nor onError reaches the caller.
            if (aResult == null) {
                return;
            }
            // Throws JSONException for text that is not a JSON object. The outer catch prints it
            // and reports it to the listener's onError.
            JSONObject obj = new JSONObject(aResult);
            // "code" is checked before "result", so {"code":200,"result":"fail"} goes to onSuccess
            // and the "result" value is never read.
            if (obj.has("code")) {
                // A code that is not a number makes getInt throw JSONException, which ends in
                // onError("error", 0).
                int code = obj.getInt("code");
                if (code == 200) {//成功Success
                    // The listener gets the whole reply object, not a child of it; the request
                    // methods parse that whole object.
                    d.onSuccess(obj);
                } else if (code == 1007 || code == 1008 || code == 1009) {//失败Code
                    // An older screen that set a listener in its onCreate ends the session itself
                    // while it is the top screen.
                    if (tokenInvalidListener != null && tokenInvalidScreen.get() == AppContextUtils.getTopActivity()) {
                        tokenInvalidListener.onTokenInvalid();
                        return;
                    }
                    // Default logout order: clear the stored preferences, post a ResultEvent on
                    // the bus, finish the top screen, then open the login screen from the top
                    // activity. No listener or callback is called on this path.
                    PreferenceStore.getInstance(AppContextUtils.getTopActivity()).clear();
                    ResultEvent re = new ResultEvent();
                    BusHelper.instance.postEvent(re);
                    AppContextUtils.getTopActivity().finish();
                    ActivityNavigator.getInstance().openLoginFinishing(AppContextUtils.getTopActivity(), 0);
                } else {//失败Message
                    try {
                        // Example: {"code":500,"message":"Full"} gives onError("Full", 500);
                        // without "message" it gives onError("error", 500).
                        String smsg = obj.has("message") ? obj.getString("message") : "error";
                        // This branch is reached only when "code" exists, so scode always equals
                        // the code already read.
                        long scode = obj.has("code") ? obj.getLong("code") : 0;
                        d.onError(smsg,scode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (obj.has("result")){
                String result = obj.getString("result");
                // The comparison is exact and case-sensitive: "OK" or "ok " goes to onError.
                if (result.equals("ok")){
                    d.onSuccess(obj);
                }else{
                    try {
                        String smsg = obj.has("message") ? obj.getString("message") : "error";
                        long scode = obj.has("code") ? obj.getLong("code") : 0;
                        d.onError(smsg,scode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            d.onError("error", 0);
        }
    }

    /**
     * Sends the comment fields through TeamApi.postPhotoComment after the team id and name; a
     * success reply becomes an AddComment bean.
     */
    public void addCupComment(String id,int featured,String theme,String content,boolean issue,final ResponseCallback callback) {
        TeamApi.postPhotoComment(String.valueOf(userController.getTeamId()),userController.getTeamName(),id,featured,theme,content,issue, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                // When TeamApi reports success as false, nothing is forwarded: neither onSuccess
                // nor onError fires. Every request method here follows this pattern.
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            // The JSONObject is serialised back to text and parsed again, so the
                            // bean's fields come from the whole reply object.
                            AddComment data = JsonUtils.fromJson(jsonObject.toString(),AddComment.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Passes the sixteen caller strings to TeamApi.createCompetition in their declared order,
     * after the team id and name; onSuccess receives the raw JSONObject.
     */
    public void createCompetition(String mode,String token, String name, String modetitle, String category, String location,
                                  String cup, String grid, String age, String level,
                                  String reward,String proxy, String contacts, String phone, String email, String introduce,
                                  final ResponseCallback callback) {
        TeamApi.createCompetition(String.valueOf(userController.getTeamId()),userController.getTeamName(),
                mode,token, name, modetitle, category, location,
                cup, grid, age, level,
                reward,proxy,contacts, phone, email, introduce,
                new TeamApi.ApiCallback() {

                    @Override
                    public void onResult(boolean success, String result) {
                        if (success) {
                            getResponse(result, new JsonResultListener() {
                                @Override
                                public void onError(String message,long code) {
                                    callback.onError(message,code);
                                }
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    callback.onSuccess(jsonObject);
                                }
                            });
                        }
                    }
                });
    }
    /**
     * Calls TeamApi.renameCup with the id and name; onSuccess receives the raw JSONObject.
     */
    public void createCupAlbum(String id, String name,final ResponseCallback callback) {
        TeamApi.renameCup(String.valueOf(userController.getTeamId()),userController.getTeamName(),id,name, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            callback.onSuccess(jsonObject);
                        }
                    });
                }
            }
        });
    }

    /**
     * Calls TeamApi.deleteRecordById with the id; onSuccess receives the raw JSONObject.
     */
    public void delCupComment(String id,final ResponseCallback callback) {
        TeamApi.deleteRecordById(String.valueOf(userController.getTeamId()),userController.getTeamName(),id, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            callback.onSuccess(jsonObject);
                        }
                    });
                }
            }
        });
    }
    /**
     * Calls TeamApi.deleteAlbumPhotos with token and mediaKey; onSuccess receives the raw
     * JSONObject.
     */
    public void delCupPhoto(String token ,String mediaKey,final ResponseCallback callback) {
        TeamApi.deleteAlbumPhotos(String.valueOf(userController.getTeamId()),userController.getTeamName(),token,mediaKey, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            callback.onSuccess(jsonObject);
                        }
                    });
                }
            }
        });
    }
    /**
     * Calls TeamApi.approveRecordById with the id; onSuccess receives the raw JSONObject.
     */
    public void deleteCupAlbum(String id,final ResponseCallback callback) {
        TeamApi.approveRecordById(String.valueOf(userController.getTeamId()),userController.getTeamName(),id, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            callback.onSuccess(jsonObject);
                        }
                    });
                }
            }
        });
    }

    /**
     * Calls TeamApi.movePhotosToAlbum with id then token; a success reply is parsed into
     * DeletePhotos.
     */
    public void deleteCupPhotos(String id ,String token,final ResponseCallback callback) {
        TeamApi.movePhotosToAlbum(String.valueOf(userController.getTeamId()),userController.getTeamName(),id,token, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            DeletePhotos data =  JsonUtils.fromJson(jsonObject.toString(), DeletePhotos.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Calls TeamApi.getCupTeams with the id; a success reply is parsed into CanApplyTeamList.
     */
    public void getCanApplyTeamList(String id, final ResponseCallback callback) {
        TeamApi.getCupTeams(String.valueOf(userController.getTeamId()),userController.getTeamName(),id, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            CanApplyTeamList data =  JsonUtils.fromJson(jsonObject.toString(), CanApplyTeamList.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Calls TeamApi.getCupSchedule with the id; a success reply is parsed into
     * CompetitionTeamList.
     */
    public void getCompetitionApplyTeam(String id ,final ResponseCallback callback) {
        TeamApi.getCupSchedule(String.valueOf(userController.getTeamId()),userController.getTeamName(),id, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            CompetitionTeamList data =  JsonUtils.fromJson(jsonObject.toString(),CompetitionTeamList.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Calls TeamApi.getCupMembers with the id; a success reply is parsed into CompetitionInfo.
     */
    public void getCompetitionInfo(String id ,final ResponseCallback callback) {
        TeamApi.getCupMembers(String.valueOf(userController.getTeamId()),userController.getTeamName(),id, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            CompetitionInfo data =  JsonUtils.fromJson(jsonObject.toString(),CompetitionInfo.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Calls TeamApi.getMatchStats with the token; a success reply is parsed into MatchInfoResponse
     * from the team match-detail package, not a competition bean.
     */
    public void getCompetitionMatchInfo(String token, final ResponseCallback callback) {
        TeamApi.getMatchStats(String.valueOf(userController.getTeamId()), userController.getTeamName(), token, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            MatchInfoResponse data = JsonUtils.fromJson(jsonObject.toString(), MatchInfoResponse.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }
    /**
     * Calls TeamApi.removeCupTeam with token then id; a success reply is parsed into
     * CompetitionTeamInfo.
     */
    public void getCompetitionTeamInfo(String token ,String id ,final ResponseCallback callback) {
        TeamApi.removeCupTeam(String.valueOf(userController.getTeamId()),userController.getTeamName(),token,id, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            CompetitionTeamInfo data = JsonUtils.fromJson(jsonObject.toString(), CompetitionTeamInfo.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the cup value to TeamApi.getCupGroups, with no team id or name; a success reply
     * is parsed into CupAlbum.
     */
    public void getCupAlbumList(String cup, final ResponseCallback callback) {
        TeamApi.getCupGroups(cup, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            CupAlbum data =  JsonUtils.fromJson(jsonObject.toString(),CupAlbum.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Calls TeamApi.getRecordById with the token; a success reply is parsed into PhotoDetail.
     */
    public void getCupPhotoDetail(String token, final ResponseCallback callback) {
        TeamApi.getRecordById(String.valueOf(userController.getTeamId()),userController.getTeamName(),token, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            PhotoDetail data = JsonUtils.fromJson(jsonObject.toString(), PhotoDetail.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the cup value to TeamApi.getCupRanking; a success reply is parsed into CupPlayer.
     */
    public void getCupPlayerData(String cup, final ResponseCallback callback) {
        TeamApi.getCupRanking(cup, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            CupPlayer data =  JsonUtils.fromJson(jsonObject.toString(),CupPlayer.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the id to TeamApi.getCupDetail; a success reply is parsed into
     * CompetitionIntegral.
     */
    public void getIntegralList(String id, final ResponseCallback callback) {
        TeamApi.getCupDetail(id, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            CompetitionIntegral data =  JsonUtils.fromJson(jsonObject.toString(),CompetitionIntegral.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the token to TeamApi.getMatchPhotos; a success reply is parsed into MatchAlBum.
     */
    public void getMatchAlbum(String token, final ResponseCallback callback) {
        TeamApi.getMatchPhotos(token, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            MatchAlBum data = JsonUtils.fromJson(jsonObject.toString(), MatchAlBum.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the token to TeamApi.getMatchDetail; a success reply is parsed into LineupList.
     */
    public void getMatchLineupList(String token, final ResponseCallback callback) {
        TeamApi.getMatchDetail(token, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            LineupList data =  JsonUtils.fromJson(jsonObject.toString(),LineupList.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the id to TeamApi.getCupInfo; a success reply is parsed into NowSchedule.
     */
    public void getNowScheduleList(String id, final ResponseCallback callback) {
        TeamApi.getCupInfo(id, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            NowSchedule data =  JsonUtils.fromJson(jsonObject.toString(),NowSchedule.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }


    /**
     * Calls TeamApi.addTeamToCup with id then group after the team id and name; a success reply is
     * parsed into ApplyPlayerList.
     */
    public void getPlayerApplyList(String id , String group,final ResponseCallback callback) {
        TeamApi.addTeamToCup(String.valueOf(userController.getTeamId()),userController.getTeamName(),id,group, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            ApplyPlayerList data =  JsonUtils.fromJson(jsonObject.toString(),ApplyPlayerList.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends id, group and stage to TeamApi.getRoundMatches without the team fields; a success
     * reply is parsed into ScheduleMatch.
     */
    public void getScheduleList(String id, String group,String stage,final ResponseCallback callback) {
        TeamApi.getRoundMatches(id,group,stage, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            ScheduleMatch data =  JsonUtils.fromJson(jsonObject.toString(),ScheduleMatch.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Calls TeamApi.listTeamsByCity with the id and pageNo, which stays an int; a success reply is
     * parsed into CompetitionList.
     */
    public void loadCompetitionList(String id, int pageNo, final ResponseCallback callback) {
        TeamApi.listTeamsByCity(String.valueOf(userController.getTeamId()), userController.getTeamName(), id,pageNo, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            CompetitionList data =  JsonUtils.fromJson(jsonObject.toString(),CompetitionList.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Passes token, id, group, type, player, sheet and card in that order to
     * TeamApi.updateTeamStatus; a success reply is parsed into ApplyData.
     */
    public void teamApplyCompetition(String token, String id ,
                                      String group, String type, String player ,
                                      String sheet, String card ,final ResponseCallback callback) {
        TeamApi.updateTeamStatus(String.valueOf(userController.getTeamId()),userController.getTeamName(),
                token, id, group, type, player, sheet, card, new TeamApi.ApiCallback() {
                    @Override
                    public void onResult(boolean success, String r) {
                        if (success) {
                            getResponse(r, new JsonResultListener() {
                                @Override
                                public void onError(String message,long code) {
                                    callback.onError(message,code);
                                }
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    ApplyData data = JsonUtils.fromJson(jsonObject.toString(),ApplyData.class);
                                    callback.onSuccess(data);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * The album, match and cup ids travel as strings and are passed through unchanged, then the
     * target type (content) and the uploaded photos (featured); onSuccess receives a CupUpLoadPhoto
     * bean.
     */
    public void upLoadCupPhoto(String token, String imageLength, String fullImageLength, String featured, String content ,final ResponseCallback callback) {
        // The order changes here: TeamApi.uploadPhotos receives content before featured, the
        // reverse of this method's parameter list.
        TeamApi.uploadPhotos(String.valueOf(userController.getTeamId()),userController.getTeamName(), token,imageLength,fullImageLength,content,featured, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String r) {
                if (success) {
                    getResponse(r, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            CupUpLoadPhoto data = JsonUtils.fromJson(jsonObject.toString(), CupUpLoadPhoto.class);
                            callback.onSuccess(data);
                        }
                    });
                }
            }
        });

    }

    /**
     * Calls TeamApi.verifyCode with the caller's code; onSuccess receives the raw JSONObject.
     */
    public void verifyCompetitionCode(String code,final ResponseCallback callback) {
        TeamApi.verifyCode(String.valueOf(userController.getTeamId()),userController.getTeamName(),code, new TeamApi.ApiCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getResponse(result, new JsonResultListener() {
                        @Override
                        public void onError(String message,long code) {
                            // Inside onError, code is the listener's long parameter, which hides
                            // the method's String code argument.
                            callback.onError(message,code);
                        }
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            callback.onSuccess(jsonObject);
                        }
                    });
                }
            }
        });
    }

    /**
     * Java serialization calls this after reading an instance and uses the returned shared manager
     * in its place.
     */
    private Object readResolve() {
        return getHttpManager();
    }
}
