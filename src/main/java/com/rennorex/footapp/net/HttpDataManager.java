/*
 * Connects the screens to the request layer. Nearly all public methods take a DataCallback and
 * start one request through FootballApi, NetApi or HttpClient, and most of them lead with the team
 * id and name read from userController. The raw reply is then turned into onSuccess or onFailure.
 * Most replies pass through getResponse. It reads the JSON "code" or "result" field, and for codes
 * 1007, 1008 and 1009 it either lets the screen registered by setTokenInvalidListener react or
 * clears stored preferences and opens the login screen. One instance is shared through
 * getHttpManager, so the listener and its screen are global state owned by whoever last called
 * setTokenInvalidListener. Methods differ on transport failures: some check isSuccess first and
 * stay silent, others hand the reply to getResponse anyway.
 */
package com.rennorex.footapp.net;

import android.app.Activity;
import android.text.TextUtils;

import com.rennorex.footapp.base.callback.ResponseCallback;
import com.rennorex.footapp.base.controller.AppContextUtils;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.TokenInvalidListener;
import com.rennorex.footapp.bean.Bind3rdRequest;
import com.rennorex.footapp.bean.CreateTeamRequest;
import com.rennorex.footapp.bean.InvitePlayer;
import com.rennorex.footapp.bean.LoginResponse;
import com.rennorex.footapp.bean.NewAndQuitTeammate;
import com.rennorex.footapp.bean.PublishMatchRequest;
import com.rennorex.footapp.bean.TeamPlayer;
import com.rennorex.footapp.bean.TeamPlayerDetail;
import com.rennorex.footapp.bean.TeamUserInfoResponse;
import com.rennorex.footapp.bean.UserInfo;
import com.rennorex.footapp.bean.VerifyRegisterResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ResultEvent;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deserialization is routed back through readResolve to the instance from getHttpManager. A
 * restored copy therefore does not become a second manager with its own listener and screen, and
 * the tokenInvalidListener set by screens stays in one place.
 */
public class HttpDataManager implements Serializable {

    /**
     * Fetched once when the instance is built. Most requests read getTeamId and getTeamName from
     * it when the public method is called, not when the reply arrives. A request already in flight
     * keeps the values it had at that moment, even if the controller changes before the reply.
     */
    private TeamController userController;

    /**
     * Written only by setTokenInvalidListener and held strongly until the next call replaces it.
     * While it is null, codes 1007 to 1009 always take the default path in getResponse: clear
     * preferences, post ResultEvent, finish the top screen, then open login.
     */
    private TokenInvalidListener tokenInvalidListener;

    /**
     * Held weakly so a finished screen can still be collected. Once it has been, get() returns
     * null, the comparison with the top screen in getResponse fails, and the default logout path
     * runs even though tokenInvalidListener is still set.
     */
    private WeakReference<Activity> tokenInvalidScreen;

    /**
     * Private, so the only instance is the one SingletonHolder creates. The controller lookup
     * below therefore runs once, on the first getHttpManager call, and every later request reuses
     * that controller reference.
     */
    private HttpDataManager() {
        userController = ControllerFactory.getController(TeamController.class);
    }

    /**
     * The JVM initialises SingletonHolder on first access and runs that initialisation once, even
     * when several threads call here at the same moment. No lock is needed, and all callers get
     * the same object.
     */
    public static HttpDataManager getHttpManager() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Kept together with the screen that sets it: the base classes set it in onCreate, just after
     * putting that screen on top.
     */
    public void setTokenInvalidListener(TokenInvalidListener listener) {
        // Both fields change together, so tokenInvalidScreen is non-null whenever
        // tokenInvalidListener is non-null. getResponse relies on this: it calls get() on the
        // reference only after checking that the listener is set.
        tokenInvalidListener = listener;
        // The screen recorded is whatever AppContextUtils reports as top at this moment, not
        // necessarily the caller. A call made from a screen that is not yet on top would bind the
        // listener to a different screen, and the comparison in getResponse would then fail for
        // the caller.
        tokenInvalidScreen = new WeakReference<>(AppContextUtils.getTopActivity());
    }

    // 反序列化时，直接调用readResolve返回INSTANCE
    private Object readResolve() {
        // The object just read from the stream is dropped in favour of the shared instance, along
        // with any field values it carried.
        return getHttpManager();
    }

    /**
     * Turns one raw reply into a single call on responseCallback, or none. A "code" field decides
     * first: 200 is success, 1007 to 1009 end the session, and anything else is a failure. With no
     * "code", a "result" equal to "ok" is success and any other value a failure. With neither
     * field the object counts as success. Every request uses this path except getWeather,
     * uploadImageProgress and the string-returning getChatUserLogo, so a change here alters them
     * all.
     */
    void getResponse(String response, final ResponseCallback responseCallback) {
        // TextUtils.isEmpty is true for both null and "", and then no callback runs at all.
        // Methods that forward a reply without checking isSuccess therefore end silently when that
        // reply is empty.
        if (!TextUtils.isEmpty(response)) {
            try {
                // A body that is a JSON array or plain text throws JSONException here. It drops to
                // the catch at the bottom, which reports it to onFailure.
                JSONObject resultJson = new JSONObject(response);
                // The presence of "code" alone picks this branch. For example,
                // {"code":0,"result":"ok"} is judged by code 0 and ends in onFailure("error", 0),
                // and its "result" field is never looked at.
                if (resultJson.has("code")) {
                    // getInt is used only to pick the branch. The failure path below reads the
                    // same field again with getLong to pass it on. A non-numeric "code" throws
                    // here and ends in the outer catch, which reports it to onFailure.
                    int resultCode = resultJson.getInt("code");
                    // Only exactly 200 counts as success. Another value such as 201 falls through
                    // to the failure branch and reaches onFailure with 201 as the code.
                    if (resultCode == 200) {
                        responseCallback.onSuccess(resultJson);
                    } else if (resultCode == 1007 || resultCode == 1008 || resultCode == 1009) {
                        // An older screen that set a listener in its onCreate ends the session
                        // itself while it is the top screen.
                        if (tokenInvalidListener != null && tokenInvalidScreen.get() == AppContextUtils.getTopActivity()) {
                            // Returning here skips all of the default cleanup. The preference
                            // store keeps its data, no ResultEvent is posted and no screen is
                            // finished, so the listener has to end the session on its own. The
                            // caller's responseCallback is not called either.
                            tokenInvalidListener.onTokenInvalid();
                            return;
                        }
                        // 清除本地数据，关闭当前页面并跳转
                        PreferenceStore.getInstance(AppContextUtils.getTopActivity()).clear();
                        // Posted after the store is cleared, so anything that handles ResultEvent
                        // and then reads PreferenceStore finds it already emptied.
                        BusHelper.instance.postEvent(new ResultEvent());
                        // Each step asks AppContextUtils for the top screen again instead of
                        // keeping one in a local, so every call acts on whichever screen is top at
                        // that moment. On this path the caller's responseCallback is never called,
                        // so a screen waiting for an answer gets neither onSuccess nor onFailure.
                        AppContextUtils.getTopActivity().finish();
                        ActivityNavigator.getInstance().openLoginFinishing(AppContextUtils.getTopActivity(), 0);
                    } else {
                        // An exception inside this block is caught by the inner catch and printed,
                        // and the caller then receives no callback. One example is code 10001 with
                        // no order_id field, where getLong throws.
                        try {
                            // These are the defaults for absent fields. {"code":500} gives
                            // onFailure("error", 500), and {"code":500,"message":"busy"} gives
                            // onFailure("busy", 500).
                            String message = "error";
                            long code = 0L;
                            if (resultJson.has("message")) {
                                message = resultJson.getString("message");
                            }
                            // getLong reads the same number that getInt tested above, so the code
                            // passed on matches the one that chose this branch. For example, 1010
                            // becomes 1010L.
                            if (resultJson.has("code")) {
                                code = resultJson.getLong("code");
                                // 10001 时以 order_id 作为消息返回
                                if (code == 10001L) {
                                    // The order_id replaces any "message" read above. For example,
                                    // {"code":10001,"message":"x","order_id":5821} ends as
                                    // onFailure("5821", 10001), and the "x" is lost.
                                    message = String.valueOf(resultJson.getLong("order_id"));
                                }
                            }
                            responseCallback.onFailure(message, code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no "code", the reply is judged by "result" using a case-sensitive
                    // equals. "ok" succeeds, while "OK", "success" or an empty string all go to
                    // onFailure.
                    if (resultJson.has("result")) {
                        if (resultJson.getString("result").equals("ok")) {
                            responseCallback.onSuccess(resultJson);
                        } else {
                            try {
                                // This branch runs only when "code" is absent, so the code read
                                // below finds nothing and the code stays 0. For example,
                                // {"result":"fail","message":"busy"} gives onFailure("busy", 0),
                                // and {"result":"fail"} gives onFailure("error", 0).
                                String message = "error";
                                if (resultJson.has("message")) {
                                    message = resultJson.getString("message");
                                }
                                long code = 0;
                                if (resultJson.has("code")) {
                                    code = resultJson.getLong("code");
                                }
                                responseCallback.onFailure(message, code);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // An object with neither "code" nor "result", such as {"list":[]}, is
                        // passed on as success unchanged. Callers must then find their data
                        // without any status field to guide them.
                        responseCallback.onSuccess(resultJson);
                    }
                }
            } catch (JSONException e) {
                // A parse error is printed and reported to onFailure as "error" with code 0.
                e.printStackTrace();
                responseCallback.onFailure("error", 0);
            }
        }
    }

    /**
     * Judges an okhttp reply by its status alone: isSuccessful holds for 200 to 299, so 204
     * reports true and 404 reports false. A null response calls nothing, and uploadImageProgress
     * then gives its own caller no answer.
     */
    private void reportHttpStatus(Response response, ResultCallback callback) {
        if (response != null) {
            if (response.isSuccessful()) {
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        }
    }

    /**
     * Requests booking information for itemId, sending the team id as text and the team name
     * first, as most methods here do. The reply reaches getResponse only when isSuccess is true.
     * On a failed transfer neither callback method runs.
     */
    public void groundBookInfoList(String itemId, final DataCallback callback) {
        // String.valueOf turns the numeric id into text, so an id of 42 is sent as "42". The name
        // is sent as returned by the controller.
        FootballApi.groundBookInfoList(String.valueOf(userController.getTeamId()), userController.getTeamName(), itemId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    // The anonymous ResponseCallback only forwards. Failures keep getResponse's
                    // message and code, and successes carry the parsed JSONObject as is. The many
                    // wrappers below repeat this shape unless noted.
                    getResponse(response, new ResponseCallback() {

                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Signs in with phone, password and push id, and reads nothing from userController. A
     * successful reply is mapped to a LoginResponse, so the caller must cast onSuccess's argument
     * to that type rather than to JSONObject. Failure codes pass through getResponse first, like
     * anywhere else.
     */
    public void login(String phone, String password, String pushId, final DataCallback callback) {
        FootballApi.login(phone, password, pushId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            // toString writes the parsed object back to text so JsonUtils can map
                            // it onto LoginResponse. The JSON is therefore parsed twice for each
                            // successful login.
                            LoginResponse object = JsonUtils.fromJson(response.toString(), LoginResponse.class);
                            callback.onSuccess(object);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a token and push id along with the team values. The parsed reply goes to onSuccess
     * unchanged, and a failed transfer produces no callback.
     */
    public void loginWeb(String token, String pushId, final DataCallback callback) {
        FootballApi.loginWeb(String.valueOf(userController.getTeamId()), userController.getTeamName(), token, pushId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Here pushId leads and the team id and name follow, unlike most methods where the team values
     * come first. A reply with code 1007 to 1009 still starts the session-ending path in
     * getResponse, as for any other call.
     */
    public void logout(String pushId, final DataCallback callback) {
        FootballApi.logout(pushId, String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Like login, success delivers a LoginResponse built from the reply, not the raw JSONObject.
     * The team values go first and the new password last. Nothing reaches the caller when
     * isSuccess is false.
     */
    public void setPassword(String password, final DataCallback callback) {
        FootballApi.setPassword(String.valueOf(userController.getTeamId()), userController.getTeamName(), password, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            // Mapping happens inside getResponse's try block, which catches only
                            // JSONException, so a runtime error thrown by JsonUtils propagates to
                            // the caller of onResult.
                            LoginResponse object = JsonUtils.fromJson(response.toString(), LoginResponse.class);
                            callback.onSuccess(object);
                        }
                    });
                }
            }
        });
    }

    /**
     * Passes imageUrl as a string, so no file is read or sent from here, unlike upLoadVideo, which
     * hands FootballApi a File. The raw reply object goes to onSuccess once the transfer
     * succeeded.
     */
    public void uploadAvatar(String imageUrl, final DataCallback callback) {
        FootballApi.uploadAvatar(String.valueOf(userController.getTeamId()), userController.getTeamName(), imageUrl, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks for a code for phone with a type chosen by the caller. Nothing is read from
     * userController, so the call does not depend on any stored team values. The parsed reply is
     * forwarded when isSuccess is true.
     */
    public void getRegisterCode(String phone, String type, final DataCallback callback) {
        FootballApi.getRegisterCode(phone, type, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Submits code, password and phone in that order, without any team values. Success yields a
     * VerifyRegisterResponse mapped from the reply, which callers must cast to. A failed transfer
     * produces no callback.
     */
    public void verifyRegister(String code, String password, String phone, final DataCallback callback) {
        FootballApi.verifyRegister(code, password, phone, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            VerifyRegisterResponse object = JsonUtils.fromJson(response.toString(), VerifyRegisterResponse.class);
                            callback.onSuccess(object);
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks TeamController up twice through ControllerFactory instead of reading the
     * userController field, then sends code, team id, team name and mobile. Success delivers a
     * VerifyRegisterResponse, the same type as verifyRegister.
     */
    public void verifyRegisterWithToken(String code, String mobile, final DataCallback callback) {
        FootballApi.verifyRegisterWithToken(code, String.valueOf(ControllerFactory.getController(TeamController.class).getTeamId()), ControllerFactory.getController(TeamController.class).getTeamName(), mobile, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            VerifyRegisterResponse object = JsonUtils.fromJson(response.toString(), VerifyRegisterResponse.class);
                            callback.onSuccess(object);
                        }
                    });
                }
            }
        });
    }

    /**
     * The listener is a lambda, which compiles because FootballApi.ResultListener is an interface
     * with one abstract method. It behaves like the anonymous-class wrappers, including the silent
     * end when isSuccess is false.
     */
    public void getSecuritycode(String token, final DataCallback callback) {
        FootballApi.getSecuritycode(token, String.valueOf(userController.getTeamId()), userController.getTeamName(), (isSuccess, response) -> {
            if (isSuccess) {
                getResponse(response, new ResponseCallback() {

                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        callback.onSuccess(object);
                    }
                });
            }
        });
    }

    /**
     * The Map overload of saveUserInfo. The UserInfo overload further down sends an object in its
     * place, with the same team values. The map goes to FootballApi as the caller built it;
     * nothing is added here, unlike saveTalkTalk, which writes into its map.
     */
    public void saveUserInfo(Map<String, String> maps, final DataCallback callback) {
        FootballApi.saveUserInfo(String.valueOf(userController.getTeamId()), userController.getTeamName(), maps, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Month-and-year search keyed by the team id alone, with type, offset and sign passed as
     * given. The keyword overload of search further down also sends the team name and reports
     * failures.
     */
    public void search(int type, String offset, int month, int year, String sign, final DataCallback callback) {
        FootballApi.search(String.valueOf(userController.getTeamId()), type, offset, month, year, sign, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        // onFailure is left empty, so failure replies and parse errors stop here
                        // and the caller hears only successes. Codes 1007 to 1009 are handled
                        // inside getResponse and never reach this method.
                        @Override
                        public void onFailure(String message, long code) {
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends productId, num and channelId after the team values. The reply goes to getResponse
     * without an isSuccess check. A non-empty body that is not JSON ends in onFailure("error", 0),
     * while a null or empty one ends with no callback.
     */
    public void recharge(int productId, int num, int channelId, final DataCallback callback) {
        FootballApi.recharge(String.valueOf(userController.getTeamId()), userController.getTeamName(), productId, num, channelId, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends userId with the team values. Only successful transfers reach getResponse, and the
     * parsed JSONObject is forwarded unchanged.
     */
    public void teamInfo(String userId, final DataCallback callback) {
        FootballApi.teamInfo(String.valueOf(userController.getTeamId()), userController.getTeamName(), userId, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                // The analytics event is recorded on each reply before isSuccess is checked, so
                // failed transfers are counted as well as successful ones.
                TCAgent.onEvent(AppContextUtils.getAppContext(), "查看球队");
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends userId and lineupId after the team values. Guarded by isSuccess, with the parsed reply
     * passed on unchanged and failures keeping getResponse's message and code.
     */
    public void updateLineup(String userId, String lineupId, final DataCallback callback) {
        FootballApi.updateLineup(String.valueOf(userController.getTeamId()), userController.getTeamName(), userId, lineupId, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * The team name goes through String.valueOf, so a null name is sent as the four letters "null"
     * instead of null. The reply is parsed whatever isSuccess is, and an empty reply ends
     * silently.
     */
    public void getChatUser(final DataCallback callback) {
        FootballApi.getChatUser(String.valueOf(userController.getTeamId()), String.valueOf(userController.getTeamName()), new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends the same values as getChatUser plus userId, also without an isSuccess check. The team
     * name is wrapped in String.valueOf in the same way.
     */
    public void getChatUserLogo(String userId, final DataCallback callback) {
        FootballApi.getChatUserLogo(String.valueOf(userController.getTeamId()), String.valueOf(userController.getTeamName()), userId, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    // With this body empty, failures and parse errors are dropped and the caller
                    // is called only on success. A screen that waits for either outcome gets
                    // nothing when the request fails.
                    @Override
                    public void onFailure(String message, long code) {

                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Returns whatever FootballApi.getChatUserLogoUrl gives for the same three values,
     * synchronously. No reply is parsed and no callback is involved, so codes 1007 to 1009 have no
     * effect here.
     */
    public String getChatUserLogo(String userId) {
        return FootballApi.getChatUserLogoUrl(String.valueOf(userController.getTeamId()), String.valueOf(userController.getTeamName()), userId);
    }

    /**
     * Posts title against vote_id, a long passed unchanged. There is no isSuccess guard: the reply
     * goes straight to getResponse, so a null or empty reply ends with no callback.
     */
    public void commentVote(String title, long vote_id, final DataCallback callback) {
        FootballApi.commentVote(String.valueOf(userController.getTeamId()), userController.getTeamName(), title, vote_id, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends content for user_id and birthdate as plain strings. The date format is whatever the
     * caller supplies, and the reply is parsed without an isSuccess check.
     */
    public void birthdayComment(String content, String user_id, String birthdate, final DataCallback callback) {
        FootballApi.birthdayComment(String.valueOf(userController.getTeamId()), userController.getTeamName(), content, user_id, birthdate, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * 获取天气
     *
     * @param city
     * @param callback
     */
    public void getWeather(String city, final DataCallback callback) {
        // Only city is sent, with no team values. The reply skips getResponse: onSuccess receives
        // the raw String and no JSON check runs, so codes 1007 to 1009 have no effect. onFailure
        // is never called, so a failed transfer produces no callback.
        FootballApi.getWeather(city, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    /**
     * Sends only the team values and forwards the parsed reply. There is no isSuccess check, so an
     * empty reply ends silently in getResponse, and a non-JSON body ends in onFailure("error", 0).
     */
    public void isHaveOrder(final DataCallback callback) {
        FootballApi.isHaveOrder(String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Looks up by platform after the team values. Like isHaveOrder, it hands each reply to
     * getResponse without checking isSuccess, and passes the JSONObject on unchanged.
     */
    public void queryAccount(String platform, final DataCallback callback) {
        FootballApi.queryAccount(String.valueOf(userController.getTeamId()), userController.getTeamName(), platform, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * newDate and app_dueDate are passed as strings in whatever format the caller uses; nothing
     * here parses or checks them. There is no isSuccess check, as in the other coupon methods.
     */
    public void getOrderCouponList(String newDate, String app_dueDate, final DataCallback callback) {
        FootballApi.getOrderCouponList(String.valueOf(userController.getTeamId()), userController.getTeamName(), newDate, app_dueDate, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Forwards five strings in fixed order: productNumber, productType, devicePrice, payType,
     * isGroup. As with any reply, code 10001 arrives as onFailure with the order_id text as its
     * message instead of a "message" field. There is no isSuccess check.
     */
    public void pay(String productNumber, String productType, String devicePrice, String payType, String isGroup, final DataCallback callback) {
        FootballApi.pay(String.valueOf(userController.getTeamId()), userController.getTeamName(), productNumber, productType, devicePrice, payType, isGroup, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends password after the team values. Success means code 200, or result "ok" when no code is
     * present. Everything else goes to onFailure with the reply's message, or "error" when it has
     * none. The reply is parsed whatever isSuccess is.
     */
    public void checkPaypassword(String password, final DataCallback callback) {
        FootballApi.checkPaypassword(String.valueOf(userController.getTeamId()),userController.getTeamName(), password, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Takes newPassword before password, and calls FootballApi.setPaypass. There is no isSuccess
     * guard, so an empty reply ends with no callback.
     */
    public void setPaypass(String newPassword, String password, final DataCallback callback) {
        FootballApi.setPaypass(String.valueOf(userController.getTeamId()),userController.getTeamName(), newPassword, password, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Same argument list and order as setPaypass, but routed to FootballApi.updatePaypass. Both
     * arguments are String, so swapping them at a call site compiles without complaint and sends
     * the values in the wrong slots.
     */
    public void updatePaypass(String newPassword, String password, final DataCallback callback) {
        FootballApi.updatePaypass(String.valueOf(userController.getTeamId()), userController.getTeamName(), newPassword, password, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends pushId after the team values and delivers the parsed reply. It stays silent when
     * isSuccess is false.
     */
    public void index(String pushId, final DataCallback callback) {
        FootballApi.index(String.valueOf(userController.getTeamId()), userController.getTeamName(), pushId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends user_id and match_id after the team values. Guarded by isSuccess, with the JSONObject
     * forwarded unchanged.
     */
    public void matchData(String user_id, String match_id, final DataCallback callback) {
        FootballApi.matchData(String.valueOf(userController.getTeamId()), userController.getTeamName(), user_id, match_id, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes token and team_id from the caller instead of reading userController, so the values
     * sent are exactly those given. Success maps the reply to a TeamUserInfoResponse for the
     * caller to cast. A failed transfer produces no callback.
     */
    public void userinfo(String token, long team_id, final DataCallback callback) {
        FootballApi.userinfo(token, team_id, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            TeamUserInfoResponse object = JsonUtils.fromJson(response.toString(), TeamUserInfoResponse.class);
                            callback.onSuccess(object);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends versionCode with the team id only, and no team name. The reply is forwarded as a
     * JSONObject when the transfer succeeded.
     */
    public void update(String versionCode, final DataCallback callback) {
        FootballApi.update(String.valueOf(userController.getTeamId()), versionCode, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }
    /**
     * Reads nothing from userController and takes no arguments but the callback. The parsed reply
     * goes to onSuccess when isSuccess is true.
     */
    public void defaultTeamLogo(final DataCallback callback) {
        FootballApi.defaultTeamLogo(new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Hands the File object to FootballApi.upLoadVideo, so opening and reading it happen there,
     * not here. The reply is parsed only after a successful transfer.
     */
    public void upLoadVideo(File imageUrl, final DataCallback callback) {
        FootballApi.upLoadVideo(String.valueOf(userController.getTeamId()), String.valueOf(userController.getTeamId()), imageUrl, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends id with the team values. Guarded by isSuccess, and the parsed reply is forwarded
     * unchanged.
     */
    public void scanTeamInfo(String id, final DataCallback callback) {
        FootballApi.scanTeamInfo(String.valueOf(userController.getTeamId()), userController.getTeamName(), id, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends itemId with the team values and parses the reply without checking isSuccess, unlike
     * nearby match methods such as matchInfo and matchList.
     */
    public void getNearSevenMatch(String itemId, final DataCallback callback) {
        FootballApi.getNearSevenMatch(String.valueOf(userController.getTeamId()), userController.getTeamName(), itemId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends invite_order_code and a caller-supplied teamId after the current team values. The two
     * ids may differ, since one comes from userController and the other from the caller. Guarded
     * by isSuccess.
     */
    public void inviteCode(String invite_order_code, String teamId, final DataCallback callback) {
        FootballApi.inviteCode(String.valueOf(userController.getTeamId()), userController.getTeamName(), invite_order_code, teamId, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends match_id after the team values. A failed transfer ends with no callback, and a
     * successful one goes through getResponse.
     */
    public void matchInfo(String match_id, final DataCallback callback) {
        FootballApi.matchInfo(String.valueOf(userController.getTeamId()), userController.getTeamName(), match_id, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a long id after the team values; the long is passed as a number, not turned into text
     * here. Guarded by isSuccess.
     */
    public void yetChoice(long id, final DataCallback callback) {
        FootballApi.yetChoice(String.valueOf(userController.getTeamId()), userController.getTeamName(), id, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends match_id after the team values and forwards the parsed reply. It stays silent when the
     * transfer fails.
     */
    public void lineupList(String match_id, final DataCallback callback) {
        FootballApi.lineupList(String.valueOf(userController.getTeamId()), userController.getTeamName(), match_id, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends itemId, matchId, type, typeTopic and delFlag in that order, with the two ints passed
     * as numbers. The reply is forwarded after a successful transfer.
     */
    public void teamZoneDynamic(String itemId, String matchId, int type, int typeTopic, String delFlag, final DataCallback callback) {
        FootballApi.teamZoneDynamic(String.valueOf(userController.getTeamId()), userController.getTeamName(), itemId, matchId, type, typeTopic, delFlag, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads nothing from userController and sends coordinates and filters exactly as given.
     * latitude and longtude are doubles, and selCityNo is a double while cityNo is a String, so
     * the compiler rejects a swap of the two city values.
     */
    public void groundList(double latitude, double longtude, int operSys, int channelType, String type, double selCityNo, String cityNo, final DataCallback callback) {
        FootballApi.groundList(latitude, longtude, operSys, channelType, type, selCityNo, cityNo, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the long id, with no team values, and parses the reply without an isSuccess
     * check.
     */
    public void getCityList(long id, final DataCallback callback) {
        FootballApi.getCityList(id, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends the team id but no team name, together with itemId. Guarded by isSuccess.
     */
    public void groundComment(String itemId, final DataCallback callback) {
        FootballApi.groundComment(String.valueOf(userController.getTeamId()), itemId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends content, bookNew_id, bookNew_type, send_img and flags in that order. editGroundComment
     * takes flags before send_img, so the two calls do not share an argument order.
     */
    public void addGroundComment(String content, String bookNew_id, int bookNew_type, int send_img, String flags, final DataCallback callback) {
        FootballApi.addGroundComment(String.valueOf(userController.getTeamId()), userController.getTeamName(), content, bookNew_id, bookNew_type, send_img, flags, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Upload with progress reporting through listener. Unlike the other methods, the reply is an
     * okhttp Response judged by reportHttpStatus. Success means a 2xx HTTP status only, and the reply
     * body is never examined, so session-ending codes are not acted on here. When isSuccess is
     * false, no callback runs.
     */
    public void uploadImageProgress(String type, String fileName, final DataCallback callback, ProgressListener listener) {
        // listener is handed to FootballApi untouched; nothing in this class calls it.
        FootballApi.uploadImageProgress(String.valueOf(userController.getTeamId()), userController.getTeamName(), type, fileName, new HttpResultCallback() {
            @Override
            public void onResponse(boolean isSuccess, Response response) {
                // The log shows the ResponseBody object itself, not its contents. A null response
                // is logged as null.
                LogUtil.log("responseCallback", "", "isSuccess:" + isSuccess + " response:" + (response == null ? null : response.body()));
                if (isSuccess) {
                    // Routed through reportHttpStatus instead of getResponse, so only the status
                    // line decides the outcome.
                    reportHttpStatus(response, new ResultCallback() {

                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                // The caller receives an empty string on success; nothing from the
                                // reply body is passed on.
                                callback.onSuccess("");
                            } else {
                                // A non-2xx status becomes an empty message with code 100, which
                                // differs from getResponse's default code 0.
                                callback.onFailure("", 100L);
                            }
                        }
                    });
                }
            }
        }, listener);
    }

    /**
     * Sends seven caller values after the team values, including the booleans isAdministrator and
     * isCoach. The reply is parsed without an isSuccess check.
     */
    public void beInviteInterface(String invitrTeamId, String applyType, String teamId, String invite_mobile, String invite_user_name, boolean isAdministrator, boolean isCoach, final DataCallback callback) {
        FootballApi.beInviteInterface(String.valueOf(userController.getTeamId()), userController.getTeamName(), invitrTeamId, applyType, teamId, invite_mobile, invite_user_name, isAdministrator, isCoach, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends matchId after the team values. Guarded by isSuccess, and the parsed reply is
     * forwarded.
     */
    public void getMatchType(String matchId, final DataCallback callback) {
        FootballApi.getMatchType(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends userId and matchId after the team values. Guarded by isSuccess. actionList and
     * deleteAction take matchId in the same String form.
     */
    public void addAction(String userId, String matchId, final DataCallback callback) {
        FootballApi.addAction(String.valueOf(userController.getTeamId()), userController.getTeamName(), userId, matchId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends matchId after the team values and forwards the parsed reply when the transfer
     * succeeded.
     */
    public void actionList(String matchId, final DataCallback callback) {
        FootballApi.actionList(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends actionId, matchId, a long score and actionType in that order. The score is passed as a
     * number, not as text.
     */
    public void deleteAction(String actionId, String matchId, long score, String actionType, final DataCallback callback) {
        FootballApi.deleteAction(String.valueOf(userController.getTeamId()), userController.getTeamName(), actionId, matchId, score, actionType, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Two-value overload: userId and content only. The overload below adds score, singleLevel and
     * type. Both are guarded by isSuccess.
     */
    public void addComment(String userId, String content, final DataCallback callback) {
        FootballApi.addComment(String.valueOf(userController.getTeamId()), userController.getTeamName(), userId, content, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Five-value overload of addComment. score and singleLevel are strings here, so any number
     * formatting is up to the caller.
     */
    public void addComment(String userId, String content, String score, String singleLevel, String type, final DataCallback callback) {
        FootballApi.addComment(String.valueOf(userController.getTeamId()), userController.getTeamName(), userId, content, score, singleLevel, type, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends commentId after the team values. Guarded by isSuccess.
     */
    public void deleteGroundComment(String commentId, final DataCallback callback) {
        FootballApi.deleteGroundComment(String.valueOf(userController.getTeamId()), userController.getTeamName(), commentId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Two-value form; addPhotoPraise adds clickGreatType in front. Nothing reaches the callback when
     * isSuccess is false.
     */
    public void addPraise(String matchId, String userId, final DataCallback callback) {
        // Sends matchId before userId, after the team values. The parsed reply is forwarded
        // unchanged.
        FootballApi.addPraise(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, userId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Object overload of saveUserInfo. The UserInfo instance is handed to FootballApi, which
     * decides how it is sent, and the reply handling matches the Map overload.
     */
    public void saveUserInfo(UserInfo info, final DataCallback callback) {
        FootballApi.saveUserInfo(String.valueOf(userController.getTeamId()), userController.getTeamName(), info, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * 我加入的球队列表
     *
     * @param callback
     */
    public void getMyteamlist(final DataCallback callback) {
        // Sends only the team values. Guarded by isSuccess, and the JSONObject is forwarded.
        FootballApi.getMyteamlist(String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Written with a lambda, like getSecuritycode. Sends invitrTeamId after the team values and
     * forwards the parsed reply rather than a mapped bean.
     */
    public void getUserInfo(String invitrTeamId, final DataCallback callback) {
        FootballApi.getUserInfo(String.valueOf(userController.getTeamId()), userController.getTeamName(), invitrTeamId, (isSuccess, response) -> {
            if (isSuccess) {
                getResponse(response, new ResponseCallback() {

                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        callback.onSuccess(object);
                    }
                });
            }
        });
    }

    /**
     * Sends id, fileName and an int size. The size is whatever the caller measured; nothing here
     * checks it against the file.
     */
    public void uploadTeamzoneImage(String id, String fileName, int size, final DataCallback callback) {
        FootballApi.uploadTeamzoneImage(String.valueOf(userController.getTeamId()), userController.getTeamName(), id, fileName, size, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends opType, optionTitle, optionContent, group_picture and optionId in that order. Guarded
     * by isSuccess.
     */
    public void uploadTeamZone(String opType, String optionTitle, String optionContent, String group_picture, String optionId, final DataCallback callback) {
        FootballApi.uploadTeamZone(String.valueOf(userController.getTeamId()), userController.getTeamName(), opType, optionTitle, optionContent, group_picture, optionId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {

                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * 创建球队
     *
     * @param postData
     * @param callback
     */
    public void createTeam(CreateTeamRequest postData, final DataCallback callback) {
        // Hands the CreateTeamRequest object to FootballApi after the team values. modifyTeam
        // reuses the same request type, together with a teamId.
        FootballApi.createTeam(String.valueOf(userController.getTeamId()), userController.getTeamName(), postData, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {

                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes the id as an int and sends it after the team values. Guarded by isSuccess.
     */
    public void deleteTeamZone(int id, final DataCallback callback) {
        FootballApi.deleteTeamZone(String.valueOf(userController.getTeamId()), userController.getTeamName(), id, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * 新增反馈
     *
     * @param callback
     */
    public void feedback(String type, int feedback_type, String content, String token, final DataCallback callback) {
        // Besides the team values, a token comes from the caller and is sent as its own argument
        // after content. feedback_type is an int and type is a String.
        FootballApi.feedback(String.valueOf(userController.getTeamId()), userController.getTeamName(), type, feedback_type, content, token, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {

                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends type, status and time strings, and parses the reply without an isSuccess check.
     */
    public void getMyCouponList(String type, String status, String time, final DataCallback callback) {
        FootballApi.getMyCouponList(String.valueOf(userController.getTeamId()), userController.getTeamName(), type, status, time, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends api_key after the team values. It is unguarded, so an empty reply ends with no
     * callback.
     */
    public void getAiQRCode(String api_key, final DataCallback callback) {
        FootballApi.getAiQRCode(String.valueOf(userController.getTeamId()), userController.getTeamName(), api_key, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends conversion_code after the team values. It is unguarded, and a failure carries the
     * reply's "message" when one is present, or "error" otherwise.
     */
    public void conversionCoupon(String conversion_code, final DataCallback callback) {
        FootballApi.conversionCoupon(String.valueOf(userController.getTeamId()), userController.getTeamName(), conversion_code, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends coupon_type after the team values. The reply is parsed whatever isSuccess is.
     */
    public void discountCal(String coupon_type, final DataCallback callback) {
        FootballApi.discountCal(String.valueOf(userController.getTeamId()), userController.getTeamName(), coupon_type, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Three-value form of addPraise, with clickGreatType first. Guarded by isSuccess like
     * addPraise.
     */
    public void addPhotoPraise(String clickGreatType, String matchId, String userId, final DataCallback callback) {
        FootballApi.addPhotoPraise(String.valueOf(userController.getTeamId()), userController.getTeamName(), clickGreatType, matchId, userId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes no arguments but the callback and reads nothing from userController. The reply is
     * parsed without an isSuccess check.
     */
    public void getAdvertList(final DataCallback callback) {
        FootballApi.getAdvertList(new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Reads no team values. The parsed reply is forwarded only after a successful transfer, so a
     * caller waiting for it gets nothing when the transfer fails.
     */
    public void getNowTime(final DataCallback callback) {
        FootballApi.getNowTime(new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends url after the team values. Success maps the reply to an InvitePlayer, and the reply is
     * parsed without an isSuccess check.
     */
    public void getInviteInfo(String url, final DataCallback callback) {
        FootballApi.getInviteInfo(String.valueOf(userController.getTeamId()), userController.getTeamName(), url, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        InvitePlayer object = JsonUtils.fromJson(response.toString(), InvitePlayer.class);
                        callback.onSuccess(object);
                    }
                });
            }
        });
    }

    /**
     * Sends voteId as a long. It is unguarded, like votelist, voting, getVoteDetail, commentVote
     * and delvoteComment.
     */
    public void cancelVote(long voteId, final DataCallback callback) {
        FootballApi.cancelVote(String.valueOf(userController.getTeamId()), userController.getTeamName(), voteId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {

                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends voteId, itemId, matchId and pushId. The middle two are ints while voteId is a long.
     * The reply is parsed without an isSuccess check.
     */
    public void votelist(long voteId, int itemId, int matchId, String pushId, final DataCallback callback) {
        FootballApi.votelist(String.valueOf(userController.getTeamId()), userController.getTeamName(), voteId, itemId, matchId, pushId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {

                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends voteId and pushId after the team values and forwards the parsed reply. There is no
     * isSuccess check.
     */
    public void voting(long voteId, String pushId, final DataCallback callback) {
        FootballApi.voting(String.valueOf(userController.getTeamId()), userController.getTeamName(), voteId, pushId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {

                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends userId. Guarded by isSuccess and forwards the JSONObject, unlike getTeamPlayerInfo,
     * which maps to TeamPlayerDetail.
     */
    public void getPlayerInfo(String userId, final DataCallback callback) {
        FootballApi.getPlayerInfo(String.valueOf(userController.getTeamId()), userController.getTeamName(), userId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends teamId after the team values. Success maps the reply to a TeamPlayer. The reply is
     * parsed whatever isSuccess is.
     */
    public void getTeamPlayerList(String teamId, final DataCallback callback) {
        FootballApi.getTeamPlayerList(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                // Recorded before getResponse and before any success test, so every reply, failed
                // or not, counts as one event.
                TCAgent.onEvent(AppContextUtils.getAppContext(), "查看球员");
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        TeamPlayer object = JsonUtils.fromJson(response.toString(), TeamPlayer.class);
                        callback.onSuccess(object);
                    }
                });
            }
        });
    }

    /**
     * Sends invite_id, user_id and the isCaptain boolean. Success maps to TeamPlayerDetail. There
     * is no isSuccess check.
     */
    public void getTeamPlayerInfo(String invite_id, String user_id, boolean isCaptain, final DataCallback callback) {
        FootballApi.getTeamPlayerInfo(String.valueOf(userController.getTeamId()), userController.getTeamName(), invite_id, user_id, isCaptain, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        // Writes the whole reply text to the log on every success, before mapping.
                        LogUtil.log("getPlayerDetail", "object", "object:" + response.toString());
                        TeamPlayerDetail object = JsonUtils.fromJson(response.toString(), TeamPlayerDetail.class);
                        callback.onSuccess(object);
                    }
                });
            }
        });
    }

    /**
     * Sends invite_team_id, status and isHost. Success maps the reply to NewAndQuitTeammate. There
     * is no isSuccess check.
     */
    public void getNewOrQuitTeamPlayerList(String invite_team_id, String status, boolean isHost, final DataCallback callback) {
        FootballApi.getNewOrQuitTeamPlayerList(String.valueOf(userController.getTeamId()), userController.getTeamName(), invite_team_id, status, isHost, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        NewAndQuitTeammate object = JsonUtils.fromJson(response.toString(), NewAndQuitTeammate.class);
                        callback.onSuccess(object);
                    }
                });
            }
        });
    }

    /**
     * Sends invite_id and forwards the parsed reply. There is no isSuccess check.
     */
    public void getPlayerBirthdayInfo(String invite_id, final DataCallback callback) {
        FootballApi.getPlayerBirthdayInfo(String.valueOf(userController.getTeamId()), userController.getTeamName(), invite_id, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends typeTopic, itemId and matchId in that order. Guarded by isSuccess. teamZoneDynamic
     * sends an overlapping set in a different order, with typeTopic as an int instead of a String.
     */
    public void getTeamzone(String typeTopic, String itemId, String matchId, final DataCallback callback) {
        FootballApi.getTeamzone(String.valueOf(userController.getTeamId()), userController.getTeamName(), typeTopic, itemId, matchId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads nothing from userController and sends bookNew_id, entrance and selectDate as given.
     * Guarded by isSuccess.
     */
    public void groundDetail(String bookNew_id, String entrance, String selectDate, final DataCallback callback) {
        FootballApi.groundDetail(bookNew_id, entrance, selectDate, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }


    /**
     * Sends bookNew_id, orderData, a caller teamId, buyNum and dept after the team values. buyNum
     * is text, so any count is formatted by the caller.
     */
    public void clientGroundOrderMake(String bookNew_id, String orderData, String teamId, String buyNum, String dept, final DataCallback callback) {
        FootballApi.clientGroundOrderMake(String.valueOf(userController.getTeamId()), userController.getTeamName(), bookNew_id, orderData, teamId, buyNum, dept, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only infoJson, a string built by the caller, with no team values. The reply is parsed
     * without an isSuccess check.
     */
    public void getCheckChatRegister(String infoJson, final DataCallback callback) {
        FootballApi.getCheckChatRegister(infoJson, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends the order id as a String, while cancelOrder takes a long orderId. Guarded by
     * isSuccess.
     */
    public void groundCancelOrder(String id, final DataCallback callback) {
        FootballApi.groundCancelOrder(String.valueOf(userController.getTeamId()), userController.getTeamName(), id, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends seven filter values after the team values: itemId, type, time, startOffset, DataFlags,
     * statusFlag and matchId. The three ints are passed as numbers. Guarded by isSuccess.
     */
    public void matchList(String itemId, int type, String time, int startOffset, int DataFlags, String statusFlag, String matchId, final DataCallback callback) {
        FootballApi.matchList(String.valueOf(userController.getTeamId()), userController.getTeamName(), itemId, type, time, startOffset, DataFlags, statusFlag, matchId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends itemId, matchId and deptFlag after the team values. Guarded by isSuccess.
     */
    public void playerGroupListForMatch(String itemId, String matchId, String deptFlag, final DataCallback callback) {
        FootballApi.playerGroupListForMatch(String.valueOf(userController.getTeamId()), userController.getTeamName(), itemId, matchId, deptFlag, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            // The caller's handler runs inside try, so an exception it throws is
                            // printed here instead of leaving getResponse, whose own catch accepts
                            // only JSONException.
                            try {
                                callback.onSuccess(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a boolean deptFlag, a long deptLimit, an int matchId and a String deptId. matchNewList
     * takes deptFlag as a String and deptLimit as an int, so values move between the two only with
     * conversion.
     */
    public void allotPosition(boolean deptFlag, long deptLimit, int matchId, String deptId, final DataCallback callback) {
        FootballApi.allotPosition(String.valueOf(userController.getTeamId()), userController.getTeamName(), deptFlag, deptLimit, matchId, deptId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends matchId, deptLimit, deptFlag and time after the team values. Guarded by isSuccess.
     */
    public void matchNewList(String matchId, int deptLimit, String deptFlag, String time, final DataCallback callback) {
        FootballApi.matchNewList(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, deptLimit, deptFlag, time, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Takes matchId as an int and converts it with String.valueOf, so 17 is sent as "17".
     * festivalSummary goes as given.
     */
    public void modifySummary(int matchId, String festivalSummary, final DataCallback callback) {
        FootballApi.modifySummary(String.valueOf(userController.getTeamId()), userController.getTeamName(), String.valueOf(matchId), festivalSummary, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends matchId as text. endMatch takes the same String form, while cancelMatch and
     * deleteMatch take a long.
     */
    public void startMatch(String matchId, final DataCallback callback) {
        FootballApi.startMatch(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends matchId as a long. Guarded by isSuccess, and the parsed reply is forwarded.
     */
    public void cancelMatch(long matchId, final DataCallback callback) {
        FootballApi.cancelMatch(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same shape as cancelMatch, with a long matchId, but calls FootballApi.deleteMatch.
     */
    public void deleteMatch(long matchId, final DataCallback callback) {
        FootballApi.deleteMatch(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends optionTitle, optionContent, typeTopic and typeInvite, all strings. Guarded by
     * isSuccess.
     */
    public void uploadTeamSpace(String optionTitle, String optionContent, String typeTopic, String typeInvite, final DataCallback callback) {
        FootballApi.uploadTeamSpace(String.valueOf(userController.getTeamId()), userController.getTeamName(), optionTitle, optionContent, typeTopic, typeInvite, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the comment id as a String after the team values. Guarded by isSuccess.
     */
    public void deleteZoneComment(String id, final DataCallback callback) {
        FootballApi.deleteZoneComment(String.valueOf(userController.getTeamId()), userController.getTeamName(), id, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends fileName and parses the reply without an isSuccess check, unlike updateCover, which is
     * guarded.
     */
    public void updateUserCover(String fileName, final DataCallback callback) {
        FootballApi.updateUserCover(String.valueOf(userController.getTeamId()), userController.getTeamName(), fileName, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends the team id but not the team name, followed by id. Guarded by isSuccess.
     */
    public void invitmyteam(String id, final DataCallback callback) {
        FootballApi.invitmyteam(String.valueOf(userController.getTeamId()), id, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * 退出球队
     *
     * @param callback
     */
    public void leaveTeam(String teamId, final DataCallback callback) {
        // Sends teamId after the current team values. outTeam has the same argument list but calls
        // a different FootballApi method.
        FootballApi.leaveTeam(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends inviteCode, userId, realjoin and isAgree, all strings. There is no isSuccess check.
     */
    public void inviteOrApplyJoinTeam(String inviteCode, String userId, String realjoin, String isAgree, final DataCallback callback) {
        FootballApi.inviteOrApplyJoinTeam(String.valueOf(userController.getTeamId()), userController.getTeamName(), inviteCode, userId, realjoin, isAgree, new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * 获取未读信息
     *
     * @param callback
     */
    public void getMessageCount(final DataCallback callback) {
        // Sends only the team values. It is unguarded, like the other message and notice methods,
        // so an empty reply ends with no callback.
        FootballApi.getMessageCount(String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends only the team values and forwards the parsed reply. There is no isSuccess check.
     */
    public void getMessageSettingList(final DataCallback callback) {
        FootballApi.getMessageSettingList(String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }


    /**
     * Sends typeDetail, the int start and limit, and deptFlag. The paging numbers pass through
     * unchanged. There is no isSuccess check.
     */
    public void getMessageTypeDetailList(String typeDetail, int start, int limit, String deptFlag, final DataCallback callback) {
        FootballApi.getMessageTypeDetailList(String.valueOf(userController.getTeamId()), userController.getTeamName(), typeDetail, start, limit, deptFlag, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends only the team values. There is no isSuccess check.
     */
    public void getMessageTypeList(final DataCallback callback) {
        FootballApi.getMessageTypeList(String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends userId and change_type after the team values. There is no isSuccess check.
     */
    public void setMessageType(String userId, String change_type, final DataCallback callback) {
        FootballApi.setMessageType(String.valueOf(userController.getTeamId()), userController.getTeamName(), userId, change_type, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * 标记已读
     *
     * @param callback
     */
    public void readedAllNotice(final DataCallback callback) {
        // Sends only the team values. cleanAllNotice has the same shape but calls a different
        // FootballApi method.
        FootballApi.readedAllNotice(String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {

            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Hands the Bind3rdRequest to FootballApi with no team values. bind3rdSetting sends the same
     * request type after the team values.
     */
    public void bind3rd(Bind3rdRequest request, final DataCallback callback) {
        FootballApi.bind3rd(request, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends checkId, type and pushId, none of them from userController. Success forwards the raw
     * JSONObject, unlike login, which maps to LoginResponse.
     */
    public void appLogin3rd(String checkId, String type, String pushId, final DataCallback callback) {
        FootballApi.appLogin3rd(checkId, type, pushId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends code and type after the team values. Guarded by isSuccess.
     */
    public void unBind3rd(String code, String type, final DataCallback callback) {
        FootballApi.unBind3rd(String.valueOf(userController.getTeamId()), userController.getTeamName(), code, type, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the Bind3rdRequest after the team values. Guarded by isSuccess.
     */
    public void bind3rdSetting(Bind3rdRequest request, final DataCallback callback) {
        FootballApi.bind3rdSetting(String.valueOf(userController.getTeamId()), userController.getTeamName(), request, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the team values. The reply is parsed whatever isSuccess is, so a code of 1007 to
     * 1009 ends the session as for any other call.
     */
    public void check(final DataCallback callback) {
        FootballApi.check(String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });

            }
        });
    }

    /**
     * Sends id, content, replyId, replyUserId and the boolean isReply. Guarded by isSuccess.
     */
    public void addDetailComment(String id, String content, String replyId, String replyUserId, boolean isReply, final DataCallback callback) {
        FootballApi.addDetailComment(String.valueOf(userController.getTeamId()), userController.getTeamName(), id, content, replyId, replyUserId, isReply, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends matchId, userId and position as strings. Guarded by isSuccess.
     */
    public void adjustPosition(String matchId, String userId, String position, final DataCallback callback) {
        FootballApi.adjustPosition(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, userId, position, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only url, without team values, and parses the reply without an isSuccess check.
     */
    public void analysisUrl(String url, final DataCallback callback) {
        FootballApi.analysisUrl(url, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends only the team values. There is no isSuccess check.
     */
    public void balance(final DataCallback callback) {
        FootballApi.balance(String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Takes orderId as a long, while groundCancelOrder takes a String id. Guarded by isSuccess.
     */
    public void cancelOrder(long orderId, final DataCallback callback) {
        FootballApi.cancelOrder(String.valueOf(userController.getTeamId()), userController.getTeamName(), orderId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only phone. getRegisterCheck has the same shape but calls a different FootballApi
     * method. Guarded by isSuccess.
     */
    public void checkRegister(String phone, final DataCallback callback) {
        FootballApi.checkRegister(phone, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the team values. There is no isSuccess check.
     */
    public void cleanAllNotice(final DataCallback callback) {
        FootballApi.cleanAllNotice(String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Hands the PublishMatchRequest to FootballApi after the team values. modifyMatch sends the
     * same type together with a matchId.
     */
    public void createMatch(PublishMatchRequest request, final DataCallback callback) {
        FootballApi.createMatch(String.valueOf(userController.getTeamId()), userController.getTeamName(), request, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends teamId, name, number, position, mobile and avatar, all as strings in that order. There
     * is no isSuccess check.
     */
    public void createPlayer(String teamId, String name, String number, String position, String mobile, String avatar, final DataCallback callback) {
        FootballApi.createPlayer(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, name, number, position, mobile, avatar, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends teamId and albumName. Guarded by isSuccess. updateTeamAlbum, deleteteamalbum and
     * teamalbumdetail take an albumId instead.
     */
    public void createTeamAlbum(String teamId, String albumName, final DataCallback callback) {
        FootballApi.createTeamAlbum(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, albumName, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Overload with an int type after fileName. The two-value overload below sends fileName alone.
     */
    public void cupAvatar(String fileName, int type, final DataCallback callback) {
        FootballApi.cupAvatar(String.valueOf(userController.getTeamId()), userController.getTeamName(), fileName, type, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends fileName alone; the overload chosen decides which FootballApi.cupAvatar runs.
     */
    public void cupAvatar(String fileName, final DataCallback callback) {
        FootballApi.cupAvatar(String.valueOf(userController.getTeamId()), userController.getTeamName(), fileName, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends an int id and a String commentId. Guarded by isSuccess.
     */
    public void deleteDetailZone(int id, String commentId, final DataCallback callback) {
        FootballApi.deleteDetailZone(String.valueOf(userController.getTeamId()), userController.getTeamName(), id, commentId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Goes through NetApi and its own ResultListener instead of FootballApi, as the other plan
     * methods do. The reply still passes through getResponse.
     */
    public void deletePlanNotice(String id, final DataCallback callback) {
        NetApi.deletePlanNotice(String.valueOf(userController.getTeamId()), userController.getTeamName(), id, new NetApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * NetApi call sending id after the team values. Guarded by isSuccess.
     */
    public void deletePlanTrain(String id, final DataCallback callback) {
        NetApi.deletePlanTrain(String.valueOf(userController.getTeamId()), userController.getTeamName(), id, new NetApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends playerId and parses the reply without an isSuccess check.
     */
    public void deletePlayer(String playerId, final DataCallback callback) {
        FootballApi.deletePlayer(String.valueOf(userController.getTeamId()), userController.getTeamName(), playerId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends albumId. Guarded by isSuccess.
     */
    public void deleteteamalbum(String albumId, final DataCallback callback) {
        FootballApi.deleteteamalbum(String.valueOf(userController.getTeamId()), userController.getTeamName(), albumId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends commentId as a long. It is unguarded, like the other vote methods.
     */
    public void delvoteComment(long commentId, final DataCallback callback) {
        FootballApi.delvoteComment(String.valueOf(userController.getTeamId()), userController.getTeamName(), commentId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends commentId as a long, then content, bookNew_type, flags and send_img. The flags and
     * send_img order is the reverse of addGroundComment's. Since one is a String and the other an
     * int, the compiler rejects a swap.
     */
    public void editGroundComment(long commentId, String content, int bookNew_type, String flags, int send_img, final DataCallback callback) {
        FootballApi.editGroundComment(String.valueOf(userController.getTeamId()), userController.getTeamName(), commentId, content, bookNew_type, flags, send_img, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards the caller's map with the team values and parses the reply without an isSuccess
     * check. Unlike saveTalkTalk, the map is not modified here.
     */
    public void editTeamPlayer(Map<String, String> maps, final DataCallback callback) {
        FootballApi.editTeamPlayer(String.valueOf(userController.getTeamId()), userController.getTeamName(), maps, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends matchId as text. Guarded by isSuccess.
     */
    public void endMatch(String matchId, final DataCallback callback) {
        FootballApi.endMatch(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends couponId. It is unguarded, like the other coupon methods.
     */
    public void getCoupon(String couponId, final DataCallback callback) {
        FootballApi.getCoupon(String.valueOf(userController.getTeamId()), userController.getTeamName(), couponId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends matchId. Guarded by isSuccess. setMvps and modifyEndMatchMvps send mvps as a single
     * string built by the caller.
     */
    public void getMvps(String matchId, final DataCallback callback) {
        FootballApi.getMvps(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends noticeId and type. There is no isSuccess check.
     */
    public void getNoticeDetail(String noticeId, String type, final DataCallback callback) {
        FootballApi.getNoticeDetail(String.valueOf(userController.getTeamId()), userController.getTeamName(), noticeId, type, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends phone and type after the team values. Guarded by isSuccess.
     */
    public void getPhoneDetail(String phone, String type, final DataCallback callback) {
        FootballApi.getPhoneDetail(String.valueOf(userController.getTeamId()), userController.getTeamName(), phone, type, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only phone, with no team values. Guarded by isSuccess.
     */
    public void getRegisterCheck(String phone, final DataCallback callback) {
        FootballApi.getRegisterCheck(phone, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the team values. Guarded by isSuccess.
     */
    public void getUserPhone(final DataCallback callback) {
        FootballApi.getUserPhone(String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends voteId as a long. There is no isSuccess check.
     */
    public void getVoteDetail(long voteId, final DataCallback callback) {
        FootballApi.getVoteDetail(String.valueOf(userController.getTeamId()), userController.getTeamName(), voteId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends teamId and year as strings. There is no isSuccess check.
     */
    public void getYearPlayerList(String teamId, String year, final DataCallback callback) {
        FootballApi.getYearPlayerList(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, year, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends commentId, an int type and flags. Guarded by isSuccess.
     */
    public void groundCommentPraise(String commentId, int type, String flags, final DataCallback callback) {
        FootballApi.groundCommentPraise(String.valueOf(userController.getTeamId()), userController.getTeamName(), commentId, type, flags, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends orderId and a boolean confirm. Guarded by isSuccess.
     */
    public void groundOrderConfirm(String orderId, boolean confirm, final DataCallback callback) {
        FootballApi.groundOrderConfirm(String.valueOf(userController.getTeamId()), userController.getTeamName(), orderId, confirm, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends orderId. Guarded by isSuccess.
     */
    public void groundOrderDetail(String orderId, final DataCallback callback) {
        FootballApi.groundOrderDetail(String.valueOf(userController.getTeamId()), userController.getTeamName(), orderId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends status with the int start and limit for paging. Guarded by isSuccess.
     */
    public void groundOrderList(String status, int start, int limit, final DataCallback callback) {
        FootballApi.groundOrderList(String.valueOf(userController.getTeamId()), userController.getTeamName(), status, start, limit, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends orderId, payType, price, couponId and channel, all strings, in that order. price is
     * text, so decimal formatting is the caller's choice. Guarded by isSuccess.
     */
    public void groundPay(String orderId, String payType, String price, String couponId, String channel, final DataCallback callback) {
        FootballApi.groundPay(String.valueOf(userController.getTeamId()), userController.getTeamName(), orderId, payType, price, couponId, channel, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends groundId as a long. Guarded by isSuccess.
     */
    public void groundService(long groundId, final DataCallback callback) {
        FootballApi.groundService(String.valueOf(userController.getTeamId()), userController.getTeamName(), groundId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends only the team values. There is no isSuccess check.
     */
    public void isSetPaypass(final DataCallback callback) {
        FootballApi.isSetPaypass(String.valueOf(userController.getTeamId()), userController.getTeamName(), new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends eleven strings after the team values, in the order listed, all passed unchanged.
     * endTime, anonymous and maxChoice must therefore already be formatted by the caller. There is
     * no isSuccess check.
     */
    public void launchOrModificationVote(String voteId, String teamId, String title, String content, String options, String voteType, String endTime,
                                         String anonymous, String maxChoice, String matchId, String pushId, final DataCallback callback) {
        FootballApi.launchOrModificationVote(String.valueOf(userController.getTeamId()), userController.getTeamName(), voteId, teamId, title, content, options, voteType, endTime,
                anonymous, maxChoice, matchId, pushId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends the team id but not the team name, then itemId, type, time and startOffset. Guarded by
     * isSuccess.
     */
    public void loadCityCompetitionList(String itemId, int type, String time, int startOffset, final DataCallback callback) {
        FootballApi.loadCityCompetitionList(String.valueOf(userController.getTeamId()), itemId, type, time, startOffset, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends matchId and data as strings. Guarded by isSuccess.
     */
    public void modifyEndMatch(String matchId, String data, final DataCallback callback) {
        FootballApi.modifyEndMatch(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, data, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends actions as one caller-built string. Guarded by isSuccess.
     */
    public void modifyEndMatchAction(String matchId, String actions, final DataCallback callback) {
        FootballApi.modifyEndMatchAction(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, actions, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same shape as setMvps but calls FootballApi.modifyEndMatchMvps. Guarded by isSuccess.
     */
    public void modifyEndMatchMvps(String matchId, String mvps, final DataCallback callback) {
        FootballApi.modifyEndMatchMvps(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, mvps, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends matchId and a PublishMatchRequest, the type createMatch uses. Guarded by isSuccess.
     */
    public void modifyMatch(String matchId, PublishMatchRequest request, final DataCallback callback) {
        FootballApi.modifyMatch(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, request, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends teamId and a CreateTeamRequest, the type createTeam uses. Guarded by isSuccess.
     */
    public void modifyTeam(String teamId, CreateTeamRequest postData, final DataCallback callback) {
        FootballApi.modifyTeam(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, postData, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends teamId and color as strings. Guarded by isSuccess.
     */
    public void modifyTeamColor(String teamId, String color, final DataCallback callback) {
        FootballApi.modifyTeamColor(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, color, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends teamId; same shape as leaveTeam. Guarded by isSuccess.
     */
    public void outTeam(String teamId, final DataCallback callback) {
        FootballApi.outTeam(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * NetApi call sending planId and status. Guarded by isSuccess.
     */
    public void overPlanTrain(String planId, String status, final DataCallback callback) {
        NetApi.overPlanTrain(String.valueOf(userController.getTeamId()), userController.getTeamName(), planId, status, new NetApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends teamId, an int type and the int start and limit. Guarded by isSuccess.
     */
    public void playerlist(String teamId, int type, int start, int limit, final DataCallback callback) {
        FootballApi.playerlist(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, type, start, limit, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends commentId, content and replyUserId. spaceReplyComment has the same shape but calls a
     * different FootballApi method.
     */
    public void replyComment(String commentId, String content, String replyUserId, final DataCallback callback) {
        FootballApi.replyComment(String.valueOf(userController.getTeamId()), userController.getTeamName(), commentId, content, replyUserId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * NetApi call with nine caller values, planId first. remindType and repeatType are ints and
     * the rest are strings. Guarded by isSuccess.
     */
    public void savePlanEvent(String planId, String teamId, String title, String content, String address, String startTime, String endTime, int remindType,
                              int repeatType, final DataCallback callback) {
        NetApi.savePlanEvent(String.valueOf(userController.getTeamId()), userController.getTeamName(), planId, teamId, title, content, address, startTime, endTime, remindType, repeatType, new NetApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * NetApi call sending noticeId, teamId, title, content and pictures. Guarded by isSuccess.
     */
    public void savePlanNotice(String noticeId, String teamId, String title, String content, String pictures, final DataCallback callback) {
        NetApi.savePlanNotice(String.valueOf(userController.getTeamId()), userController.getTeamName(), noticeId, teamId, title, content, pictures, new NetApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * NetApi call with eleven caller values: those of savePlanEvent plus groundId and players,
     * placed before remindType. Guarded by isSuccess.
     */
    public void savePlanTrain(String planId, String teamId, String title, String content, String address, String startTime, String endTime, String groundId,
                              String players, int remindType, int repeatType, final DataCallback callback) {
        NetApi.savePlanTrain(String.valueOf(userController.getTeamId()), userController.getTeamName(), planId, teamId, title, content, address, startTime, endTime, groundId, players, remindType, repeatType,
                new NetApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    public void saveTalkTalk(Map<String, String> maps, final DataCallback callback) {
        // Writes into the caller's own map, replacing any "userid" or "token" already there. The
        // map must accept put, so an unmodifiable map throws UnsupportedOperationException before
        // any request starts.
        maps.put("userid", String.valueOf(userController.getTeamId()));
        maps.put("token", userController.getTeamName());
        // The map carries the team values, so FootballApi.saveTalkTalk gets no separate team
        // arguments. The reply is parsed without an isSuccess check.
        FootballApi.saveTalkTalk(maps, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Sends teamId and logo. Guarded by isSuccess.
     */
    public void saveTeamlogo(String teamId, String logo, final DataCallback callback) {
        FootballApi.saveTeamlogo(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, logo, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Keyword overload of search. It sends the team name too and has a working onFailure, unlike
     * the int-based overload above.
     */
    public void search(String keyword, int type, int start, int limit, final DataCallback callback) {
        FootballApi.search(String.valueOf(userController.getTeamId()), userController.getTeamName(), keyword, type, start, limit, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends matchId and mvps as strings. Guarded by isSuccess.
     */
    public void setMvps(String matchId, String mvps, final DataCallback callback) {
        FootballApi.setMvps(String.valueOf(userController.getTeamId()), userController.getTeamName(), matchId, mvps, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends name after the team values. Success maps the reply to LoginResponse, as login and
     * setPassword do.
     */
    public void setName(String name, final DataCallback callback) {
        FootballApi.setName(String.valueOf(userController.getTeamId()), userController.getTeamName(), name, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            LoginResponse object = JsonUtils.fromJson(response.toString(), LoginResponse.class);
                            callback.onSuccess(object);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same shape as replyComment but calls FootballApi.spaceReplyComment. Guarded by isSuccess.
     */
    public void spaceReplyComment(String commentId, String content, String replyUserId, final DataCallback callback) {
        FootballApi.spaceReplyComment(String.valueOf(userController.getTeamId()), userController.getTeamName(), commentId, content, replyUserId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends teamId. Guarded by isSuccess.
     */
    public void teamAlbumList(String teamId, final DataCallback callback) {
        FootballApi.teamAlbumList(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends albumId. Guarded by isSuccess.
     */
    public void teamalbumdetail(String albumId, final DataCallback callback) {
        FootballApi.teamalbumdetail(String.valueOf(userController.getTeamId()), userController.getTeamName(), albumId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends teamId. Guarded by isSuccess.
     */
    public void teamphotos(String teamId, final DataCallback callback) {
        FootballApi.teamphotos(String.valueOf(userController.getTeamId()), userController.getTeamName(), teamId, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends albumId and cover. Guarded by isSuccess, unlike updateUserCover.
     */
    public void updateCover(String albumId, String cover, final DataCallback callback) {
        FootballApi.updateCover(String.valueOf(userController.getTeamId()), userController.getTeamName(), albumId, cover, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * NetApi call sending planId and status. Guarded by isSuccess.
     */
    public void updatePlanBeout(String planId, String status, final DataCallback callback) {
        NetApi.updatePlanBeout(String.valueOf(userController.getTeamId()), userController.getTeamName(), planId, status, new NetApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends albumId and albumName. Guarded by isSuccess.
     */
    public void updateTeamAlbum(String albumId, String albumName, final DataCallback callback) {
        FootballApi.updateTeamAlbum(String.valueOf(userController.getTeamId()), userController.getTeamName(), albumId, albumName, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends albumId, pictures and content. Guarded by isSuccess.
     */
    public void uploadTeamZoneAlbum(String albumId, String pictures, String content, final DataCallback callback) {
        FootballApi.uploadTeamZoneAlbum(String.valueOf(userController.getTeamId()), userController.getTeamName(), albumId, pictures, content, new FootballApi.ResultListener() {
            @Override
            public void onResult(boolean isSuccess, String response) {
                if (isSuccess) {
                    getResponse(response, new ResponseCallback() {
                        @Override
                        public void onFailure(String message, long code) {
                            callback.onFailure(message, code);
                        }

                        @Override
                        public void onSuccess(JSONObject response) {
                            callback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Result contract for every method here. onSuccess receives an Object whose type depends on
     * the method. Most send the whole reply JSONObject. login, setPassword and setName send a
     * LoginResponse. verifyRegister and verifyRegisterWithToken send a VerifyRegisterResponse. userinfo
     * sends a TeamUserInfoResponse. getInviteInfo sends an InvitePlayer. getTeamPlayerList sends a
     * TeamPlayer. getTeamPlayerInfo sends a TeamPlayerDetail. getNewOrQuitTeamPlayerList sends a
     * NewAndQuitTeammate. getWeather sends a raw String, and uploadImageProgress sends "". Callers
     * must cast to match the method they called.
     */
    public interface DataCallback {

        /**
         * Casting the argument to a type other than the one its method sends throws
         * ClassCastException in the caller.
         */
        void onSuccess(Object response);

        /**
         * errorCode is the reply's "code" when present, 0 when the reply had none or failed to
         * parse, and 100 from uploadImageProgress for a non-2xx status. error is the "message"
         * text, "error" by default, the order_id text for code 10001, or "" from
         * uploadImageProgress.
         */
        void onFailure(String error, long errorCode);
    }

    /**
     * The same contract under the name the older screens use.
     */
    public interface HttpCallback extends DataCallback {
    }

    /**
     * 账本记一笔收入 (v6/moneybook/in)：金额 in，类型 type，成员及各自金额 userarray。
     */
    public void accountbookIn(String teamId, double money, int type, String desc, String paydate, String userArray, final DataCallback callback) {
        // Builds the form itself in a new HashMap and posts it with HttpClient, bypassing
        // FootballApi. userid and token are filled from userController in the same way
        // saveTalkTalk fills them.
        java.util.Map<String, String> params = new java.util.HashMap<String, String>();
        params.put("userid", String.valueOf(userController.getTeamId()));
        params.put("token", userController.getTeamName());
        params.put("teamid", teamId);
        // String.valueOf on a double always shows a decimal point and switches to exponent form at
        // ten million. So 12.5 is sent as "12.5", 100 as "100.0", and 10000000 as "1.0E7".
        params.put("in", String.valueOf(money));
        params.put("type", String.valueOf(type));
        params.put("desc", desc);
        params.put("paydate", paydate);
        params.put("userarray", userArray);
        HttpClient.post(ApiUrls.baseUrl + "v6/moneybook/in", params, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(boolean success, String response) {
                // The success flag is not consulted. getResponse receives the body either way and
                // does nothing when it is null or empty.
                getResponse(response, new ResponseCallback() {
                    @Override
                    public void onFailure(String message, long code) {
                        callback.onFailure(message, code);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first touched, which happens in the first
     * getHttpManager call. readResolve hands back the same instance.
     */
    private static class SingletonHolder {
        static final HttpDataManager INSTANCE = new HttpDataManager();
    }

}
