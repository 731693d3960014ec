/*
 * Wraps the server endpoints the app calls in static methods. Each method builds one request with
 * OkHttpUtils and runs it asynchronously. Almost every method adds the caller's userid and token
 * plus VERSION, and picks a URL from ApiUrls; a few use a caller-supplied URL or build the path
 * from baseUrl and an id. The method then hands the request a new ResultCallback wrapping the
 * caller's ResultListener. ResultCallback passes a non-null body on as (true, body); on failure it
 * calls handleNetError, which shows a toast, and then reports (false, null). Only
 * getChatUserLogoUrl, which blocks and returns the body, and uploadImageProgress, which builds a
 * raw OkHttp request on the library's shared client, leave this path.
 */
package com.rennorex.footapp.net;

import android.text.TextUtils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Bind3rdRequest;
import com.rennorex.footapp.bean.CreateTeamRequest;
import com.rennorex.footapp.bean.PublishMatchRequest;
import com.rennorex.footapp.bean.UserInfo;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.UpdateChecker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Holds no state besides the two constants, so the class imposes no order of calls. In each
 * method, OkHttpUtils.get() puts the fields into the query string and post() puts them into a form
 * body, which becomes multipart once a file is added.
 */
public class FootballApi {
    /**
     * Log tag that ResultCallback.onResponse uses for every response body it logs, so filtering on
     * it shows the raw server replies.
     */
    public static final String TAG = "onResponse";
    /**
     * Sent as the version field on most calls and as a header in feedback. Changing it
     * changes every such request at once.
     */
    public static final String VERSION = "1.9.0";

    /**
     * Identifies the user by phone and password, and adds deviceid and version; no userid or token
     * is sent. Whatever the server returns reaches the listener as an unparsed string.
     */
    public static void login(String deviceId, String userName, String password, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.loginUrl)
                .addParams("phone", userName)
                .addParams("password", password)
                .addParams("version", VERSION)
                .addParams("deviceid", deviceId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Identifies the user by userid and token rather than phone, and unlike most calls here it
     * sends no version field.
     */
    public static void setPassword(String userId, String userToken, String password, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.setPasswordUrl)
                .addParams("userid", userId)
                .addParams("password", password)
                .addParams("token", userToken)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Sends only version and phone to checkRegisterUrl; getRegisterCheck sends the same two fields
     * to registerCheckUrl instead.
     */
    public static void checkRegister(String userName, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.checkRegisterUrl)
                .addParams("version", VERSION)
                .addParams("phone", userName)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Shares verifyRegisterUrl with verifyRegisterWithToken. This one identifies the user by phone.
     */
    public static void verifyRegister(String deviceId, String userName, String verifyCode, ResultListener resultListener) {
        // verifyCode travels as securitycode, next to the same phone and deviceid pair that
        // getRegisterCode sends.
        OkHttpUtils.post()
                .url(ApiUrls.verifyRegisterUrl)
                .addParams("phone", userName)
                .addParams("deviceid", deviceId)
                .addParams("version", VERSION)
                .addParams("securitycode", verifyCode)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Posts phone, deviceid and version to securityCodeUrl; getSecuritycode reaches
     * securityCodeAltUrl with userid and token in place of phone.
     */
    public static void getRegisterCode(String deviceId, String userName, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.securityCodeUrl)
                .addParams("version", VERSION)
                .addParams("phone", userName)
                .addParams("deviceid", deviceId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Counterpart of getRegisterCode for callers that already hold userid and token; no phone is
     * sent.
     */
    public static void getSecuritycode(String deviceId, String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.securityCodeAltUrl)
                .addParams("version", VERSION)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("deviceid", deviceId)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * Sends deviceid along with userid, token and version, the same device value that login and
     * the register calls pass.
     */
    public static void logout(String deviceId, String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.logoutUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("deviceid", deviceId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same two fields as checkRegister, posted to registerCheckUrl.
     */
    public static void getRegisterCheck(String userName, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.registerCheckUrl)
                .addParams("version", VERSION)
                .addParams("phone", userName)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Both branches issue a GET to teamInvitePlayersUrl with the same fields, and only a
     * noticeType equal to "jointeam" adds desc. The constant is on the left of equals, so a null
     * noticeType takes the else branch instead of throwing in the comparison; friendId travels as
     * inviteuserid.
     */
    public static void inviteOrApplyJoinTeam(String userId, String userToken, String teamId, String friendId, String noticeType, String desc, ResultListener resultListener) {
        if ("jointeam".equals(noticeType)) {
            OkHttpUtils.get()
                    .url(ApiUrls.teamInvitePlayersUrl)
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("teamid", teamId)
                    .addParams("inviteuserid", friendId)
                    .addParams("noticetype", noticeType)
                    .addParams("desc", desc)
                    .build()
                    .execute(new ResultCallback(resultListener));

        } else {
            OkHttpUtils.get()
                    .url(ApiUrls.teamInvitePlayersUrl)
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("teamid", teamId)
                    .addParams("inviteuserid", friendId)
                    .addParams("noticetype", noticeType)
                    .build()
                    .execute(new ResultCallback(resultListener));
        }
    }

    /**
     * Sends a fixed set of profile fields read from userInfo; likePosition goes out under the key
     * position. A null userInfo throws when its first field is read, before execute runs. The Map
     * overload further down lets the caller choose the fields instead.
     */
    public static void saveUserInfo(String userId, String userToken, UserInfo userInfo, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("name", userInfo.name)
                .addParams("birthday", userInfo.birthday)
                .addParams("height", userInfo.height)
                .addParams("weight", userInfo.weight)
                .addParams("position", userInfo.likePosition)
                .url(ApiUrls.saveUserInfoUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Multipart POST whose file part is named "file" and carries the file's own name. The path
     * string is turned into a File without any check here, so it is not tested for existence.
     */
    public static void uploadAvatar(String userId, String userToken, String file, ResultListener resultListener) {
        java.io.File avatarFile = new java.io.File(file);
        OkHttpUtils.post()
                .addFile("file", avatarFile.getName(), avatarFile)
                .addParams("version", VERSION)
                .url(ApiUrls.saveAvatarUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Carries only userid, token and version, so nothing but those three values shapes the
     * request.
     */
    public static void getUserPhone(String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.userPhoneUrl)
                .addParams("version", VERSION)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * POST of teamid to teamInfoUrl; index, getInviteInfo and teamphotos send the same four fields
     * by GET to their own URLs.
     */
    public static void teamInfo(String userId, String userToken, String teamId, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.teamInfoUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * areaid and isopenrequest are turned into text with + "", so whatever type they hold is sent
     * in its string form. The other request fields are passed as strings unchanged.
     */
    public static void createTeam(String userId, String userToken, CreateTeamRequest createTeamRequest, ResultListener resultListener) {
        PostFormBuilder p = OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("name", createTeamRequest.name)
                .addParams("type", createTeamRequest.type)
                .addParams("areaname", createTeamRequest.areaname)
                .addParams("builddate", createTeamRequest.builddate)
                .addParams("ground", createTeamRequest.ground)
                .addParams("status", createTeamRequest.status)
                .addParams("homecolor", createTeamRequest.homecolor)
                .addParams("introduction", createTeamRequest.introduction)
                .addParams("areaid", createTeamRequest.areaid + "")
                .addParams("isopenrequest", createTeamRequest.isopenrequest + "");
        // TextUtils.isEmpty is true for both null and "", so either one leaves the logo field out
        // of the request entirely rather than sending it blank.
        if (!TextUtils.isEmpty(createTeamRequest.logo)) {
            p.addParams("logo", createTeamRequest.logo);
        }
        // url can come after the params because the builder assembles nothing until build();
        // execute then starts the asynchronous call.
        p.url(ApiUrls.saveTeamUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Plain GET with no user fields and no version; the reply string reaches the listener
     * unchanged.
     */
    public static void getNowTime(ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.nowUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Like getNowTime, sends no fields at all, so the reply can only depend on the URL.
     */
    public static void defaultTeamLogo(ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamLogoDefaultUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * desc and message are sent here but not by modifyMatch. isreplycall is sent by modifyMatch
     * but not here.
     */
    public static void createMatch(String userId, String userToken, PublishMatchRequest matchRequest, ResultListener resultListener) {
        // rivalid, starttimems, teamid, type and nature are converted with + "", so a type of 2 is
        // sent as "2"; the string fields, desc and message among them, are passed as they are.
        PostFormBuilder p = OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("color", matchRequest.color)
                .addParams("desc", matchRequest.desc)
                .addParams("groudname", matchRequest.groudname)
                .addParams("message", matchRequest.message)
                .addParams("rivalid", matchRequest.rivalid + "")
                .addParams("rivalname", matchRequest.rivalname)
                .addParams("starttimems", matchRequest.starttimems + "")
                .addParams("teamid", matchRequest.teamid + "")
                .addParams("type", matchRequest.type + "")
                .addParams("nature", matchRequest.nature + "");
        // max_ok_num is sent only for a positive limitNum: 12 sends "12", while 0 or any negative
        // value leaves the field out of the request.
        if (matchRequest.limitNum > 0) {
            p.addParams("max_ok_num", matchRequest.limitNum + "");
        }
        // remark and the URL are set on the same builder whether or not max_ok_num was added, so
        // both branches of the check end in one request.
        p.addParams("remark", matchRequest.remark)
                .url(ApiUrls.createMatchUrl)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * Both branches post the same fields to allotPositionUrl, and isVote true adds full set to
     * "1". matchId becomes text through String.valueOf and status through + "", so matchId 305
     * with status 1 sends "305" and "1".
     */
    public static void allotPosition(String userId, String userToken, boolean isVote, long matchId, int status, String reason, ResultListener resultListener) {
        if (isVote) {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("matchid", String.valueOf(matchId))
                    .addParams("status", status + "")
                    .addParams("reason", reason)
                    .addParams("full", String.valueOf(1))
                    .url(ApiUrls.allotPositionUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        } else {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("matchid", String.valueOf(matchId))
                    .addParams("status", status + "")
                    .addParams("reason", reason)
                    .url(ApiUrls.allotPositionUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        }
    }

    /**
     * "" + userId turns a null userId into the text "null" rather than a missing value;
     * actionsArray is sent exactly as the caller serialized it.
     */
    public static void addAction(String userId, String userToken, String matchId, String actionsArray,
                                       ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", "" + userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .addParams("actionarray", actionsArray)
                .url(ApiUrls.addActionUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET where the type argument travels as status and row as rows; page and row are already
     * strings, so no conversion happens here.
     */
    public static void getMyCouponList(String userId, String userToken, String type, String page, String row,
                                    ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.couponOwnListUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("status", type)
                .addParams("page", page)
                .addParams("rows", row)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * matchId is a long here and becomes text with + "", e.g. 88 becomes "88"; yetChoice and
     * deleteMatch take the same shape to their own URLs.
     */
    public static void cancelMatch(String userId, String userToken, long matchId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId + "")
                .url(ApiUrls.cancelMatchUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same fields as cancelMatch, posted to yetChoiceUrl.
     */
    public static void yetChoice(String userId, String userToken, long matchId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId + "")
                .url(ApiUrls.yetChoiceUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * POST of teamid to teamPlayerListUrl; playerlist further down reaches typePlayerListUrl and
     * adds page, rows and type.
     */
    public static void getTeamPlayerList(String userId, String userToken, String teamId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .url(ApiUrls.teamPlayerListUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * matchId is already a String, so + "" changes only a null into "null"; playerArray goes out
     * as playerlist exactly as the caller built it.
     */
    public static void updateLineup(String userId, String userToken, String matchId, String playerArray,
                                       ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId + "")
                .addParams("playerlist", playerArray)
                .url(ApiUrls.updateLineupUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * modifyEndMatch, modifyEndMatchMvps and modifyEndMatchAction share modifyEndMatchUrl. Each sends exactly
     * one of playerlist, mvpids or actionarray.
     */
    public static void modifyEndMatch(String userId, String userToken, String matchId, String playerArray,
                                       ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .addParams("playerlist", playerArray)
                .url(ApiUrls.modifyEndMatchUrl)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * Same fields as cancelMatch, sent to deleteMatchUrl.
     */
    public static void deleteMatch(String userId, String userToken, long matchId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId + "")
                .url(ApiUrls.deleteMatchUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * The array travels under the mixed-case key lineupArray and the type under lineuptype; both
     * keys are sent exactly as spelled here.
     */
    public static void adjustPosition(String userId, String userToken, String matchId, String lineupType, String lineuparray, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .addParams("lineuptype", lineupType)
                .addParams("lineupArray", lineuparray)
                .url(ApiUrls.adjustPositionUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * mvpIdArray is one caller-built string, so several ids have to be joined before this call.
     */
    public static void modifyEndMatchMvps(String userId, String userToken, String matchId, String mvpIdArray, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .addParams("mvpids", mvpIdArray)
                .url(ApiUrls.modifyEndMatchUrl)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * actionsArray is the same kind of caller-serialized string that addAction sends, here aimed
     * at modifyEndMatchUrl.
     */
    public static void modifyEndMatchAction(String userId, String userToken, String matchId, String actionsArray, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .addParams("actionarray", actionsArray)
                .url(ApiUrls.modifyEndMatchUrl)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * Only matchid and summary accompany the usual identity fields and version; no other match
     * field is part of this request.
     */
    public static void modifySummary(String userId, String userToken, String matchId, String summary, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .addParams("summary", summary)
                .url(ApiUrls.modifySummaryUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET with just userid, token and version. getMessageSettingList, cleanAllNotice,
     * readedAllNotice, getMessageCount, check and balance share this shape on their own URLs.
     */
    public static void getMessageTypeList(String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.noticeFirstTypeListUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * The two flags pick optional field groups: withPlayer adds playerid and status,
     * withInviteCode adds teaminvitecode, and both may be set together. For example, both false
     * sends only teamid and jionteamtype besides the identity fields.
     */
    public static void beInviteInterface(String userId, String userToken, String teamId, String joinTeamType, String playerId,
                                String status, String inviteCode, boolean withPlayer, boolean withInviteCode,
                                ResultListener resultListener) {
        GetBuilder builder = OkHttpUtils.get()
                .url(ApiUrls.teamBeInvitedJoinUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("jionteamtype", joinTeamType);
        // playerId and status are ignored unless withPlayer is true, even when the caller passes
        // non-null values.
        if (withPlayer) {
            builder.addParams("playerid", playerId).addParams("status", status);
        }
        // inviteCode is likewise dropped unless withInviteCode is true.
        if (withInviteCode) {
            builder.addParams("teaminvitecode", inviteCode);
        }
        // build and execute run once after the optional fields, so every flag combination ends in
        // a single GET to teamBeInvitedJoinUrl.
        builder.build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Sends the same four fields as startMatch, endMatch, getMvps and actionList; only the URL
     * differs.
     */
    public static void lineupList(String userId, String userToken, String matchId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .url(ApiUrls.lineupListUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET to voteNear7MatchUrl keyed by teamid, with version placed before token; key order does
     * not change which fields are sent.
     */
    public static void getNearSevenMatch(String userId, String userToken, String teamId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.voteNear7MatchUrl)
                .addParams("userid", userId)
                .addParams("version", VERSION)
                .addParams("token", userToken)
                .addParams("teamid", teamId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * outTeam and leaveTeam send identical fields and differ only in outTeamUrl versus
     * leaveTeamUrl.
     */
    public static void outTeam(String userId, String userToken, String teamId, ResultListener resultlistener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .url(ApiUrls.outTeamUrl)
                .build()
                .execute(new ResultCallback(resultlistener));
    }

    /**
     * Posts matchid with the identity fields to startMatchUrl; endMatch has the same shape on
     * endMatchUrl.
     */
    public static void startMatch(String userId, String userToken, String matchId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .url(ApiUrls.startMatchUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same three fields as getMessageTypeList, sent by GET to noticeReadAllUrl.
     */
    public static void readedAllNotice(String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.noticeReadAllUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * The only call here to another host; its address comes from the footapp.weatherUrl setting.
     * city is concatenated into the query text exactly as given.
     */
    public static void getWeather(String city, ResultListener resultListener) {
        // System.getProperty is read on every call, so a property set at runtime takes effect on
        // the next request, and the built-in address is used otherwise. No userid, token or
        // version is sent.
        OkHttpUtils.get()
                .url(System.getProperty("footapp.weatherUrl", "https://free-api.heweather.com/v5/weather") + "?city="
                        + city + "&key=YOUR_HEWEATHER_KEY")
                .build().execute(new ResultCallback(resultListener));
    }

    /**
     * groudId is a long sent as group with + "", e.g. 3 becomes "3"; no user fields or version are
     * added.
     */
    public static void getCityList(long groudId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.cityUrl)
                .addParams("group", groudId + "")
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Sends VERSION with userid and channel to versionUrl, so the server sees which client version
     * is asking; no token is sent.
     */
    public static void update(String userId, String channel, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.versionUrl)
                .addParams("userid", userId)
                .addParams("channel", channel)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * Builds a GET whose date fields depend on dateType as the inline note explains. For example,
     * dateType 2 sends type=2 plus startdate and enddate, dateType 0 sends only the two dates, and
     * -1 sends neither.
     */
    public static void matchNewList(String userId, String userToken,
                                      String teamId, int dateType, String startDateStr, String endDateStr, ResultListener resultListener) {

        GetBuilder builder = OkHttpUtils
                .get()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("teamid", teamId)
                .addParams("version", VERSION);
        /**
         * 日期参数处理：
         * dateType < 0：不带日期参数
         * dateType == 0：只带起止日期
         * dateType > 0：同时带 type 与起止日期
         */
        if (dateType > -1) {
            // The outer check already excludes negatives, so these two cases cover every remaining
            // dateType.
            if (dateType == 0) {
                builder.addParams("startdate", startDateStr).addParams("enddate", endDateStr);
            } else if (dateType > 0) {
                builder.addParams("type", String.valueOf(dateType)).addParams("startdate", startDateStr).addParams("enddate", endDateStr);
            }
        }

        // url is set last, after the optional fields, which the builder allows because nothing is
        // sent until execute.
        builder.url(ApiUrls.matchNewListUrl).build().execute(new ResultCallback(resultListener));
    }

    /**
     * Same URL as modifyTeam, but only homecolor changes.
     */
    public static void modifyTeamColor(String userId, String userToken, String teamId, String colors, ResultListener resultListener) {
        // colors is the caller's string, passed as homecolor without any change.
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("homecolor", colors)
                .url(ApiUrls.modifyTeamUrl)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * Same target as modifyTeamColor. Unlike createTeam, status and areaid are not sent; teamid
     * selects the team.
     */
    public static void modifyTeam(String userId, String userToken, String teamId, CreateTeamRequest createTeamRequest, ResultListener resultListener) {
        PostFormBuilder p = OkHttpUtils
                .post()
                .addParams("userid", userId)
                .addParams("version", VERSION)
                .addParams("token", userToken)
                .addParams("teamid", teamId)
                .addParams("name", createTeamRequest.name)
                .addParams("areaname", createTeamRequest.areaname)
                .addParams("builddate", createTeamRequest.builddate)
                .addParams("ground", createTeamRequest.ground)
                .addParams("homecolor", createTeamRequest.homecolor)
                .addParams("introduction", createTeamRequest.introduction)
                .addParams("type", createTeamRequest.type)
                .addParams("isopenrequest", createTeamRequest.isopenrequest + "");
        // Same rule for logo as createTeam: a null or empty logo leaves the field out.
        if (!TextUtils.isEmpty(createTeamRequest.logo)) {
            p.addParams("logo", createTeamRequest.logo);
        }
        p.url(ApiUrls.modifyTeamUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * VERSION goes out twice, as a header and as a form field. The User-Agent header is set from
     * the caller's userAgent for this request, and feedBackType becomes text through
     * String.valueOf, e.g. 3 becomes "3".
     */
    public static void feedback(String userId, String userToken, String msg, int feedBackType, String contact, String userAgent,
                                      ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.feedbackUrl)
                .addHeader("User-Agent", userAgent)
                .addHeader("version", VERSION)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("content", msg)
                .addParams("type", String.valueOf(feedBackType))
                .addParams("contact", contact)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Chooses one of three GETs to groundListUrl from the coordinates and distance. Worked cases:
     * lon 0 and lat 0 take the first branch, lon 116.4 and lat 39.9 with distance -10 take the
     * second, and the same point with distance 5.0 takes the third.
     */
    public static void groundList(
            double lon, double lat, int index, int rows, String order, double distance, String calculateType, ResultListener resultListener) {

        // Only when both coordinates are at or below zero; if just one is positive the request
        // goes on to the coordinate branches. This is also the only branch that sends page, built
        // from index.
        if (lon <= 0 && lat <= 0) {
            OkHttpUtils.get()
                    .addParams("order", order)
                    .addParams("page", index + "")
                    .addParams("rows", rows + "")
                    .addParams("version", VERSION)
                    .url(ApiUrls.groundListUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        } else if (distance <= -10) {
            // A distance of -10 or lower sends the coordinates without distance; rows is sent, but
            // page is not.
            OkHttpUtils.get()
                    .addParams("order", order)
                    .addParams("latY", lat + "")
                    .addParams("lngX", lon + "")
                    .addParams("rows", rows + "")
                    .addParams("version", VERSION)
                    .url(ApiUrls.groundListUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        } else {
            // Any other distance is sent with + "", so 5.0 becomes "5.0". The coordinates go out
            // as latY for lat and lngX for lon, and doubles below 0.001 would print in scientific
            // form such as "1.0E-4".
            OkHttpUtils.get()
                    .addParams("order", order)
                    .addParams("distance", distance + "")
                    .addParams("latY", lat + "")
                    .addParams("lngX", lon + "")
                    .addParams("version", VERSION)
                    .addParams("rows", rows + "")
                    .url(ApiUrls.groundListUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        }

    }

    /**
     * GET with userid, groundid and version but no token.
     */
    public static void groundComment(String userId, String groundId, ResultListener resultListener) {
        OkHttpUtils.get()
                .addParams("userid", userId)
                .addParams("groundid", groundId)
                .addParams("version", VERSION)
                .url(ApiUrls.groundCommentListUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * String.valueOf on a String id yields the text "null" for a null id. lat travels as
     * clientLatX and lng as clientLatY, and no userid or token is sent.
     */
    public static void groundDetail(String currentGroundId, String lat, String lng, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("groundid", String.valueOf(currentGroundId))
                .addParams("clientLatX", lat)
                .addParams("clientLatY", lng)
                .addParams("version", VERSION)
                .url(ApiUrls.groundDetailUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * groundId is a long here, made text through String.valueOf before going into the query
     * string.
     */
    public static void groundService(String userId, String userToken, long groundId, ResultListener resultListener) {
        OkHttpUtils.get()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("groundid", String.valueOf(groundId))
                .url(ApiUrls.groundAuxiliaryServiceUrl)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * Unlike groundService, groundId is already a String and is passed as given.
     */
    public static void groundBookInfoList(String userId, String userToken, String groundId, ResultListener resultListener) {
        OkHttpUtils.get()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("groundid", groundId)
                .url(ApiUrls.groundScheduleUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Identifies its target by scheduleid, a long made text through String.valueOf, while
     * groundCancelOrder posts order_id to groundCancelUrl.
     */
    public static void cancelOrder(String userId, String userToken, long scheduleId, ResultListener resultListener) {
        OkHttpUtils.get()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("scheduleid", String.valueOf(scheduleId))
                .url(ApiUrls.groundClientCancelScheduleUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * @param date     laststarttime
     * @param type     status
     * @param size     rows
     * @param dateType 日期筛选方式
     */
    public static void matchList(String userId, String userToken, String teamId, int type, String date, int size, int dateType, String startDate, String endDate, ResultListener resultListener) {

        // The method's type argument travels as status, while a positive dateType adds a separate
        // field literally named type. For example, type 1 with dateType 3 sends status=1 and
        // type=3 along with both dates.
        GetBuilder builder = OkHttpUtils
                .get()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("laststarttime", date)
                .addParams("rows", size + "")
                .addParams("status", type + "")
                .addParams("teamid", teamId)
                .addParams("version", VERSION);
        /**
         * 日期参数处理：
         * dateType < 0：不带日期参数
         * dateType == 0：只带起止日期
         * dateType > 0：同时带 type 与起止日期
         */
        if (dateType > -1) {
            if (dateType == 0) {
                builder.addParams("startdate", startDate).addParams("enddate", endDate);
            } else if (dateType > 0) {
                builder.addParams("type", String.valueOf(dateType)).addParams("startdate", startDate).addParams("enddate", endDate);
            }
        }

        builder.url(ApiUrls.getMatchesUrl).build().execute(new ResultCallback(resultListener));
    }

    /**
     * ids and money are passed through as the caller's strings, under scheduleids and amount.
     */
    public static void getOrderCouponList(String userId, String userToken, String ids, String money, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.couponOrderListUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("scheduleids", ids)
                .addParams("amount", money)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * POST with order_id; groundOrderDetail sends the same fields by GET to groundOrderDetailUrl.
     */
    public static void groundCancelOrder(String userId, String userToken, String orderId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("order_id", orderId)
                .url(ApiUrls.groundCancelUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same fields as groundCancelOrder, but by GET, so order_id goes into the query string.
     */
    public static void groundOrderDetail(String userId, String userToken, String orderId, ResultListener resultListener) {
        OkHttpUtils.get()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("order_id", orderId)
                .url(ApiUrls.groundOrderDetailUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }
    /**
     * Same four fields as teamInfo, by GET to teamPhotosUrl.
     */
    public static void teamphotos(String userId, String userToken, String teamId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamPhotosUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .build()
                .execute(new ResultCallback(resultListener));
    }
    /**
     * isOrigin goes out through String.valueOf, e.g. 1 becomes "1"; the file part is named "file"
     * and keeps the file's own name.
     */
    public static void cupAvatar(String userId, String userToken, String fileName, int isOrigin, ResultListener resultListener) {
        java.io.File file = new java.io.File(fileName);
        OkHttpUtils.post()
                .addFile("file", file.getName(), file)
                .url(ApiUrls.cupSaveAvatarUrl)
                .addParams("isorigin", String.valueOf(isOrigin))
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));
    }
    /**
     * Sends only name with the identity fields and version; saveUserInfo also sends a name, but as
     * part of a wider profile.
     */
    public static void setName(String userId, String userToken, String username, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.setNameUrl)
                .addParams("version", VERSION)
                .addParams("userid", userId)
                .addParams("name", username)
                .addParams("token", userToken)
                .build()
                .execute(new ResultCallback(resultListener));
    }
    /**
     * teamId is already a String, so + "" only changes a null into "null". page, rows and type are
     * ints made text, so page 2 is sent as "2".
     */
    public static void playerlist(String userId, String userToken, String teamId, int page, int rows, int type, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId + "")
                .addParams("page", page + "")
                .addParams("rows", rows + "")
                .addParams("type", type + "")
                .url(ApiUrls.typePlayerListUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * This overload posts content as name to searchUrl with a token. The later search overload
     * uses GET on searchV2Url with searchinfo and teamid and sends no token.
     */
    public static void search(String uid, String userToken, String content, int page, int rows, int type,
                                        ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", uid)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("name", content)
                .addParams("page", page + "")
                .addParams("rows", rows + "")
                .addParams("type", type + "")
                .url(ApiUrls.searchUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * No token: only userid, version and invitation_userid are posted.
     */
    public static void invitmyteam(String userId, String invationUserid, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.invitationMyTeamUrl)
                .addParams("userid", userId)
                .addParams("version", VERSION)
                .addParams("invitation_userid", invationUserid)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * The two branches differ only by max_ok_num, which follows the same positive-only rule as
     * createMatch.
     */
    public static void modifyMatch(String userId, String userToken, String matchId, PublishMatchRequest matchRequest, ResultListener resultListener) {
        // Unlike createMatch, the numeric fields here go through String.valueOf and teamid is
        // passed without conversion; isreplycall goes out in both branches.
        if (matchRequest.limitNum > 0) {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("matchid", matchId)
                    .addParams("rivalid", String.valueOf(matchRequest.rivalid))
                    .addParams("rivalname", matchRequest.rivalname)
                    .addParams("teamid", matchRequest.teamid)
                    .addParams("color", matchRequest.color)
                    .addParams("remark", matchRequest.remark)
                    .addParams("groudname", matchRequest.groudname)
                    .addParams("starttimems", String.valueOf(matchRequest.starttimems))
                    .addParams("type", String.valueOf(matchRequest.type))
                    .addParams("nature", String.valueOf(matchRequest.nature))
                    .addParams("isreplycall", String.valueOf(matchRequest.isreplycall))
                    .addParams("max_ok_num", String.valueOf(matchRequest.limitNum))
                    .url(ApiUrls.modifyMatchUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        } else {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("matchid", matchId)
                    .addParams("rivalid", String.valueOf(matchRequest.rivalid))
                    .addParams("rivalname", matchRequest.rivalname)
                    .addParams("teamid", matchRequest.teamid)
                    .addParams("color", matchRequest.color)
                    .addParams("remark", matchRequest.remark)
                    .addParams("groudname", matchRequest.groudname)
                    .addParams("starttimems", String.valueOf(matchRequest.starttimems))
                    .addParams("type", String.valueOf(matchRequest.type))
                    .addParams("nature", String.valueOf(matchRequest.nature))
                    .addParams("isreplycall", String.valueOf(matchRequest.isreplycall))
                    .url(ApiUrls.modifyMatchUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        }
    }

    /**
     * matchId is already a String, so + "" only changes a null into "null".
     */
    public static void matchInfo(String userId, String token, String matchId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("matchid", matchId + "")
                .url(ApiUrls.matchInfoUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * The old and new passwords travel in the form body as originPayPassword and newPayPassword.
     */
    public static void updatePaypass(String userId, String userToken, String oldPassword, String newPassword, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.updatePayPasswordsUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("originPayPassword", oldPassword)
                .addParams("newPayPassword", newPassword)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Only the identity fields and version go to isSetPayPasswordsUrl.
     */
    public static void isSetPaypass(String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.isSetPayPasswordsUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void setPaypass(String userId, String userToken, String payPassword, String securityCode, ResultListener resultListener) {
        PostFormBuilder p = OkHttpUtils.post()
                .url(ApiUrls.setPayPasswordsUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("payPassword", payPassword);
        // securitycode is added only when it is non-empty, so the same method serves calls with
        // and without a code.
        if (!TextUtils.isEmpty(securityCode)) {
            p.addParams("securitycode", securityCode);
        }
        p.build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * GET keyed by accountRechargeId, so the id appears in the query string.
     */
    public static void queryAccount(String userId, String userToken, String id, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.rechargeQueryUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("accountRechargeId", id)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * money is forwarded as the amount string with no parsing or conversion.
     */
    public static void discountCal(String userId, String userToken, String money, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("amount", money)
                .url(ApiUrls.groundDiscountCalculationUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void groundOrderList(String userId, String userToken, String lastMaketime, int rows, int status, ResultListener resultListener) {

        // status -10 leaves buyer_status out; any other value is added, e.g. 2 is sent as "2".
        // rows is turned into text with + "" in both branches.
        if (status == -10) {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("last_make_time", lastMaketime)
                    .addParams("rows", rows + "")
                    .url(ApiUrls.groundOwnListUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        } else {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("last_make_time", lastMaketime)
                    .addParams("rows", rows + "")
                    .addParams("buyer_status", status + "")
                    .url(ApiUrls.groundOwnListUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        }
    }

    /**
     * GET whose id argument travels as order_id.
     */
    public static void getAiQRCode(String userId, String userToken, String id, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.aigroundCardGetUrl)
                .addParams("userid", userId)
                .addParams("version", VERSION)
                .addParams("token", userToken)
                .addParams("order_id", id)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * id becomes text with + "", so 7 sends zoneid=7; the final modifiers do not change the
     * request.
     */
    public static void deleteTeamZone(final String userId, String userToken, final int id,
                                   ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("zoneid", id + "")
                .url(ApiUrls.teamZoneDeleteUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * getUserInfo and getPlayerInfo both ask for a user's profile ("userinfo"). They differ only in
     * the field name: targetuserid here, playerid there.
     */
    public static void getUserInfo(String userId, String token, String targetUserId, ResultListener resultListener) {
        // targetUserId is sent as targetuserid, with the caller's own userid and token identifying
        // the requester.
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("targetuserid", targetUserId)
                .url(ApiUrls.userInfoUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * targetId goes out as playerid.
     */
    public static void getPlayerInfo(String userId, String userToken, String targetId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("playerid", targetId)
                .url(ApiUrls.userInfoDetailUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void loadCityCompetitionList(String userId, String city, int rows, String lastCreateTime, int index,
                                   ResultListener resultListener) {
        // A non-empty lastCreateTime adds last_createtime beside index; a null or "" value sends
        // only index, rows, city and the identity fields.
        if (!TextUtils.isEmpty(lastCreateTime)) {
            OkHttpUtils.get()
                    .url(ApiUrls.cupPageListUrl)
                    .addParams("userid", userId)
                    .addParams("city", city)
                    .addParams("version", VERSION)
                    .addParams("rows", rows + "")
                    .addParams("last_createtime", lastCreateTime)
                    .addParams("index", index + "")
                    .build()
                    .execute(new ResultCallback(resultListener));
        } else {
            OkHttpUtils.get()
                    .url(ApiUrls.cupPageListUrl)
                    .addParams("userid", userId)
                    .addParams("index", index + "")
                    .addParams("version", VERSION)
                    .addParams("rows", rows + "")
                    .addParams("city", city)
                    .build()
                    .execute(new ResultCallback(resultListener));

        }

    }

    /**
     * Posts to userInfoDetailUrl like getPlayerInfo, but names the target targetuserid, and its
     * token field has no content. targetUserId is a long made text with + "".
     */
    public static void userinfo(String userId, long targetUserId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", "")
                .addParams("version", VERSION)
                .addParams("targetuserid", targetUserId + "")
                .url(ApiUrls.userInfoDetailUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void deleteDetailZone(String userId, String userToken, int zoneId, String matchPhotoId, ResultListener resultListener) {

        // A non-null matchPhotoId adds matchphotoid; otherwise the two branches build the same
        // request, with zoneId made text through + "".
        if (matchPhotoId != null) {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("zoneid", zoneId + "")
                    .addParams("matchphotoid", matchPhotoId)
                    .url(ApiUrls.zoneActionUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        } else {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("zoneid", zoneId + "")
                    .url(ApiUrls.zoneActionUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        }
    }

    /**
     * Sends commentid, where deleteTeamZone and deleteDetailZone send zoneid.
     */
    public static void deleteGroundComment(final String userId, String token, final String momentId,
                                    ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("commentid", momentId)
                .url(ApiUrls.groundZoneDeleteUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * type is an int made text with + "", so 1 sends "1"; zoneId and content are sent as given.
     */
    public static void groundCommentPraise(String userId, String token, String zoneId, int type, String content,
                                       ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("zoneid", zoneId)
                .addParams("type", type + "")
                .addParams("content", content)
                .url(ApiUrls.groundCommentAddUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same URL as cupAvatar, but without isorigin.
     */
    public static void cupAvatar(String userId, String token, String logoFilePath, ResultListener resultListener) {
        java.io.File logoFile = new java.io.File(logoFilePath);
        OkHttpUtils.post()
                .addFile("file", logoFile.getName(), logoFile)
                .url(ApiUrls.cupSaveAvatarUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * The album calls here use GET even for changes, so update, create and delete all put their
     * fields in the query string.
     */
    public static void updateTeamAlbum(String userId, String token, String albumId, String albumName, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamAlbumUpdateUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("albumid", albumId)
                .addParams("albumname", albumName)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Names the owning team by teamid, where updateTeamAlbum and deleteteamalbum use albumid.
     */
    public static void createTeamAlbum(String userId, String token, String teamId, String albumName, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamAlbumCreateUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("albumname", albumName)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Fixes type to "teamalbum" and sends albumId as teamalbumid. No file is attached; only
     * filesNum goes out, as text.
     */
    public static void uploadTeamZoneAlbum(String userId, String token, String teamId, String albumId, String filesNum, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("filesnum", filesNum)
                .addParams("type", "teamalbum")
                .addParams("teamalbumid", albumId)
                .url(ApiUrls.teamZoneUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void addPhotoPraise(String userId, String token, String zoneId, String action, String matchPhoto, ResultListener resultListener) {
        // zoneId travels twice, in the path and as teamzoneid; + "" only turns a null into "null".
        // With zoneId "42" the request goes to baseUrl + "teamzone/42/thumbsup/", and a non-null
        // matchPhoto adds matchphoto.
        if (matchPhoto != null) {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", token)
                    .addParams("version", VERSION)
                    .addParams("teamzoneid", zoneId + "")
                    .addParams("action", action)
                    .addParams("matchphoto", matchPhoto)
                    .url(ApiUrls.baseUrl + "teamzone/" + zoneId + "/thumbsup/")
                    .build()
                    .execute(new ResultCallback(resultListener));
        } else {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", token)
                    .addParams("version", VERSION)
                    .addParams("teamzoneid", zoneId + "")
                    .addParams("action", action)
                    .url(ApiUrls.baseUrl + "teamzone/" + zoneId + "/thumbsup/")
                    .build()
                    .execute(new ResultCallback(resultListener));
        }
    }

    /**
     * Same URL as addPhotoPraise without matchphoto. The action value is passed through unchanged.
     */
    public static void addPraise(String userId, String token, String zoneId, String action, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("teamzoneid", zoneId + "")
                .addParams("action", action)
                .url(ApiUrls.baseUrl + "teamzone/" + zoneId + "/thumbsup/")
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Four branches from two inputs: isReply adds topersonid, and a non-null matchPhoto adds
     * matchphoto. For example, isReply false with matchPhoto null sends only teamzoneid and
     * content besides the identity fields and version, and toPersonId is dropped whenever isReply
     * is false.
     */
    public static void addDetailComment(String userId, String token, String zoneId, String toPersonId, String commentContent,
                                   String matchPhoto, boolean isReply, ResultListener resultListener) {
        if (isReply) {
            if (matchPhoto != null) {
                OkHttpUtils.post()
                        .addParams("userid", userId)
                        .addParams("token", token)
                        .addParams("version", VERSION)
                        .addParams("teamzoneid", zoneId)
                        .addParams("topersonid", toPersonId)
                        .addParams("content", commentContent)
                        .addParams("matchphoto", matchPhoto)
                        .url(ApiUrls.baseUrl + "teamzone/" + zoneId + "/comment/")
                        .build()
                        .execute(new ResultCallback(resultListener));
            } else {
                OkHttpUtils.post()
                        .addParams("userid", userId)
                        .addParams("token", token)
                        .addParams("version", VERSION)
                        .addParams("teamzoneid", zoneId)
                        .addParams("topersonid", toPersonId)
                        .addParams("content", commentContent)
                        .url(ApiUrls.baseUrl + "teamzone/" + zoneId + "/comment/")
                        .build()
                        .execute(new ResultCallback(resultListener));
            }
        } else if (matchPhoto != null) {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", token)
                    .addParams("version", VERSION)
                    .addParams("teamzoneid", zoneId)
                    .addParams("content", commentContent)
                    .addParams("matchphoto", matchPhoto)
                    .url(ApiUrls.baseUrl + "teamzone/" + zoneId + "/comment/")
                    .build()
                    .execute(new ResultCallback(resultListener));
        } else {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", token)
                    .addParams("version", VERSION)
                    .addParams("teamzoneid", zoneId)
                    .addParams("content", commentContent)
                    .url(ApiUrls.baseUrl + "teamzone/" + zoneId + "/comment/")
                    .build()
                    .execute(new ResultCallback(resultListener));
        }
    }

    /**
     * No teamzoneid field: the zone is named only by the path, while addDetailComment sends it in
     * both places.
     */
    public static void spaceReplyComment(String userId, String token, String zoneId, String content, String toPersonId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("content", content)
                .addParams("topersonid", toPersonId)
                .url(ApiUrls.baseUrl + "teamzone/" + zoneId + "/comment/")
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Posts a single url field with no identity or version fields.
     */
    public static void analysisUrl(String url, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.urlAnalyUrl)
                .addParams("url", url)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * ownerId fills the userid field, and teamid selects the team.
     */
    public static void getMatchType(String ownerId, String userToken, String teamId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", ownerId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .url(ApiUrls.matchTypeUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET to accountCheckUrl carrying only the identity fields and version.
     */
    public static void check(String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.accountCheckUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void leaveTeam(String userId, String userToken, String teamId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .url(ApiUrls.leaveTeamUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET of teamid to teamAlbumListUrl; the album detail and delete calls below switch to
     * albumid.
     */
    public static void teamAlbumList(String userId, String userToken, String teamId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamAlbumListUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same fields as deleteteamalbum, to teamAlbumDetailUrl.
     */
    public static void teamalbumdetail(String userId, String userToken, String albumId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamAlbumDetailUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("albumid", albumId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void deleteteamalbum(String userId, String userToken, String albumId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamAlbumDeleteUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("albumid", albumId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void getMessageSettingList(String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.noticeSettingListUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void cleanAllNotice(String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.noticeCleanAllUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Sends teamid; updateUserCover below uses a different URL and no teamid.
     */
    public static void updateCover(String userId, String userToken, String teamId, String coverUrl, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.teamCoverUpdateUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("coverurl", coverUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void updateUserCover(String userId, String userToken, String coverUrl, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.personCoverUpdateUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("coverurl", coverUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Always sends teaminvitecode. This matches beInviteInterface with withInviteCode true and withPlayer
     * false, minus teamid.
     */
    public static void inviteCode(String userId, String userToken, String method, String data, ResultListener resultListener) {
        GetBuilder builder = OkHttpUtils
                .get()
                .url(ApiUrls.teamBeInvitedJoinUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("jionteamtype", method);
        // Added as a separate statement but unconditionally; method and data are the caller's
        // strings, sent as jionteamtype and teaminvitecode.
        builder.addParams("teaminvitecode", data);
        builder.build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET that names the player by playerid; no teamid is sent.
     */
    public static void deletePlayer(String userId, String token, String playerId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamDeletePlayerUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("playerid", playerId)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * Only identity fields and version, posted to myTeamListUrl.
     */
    public static void getMyteamlist(String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .url(ApiUrls.myTeamListUrl)
                .build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * GET that carries every order input in the query string, including the JSON string under the
     * key auxiliaryserviceJson; use, memo and cdkey are passed through as given.
     */
    public static void clientGroundOrderMake(String userId, String token, String scheduleIds, String use, String memo, String cdkey,
                                     String auxiliaryServiceJson, ResultListener resultListener) {
        OkHttpUtils
                .get()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("scheduleids", scheduleIds)
                .addParams("use", use)
                .addParams("cdkey", cdkey)
                .addParams("memo", memo)
                .addParams("auxiliaryserviceJson", auxiliaryServiceJson)
                .url(ApiUrls.groundClientMakeOrderUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void groundPay(String userId, String token, String orderId, String channel, String extra, String amount,
                                   String clientIp, ResultListener resultListener) {
        PostFormBuilder builder = OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("order_id", orderId)
                .addParams("channel", channel)
                .addParams("amount", amount)
                .addParams("client_ip", clientIp)
                .url(ApiUrls.groundPayUrl);
        // extra is added only when non-empty, the same rule pay uses; amount and client_ip are the
        // caller's strings.
        if (!TextUtils.isEmpty(extra)) {
            builder.addParams("extra", extra);
        }
        builder.build()
                .execute(new ResultCallback(resultListener));

    }

    /**
     * Only identity fields and version, posted to groundIsHaveNoPayOrderUrl.
     */
    public static void isHaveOrder(String userId, String token, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .url(ApiUrls.groundIsHaveNoPayOrderUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void recharge(String userId, String token, int rechargeType, int amount, int rechargeCardId, ResultListener resultListener) {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(ApiUrls.accountRechargeUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("rechargeCardid", String.valueOf(rechargeCardId));
        // rechargeType 1 sends the card id alone; any other type also sends amount, so
        // rechargeType 2 with amount 50 adds amount=50. rechargeType itself is not sent.
        if (rechargeType != 1) {
            builder.addParams("amount", String.valueOf(amount));
        }
        builder.build()
                .execute(new ResultCallback(resultListener));
    }


    public static void getTeamPlayerInfo(String userId, String token, String playerId, String noticeId, boolean isEntry, ResultListener resultListener) {
        GetBuilder builder = OkHttpUtils
                .get()
                .url(ApiUrls.teamPlayerInfoUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("playerid", playerId);
        // noticeId is used only when isEntry is true, and then goes out as persionnoticeid.
        if (isEntry) {
            builder.addParams("persionnoticeid", noticeId);
        }
        builder.build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * isMakeOrder becomes "true" or "false" through String.valueOf.
     */
    public static void groundOrderConfirm(String userId, String token, String ids, boolean isMakeOrder, ResultListener resultListener) {
        OkHttpUtils.get()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("scheduleids", ids)
                .addParams("ismakeorder", String.valueOf(isMakeOrder))
                .url(ApiUrls.groundClientOrderConfirmUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void saveUserInfo(String userId, String userToken, Map<String, String> params,
                                         ResultListener resultListener) {
        PostFormBuilder p = OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION);
        // Each map entry becomes one field after the fixed three, so an empty map sends userid,
        // token and version alone; a null map throws on entrySet before execute.
        for (Map.Entry<String, String> e : params.entrySet()) {
            p.addParams(e.getKey(), e.getValue());
        }
        p.url(ApiUrls.saveUserInfoUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * zoneId goes out under the key id, next to type.
     */
    public static void unBind3rd(String userId, String userToken, String zoneId, String type, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("id", zoneId)
                .addParams("type", type)
                .url(ApiUrls.unbind3rdUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Unlike the other search overload, this one sends no token and puts its fields in a GET
     * query, including teamid.
     */
    public static void search(String userId, int type, String searchInfo, int page, int rows, String teamId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.searchV2Url)
                .addParams("userid", userId)
                .addParams("type", type + "")
                .addParams("version", VERSION)
                .addParams("searchinfo", searchInfo)
                .addParams("page", page + "")
                .addParams("teamid", teamId)
                .addParams("rows", rows + "")
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Posts to a caller-supplied url instead of an ApiUrls entry, with signStr sent as sign.
     */
    public static void loginWeb(String ownerId, String userToken, String url, String signStr, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(url)
                .addParams("userid", ownerId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("sign", signStr)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Posts only userid to userInfoUrl, the URL getUserInfo calls with token, version and
     * targetuserid.
     */
    public static void getCheckChatRegister(String userId, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.userInfoUrl)
                .addParams("userid", userId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same four fields as lineupList, to actionListUrl.
     */
    public static void actionList(String userId, String userToken, String matchId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("matchid", matchId)
                .addParams("version", VERSION)
                .url(ApiUrls.actionListUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * amount is already a String, so String.valueOf only turns a null into "null"; extra then
     * follows the same non-empty rule as groundPay.
     */
    public static void pay(String userId, String userToken, String rechargeCardId, String amount, String clientIp, String channel, String extra, ResultListener resultListener) {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(ApiUrls.rechargePayUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("rechargeCardid", rechargeCardId)
                .addParams("amount", String.valueOf(amount))
                .addParams("client_ip", clientIp)
                .addParams("channel", channel);
        if (!TextUtils.isEmpty(extra)) {
            builder.addParams("extra", extra);
        }
        builder.build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET, so payPassword goes into the query string rather than a form body, unlike setPaypass
     * and updatePaypass, which post it.
     */
    public static void checkPaypassword(String userId, String userToken, String payPassword, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.checkPayPasswordsUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("payPassword", payPassword)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET keyed by playerid to playerBirthdayInfoUrl.
     */
    public static void getPlayerBirthdayInfo(String userId, String userToken, String playerId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.playerBirthdayInfoUrl)
                .addParams("userid", userId)
                .addParams("version", VERSION)
                .addParams("token", userToken)
                .addParams("playerid", playerId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * cupId is sent as couponid.
     */
    public static void getCoupon(String userId, String token, String cupId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.couponPairGetUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("couponid", cupId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Sends phone with no userid or token. bind3rdSetting uses the same URL, adds userid
     * and token, and omits phone.
     */
    public static void bind3rd(Bind3rdRequest bind3rdRequest, ResultListener resultListener) {
        PostFormBuilder p = OkHttpUtils.post()
                .addParams("avaterurl", bind3rdRequest.avaterurl)
                .addParams("deviceid", bind3rdRequest.deviceid)
                .addParams("gender", bind3rdRequest.gender)
                .addParams("id", bind3rdRequest.id)
                .addParams("location", bind3rdRequest.location)
                .addParams("nickname", bind3rdRequest.nickname)
                .addParams("phone", bind3rdRequest.phone)
                .addParams("type", bind3rdRequest.type)
                .addParams("version", VERSION)
                .url(ApiUrls.bind3rdUrl);
        p.build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same URL as bind3rd, with the identity fields in place of phone.
     */
    public static void bind3rdSetting(String userId, String userToken, Bind3rdRequest bind3rdRequest, ResultListener resultListener) {
        PostFormBuilder p = OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("avaterurl", bind3rdRequest.avaterurl)
                .addParams("deviceid", bind3rdRequest.deviceid)
                .addParams("gender", bind3rdRequest.gender)
                .addParams("id", bind3rdRequest.id)
                .addParams("location", bind3rdRequest.location)
                .addParams("nickname", bind3rdRequest.nickname)
                .addParams("type", bind3rdRequest.type)
                .addParams("version", VERSION)
                .url(ApiUrls.bind3rdUrl);
        p.build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Posts type, id and deviceid with no userid or token to appLogin3rdUrl.
     */
    public static void appLogin3rd(String type, String id, String deviceId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("type", type)
                .addParams("id", id)
                .addParams("version", VERSION)
                .addParams("deviceid", deviceId)
                .url(ApiUrls.appLogin3rdUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * limit and currentPage become text with a "" + prefix, while beforeTime is passed as given.
     * votelist and teamZoneDynamic page the same way with limit, currentpage and beforetime.
     */
    public static void getMessageTypeDetailList(String userId, String userToken, String firstNoticeType, int limit, int currentPage,
                                     String beforeTime, ResultListener resultListener) {

        OkHttpUtils.get()
                .url(ApiUrls.noticeListUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("firstnoticetype", firstNoticeType)
                .addParams("limit", "" + limit)
                .addParams("currentpage", "" + currentPage)
                .addParams("beforetime", beforeTime)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * The caller's map is the entire form: no userid, token or version is added here.
     */
    public static void saveTalkTalk(Map<String, String> p, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.ugcTalkSaveUrl)
                .params(p)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Like loginWeb, posts to a caller-supplied url, here with only the identity fields and
     * version.
     */
    public static void scanTeamInfo(String userId, String userToken, String url, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(url)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same four fields as teamInfo, by GET to teamIndexUrl.
     */
    public static void index(String userId, String userToken, String teamId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamIndexUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same four fields as teamInfo, by GET to teamInvitePlayersPageUrl.
     */
    public static void getInviteInfo(String userId, String userToken, String teamId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamInvitePlayersPageUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * cdkey goes out in the query string of a GET.
     */
    public static void conversionCoupon(String userId, String userToken, String cdkey, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.couponPairCdkeyUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("cdkey", cdkey)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Asynchronous twin of getChatUserLogoUrl with the same three fields and no version.
     */
    public static void getChatUserLogo(String userId, String userToken, String userIds, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.chatUsersUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("userids", userIds)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * 同步请求，失败时返回空字符串
     */
    public static String getChatUserLogoUrl(String userId, String userToken, String userIds) {
        String result;
        try {
            // execute() without a callback blocks the calling thread until the reply arrives, so
            // on Android this cannot run on the main thread, where the platform rejects network
            // access. The body is read whatever the HTTP status.
            result = OkHttpUtils.post()
                    .url(ApiUrls.chatUsersUrl)
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("userids", userIds)
                    .build()
                    .execute()
                    .body()
                    .string();
        } catch (IOException e) {
            // Only IOException leads here; no toast is shown, unlike failures routed through
            // ResultCallback, and other exceptions pass to the caller.
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * No fields at all, like getNowTime.
     */
    public static void getAdvertList(ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.advertListUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * teamId is a long made text through String.valueOf, as are limit and currentPage.
     */
    public static void votelist(String userId, String userToken, long teamId, int limit, int currentPage, String beforeTime,
                                   ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.voteListUrl)
                .addParams("userid", userId)
                .addParams("version", VERSION)
                .addParams("token", userToken)
                .addParams("teamid", String.valueOf(teamId))
                .addParams("limit", String.valueOf(limit))
                .addParams("currentpage", String.valueOf(currentPage))
                .addParams("beforetime", beforeTime)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * id, point and filesNum are numbers made text through String.valueOf, while urls is one
     * caller-built string.
     */
    public static void editGroundComment(String userId, String userToken, long id, String desc, int point, String urls, int filesNum,
                                       ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("id", String.valueOf(id))
                .addParams("desc", desc)
                .addParams("point", String.valueOf(point))
                .addParams("urls", urls)
                .addParams("filesnum", String.valueOf(filesNum))
                .url(ApiUrls.groundZoneEditUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * voteItemIds is one string, so several choices must already be joined by the caller.
     */
    public static void voting(String userId, String userToken, long voteId, String voteItemIds, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.votingUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("voteid", String.valueOf(voteId))
                .addParams("version", VERSION)
                .addParams("voteitemids", voteItemIds)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Takes a File rather than a path and sends no version field.
     */
    public static void upLoadVideo(String userId, String userToken, File file, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.videoSaveUrl)
                .addFile("file", file.getName(), file)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET that carries the comment content in the query string.
     */
    public static void commentVote(String userId, String userToken, String content, long voteId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.voteCommentUrl)
                .addParams("userid", userId)
                .addParams("version", VERSION)
                .addParams("token", userToken)
                .addParams("content", content)
                .addParams("voteid", String.valueOf(voteId))
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * showName and point are ints made text with a "" + prefix, e.g. a point of 4 becomes "4";
     * urls is one caller-built string.
     */
    public static void addGroundComment(String userId, String userToken, String groundId, String desc, int showName, int point,
                                        String urls, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("groundid", groundId)
                .addParams("desc", desc)
                .addParams("showname", "" + showName)
                .addParams("point", "" + point)
                .addParams("urls", urls)
                .url(ApiUrls.groundZoneAddUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * The path is built from teamZoneUrl, so zoneId "15" targets teamZoneUrl + "/15/img". isorigin
     * is set after url, which the builder accepts.
     */
    public static void uploadTeamzoneImage(String userId, String userToken, String filePath, String zoneId, int isOrigin,
                                       ResultListener resultListener) {
        File file = new File(filePath);
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addFile("file", file.getName(), file)
                .url(ApiUrls.teamZoneUrl + "/" + zoneId + "/img")
                .addParams("isorigin", String.valueOf(isOrigin))
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * 直接用 OkHttpClient 上传图片，请求体包装后可回调上传进度
     */
    public static void uploadImageProgress(String userId, String userToken, String filePath, String zoneId,
                                                   HttpResultCallback uploadListener, ProgressListener progressListener) {
        // The path is not checked here. A missing or unreadable file fails only when OkHttp writes
        // the body, and that failure goes to HttpCallbackAdapter.
        File file = new File(filePath);
        // The FORM type makes the body multipart/form-data, so the server receives the file and
        // the fields as named parts.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        // Unlike uploadTeamzoneImage, this path sends no version or isorigin field.
        builder.addFormDataPart("userid", userId);
        builder.addFormDataPart("token", userToken);
        // The multipart body is wrapped in ProgressRequestBody together with progressListener
        // before it is posted to the same per-zone image address uploadTeamzoneImage uses.
        Request.Builder requestBuilder = new Request.Builder()
                .url(ApiUrls.teamZoneUrl + "/" + zoneId + "/img")
                .post(new ProgressRequestBody(builder.build(), progressListener));
        // The request runs on the OkHttp client that OkHttpUtils holds, so it shares that client's
        // settings. Its outcome goes to HttpCallbackAdapter around uploadListener, not to a
        // ResultCallback.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(requestBuilder.build()).enqueue(new HttpCallbackAdapter(uploadListener));
    }

    /**
     * Same URL as verifyRegister, but it identifies the user by userid and token instead of phone.
     */
    public static void verifyRegisterWithToken(String deviceId, String userId, String userToken, String securityCode,
                                          ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.verifyRegisterUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("deviceid", deviceId)
                .addParams("version", VERSION)
                .addParams("securitycode", securityCode)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * orderName is sent under the mixed-case key orderName, together with teamid and matchid.
     */
    public static void playerGroupListForMatch(String userId, String userToken, String teamId, String orderName, String matchId,
                                       ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("teamid", teamId)
                .addParams("orderName", orderName)
                .addParams("matchid", matchId)
                .addParams("version", VERSION)
                .url(ApiUrls.playerGroupListUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * uploadTeamSpace, addComment, uploadTeamZone and getTeamzone all target
     * teamZoneUrl and differ only in their fields.
     */
    public static void uploadTeamSpace(String userId, String userToken, String teamId, String desc, String type, String filesNum,
                                   ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("teamid", teamId)
                .addParams("desc", desc)
                .addParams("filesnum", filesNum)
                .addParams("type", type)
                .addParams("version", VERSION)
                .url(ApiUrls.teamZoneUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * This overload posts matchid, matchtime and desc to teamZoneUrl; the four-argument addComment
     * below posts content to a per-zone comment path. "" + userId turns a null into "null".
     */
    public static void addComment(String userId, String userToken, String teamId, String type, String matchId,
                                        String matchTime, String desc, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", "" + userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("type", type)
                .addParams("matchid", matchId)
                .addParams("matchtime", matchTime)
                .addParams("desc", desc)
                .url(ApiUrls.teamZoneUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET, so every player detail, phone included, goes into the query string.
     */
    public static void createPlayer(String userId, String userToken, String teamId, String remarkName, String no,
                                  String position, String phone, String role, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamCreatePlayerUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("remarkname", remarkName)
                .addParams("no", no)
                .addParams("position", position)
                .addParams("phone", phone)
                .addParams("role", role)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void launchOrModificationVote(String userId, String userToken, String teamId, String voteId, String type, String matchId,
                                  String title, String awardsYear, String remarks, String endingTime, String showName,
                                  String selectedMore, String itemArray, ResultListener resultListener) {
        GetBuilder builder = OkHttpUtils.get()
                .url(ApiUrls.voteSaveUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("type", type);
        // voteid, matchid and awardsyear are each added only when non-empty; for example, an empty
        // voteId with matchId "9" sends matchid but no voteid.
        if (!TextUtils.isEmpty(voteId)) {
            builder.addParams("voteid", voteId);
        }
        if (!TextUtils.isEmpty(matchId)) {
            builder.addParams("matchid", matchId);
        }
        if (!TextUtils.isEmpty(awardsYear)) {
            builder.addParams("awardsyear", awardsYear);
        }
        // The remaining fields, version among them, are added every time after the optional ones;
        // itemArray keeps its mixed-case key.
        builder.addParams("teamid", teamId)
                .addParams("title", title)
                .addParams("remarks", remarks)
                .addParams("endingtime", endingTime)
                .addParams("showname", showName)
                .addParams("selectedmore", selectedMore)
                .addParams("version", VERSION)
                .addParams("itemArray", itemArray)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * id is a long made text with a "" + prefix; event is passed as given.
     */
    public static void deleteAction(String userId, String userToken, String teamId, String matchId, long id, String event,
                                        ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("matchid", matchId)
                .addParams("id", "" + id)
                .addParams("event", event)
                .url(ApiUrls.deleteActionUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same paging trio as getMessageTypeDetailList, plus teamid and type.
     */
    public static void teamZoneDynamic(String userId, String userToken, String teamId, String type, int limit, int currentPage,
                                         String beforeTime, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamZoneDynamicsListUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("type", type)
                .addParams("limit", "" + limit)
                .addParams("currentpage", "" + currentPage)
                .addParams("beforetime", beforeTime)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Multipart POST like uploadAvatar, with teamid added; the file part keeps the file's own
     * name.
     */
    public static void saveTeamlogo(String userId, String userToken, String teamId, String logoFilePath, ResultListener resultListener) {
        File file = new File(logoFilePath);
        LogUtil.log("saveTeamlogo", "file:", ": " + file.getTotalSpace());
        OkHttpUtils.post()
                .addFile("file", file.getName(), file)
                .addParams("version", VERSION)
                .url(ApiUrls.saveTeamLogoUrl)
                .addParams("teamid", teamId)
                .addParams("token", userToken)
                .addParams("userid", userId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET on teamZoneUrl, the URL the upload methods post to. isMatchComment is a string passed as
     * ismatchcomment.
     */
    public static void getTeamzone(String userId, String userToken, String type, String matchId, String isMatchComment,
                                    ResultListener resultListener) {
        OkHttpUtils.get()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .addParams("type", type)
                .addParams("ismatchcomment", isMatchComment)
                .url(ApiUrls.teamZoneUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same fields as uploadTeamSpace plus matchid.
     */
    public static void uploadTeamZone(String userId, String userToken, String teamId, String desc, String type,
                                                 String matchId, String filesNum, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("desc", desc)
                .addParams("filesnum", filesNum)
                .addParams("type", type)
                .addParams("matchid", matchId)
                .url(ApiUrls.teamZoneUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * isClear goes out as "true" or "false", under the key iscleaer.
     */
    public static void getNewOrQuitTeamPlayerList(String userId, String userToken, String teamId, String type, boolean isClear,
                                       ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamOutPlayerUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("type", type)
                .addParams("iscleaer", "" + isClear)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same pattern as saveUserInfo: the caller's entries follow the fixed fields, and a null
     * map throws.
     */
    public static void editTeamPlayer(String userId, String userToken, Map<String, String> params, ResultListener resultListener) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(ApiUrls.teamEditPlayerUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        builder.build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Sends the same fields as addDetailComment with isReply true and a null matchPhoto.
     */
    public static void replyComment(String userId, String userToken, String zoneId, String toPersonId, String content,
                                        ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamzoneid", zoneId)
                .addParams("topersonid", toPersonId)
                .addParams("content", content)
                .url(ApiUrls.baseUrl + "teamzone/" + zoneId + "/comment/")
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * voteId is a long made text through String.valueOf; cancelVote sends the same fields to
     * cancelVoteUrl.
     */
    public static void getVoteDetail(String userId, String userToken, long voteId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.voteDetailUrl)
                .addParams("userid", userId)
                .addParams("version", VERSION)
                .addParams("token", userToken)
                .addParams("voteid", String.valueOf(voteId))
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void cancelVote(String userId, String userToken, long voteId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.cancelVoteUrl)
                .addParams("userid", userId)
                .addParams("version", VERSION)
                .addParams("token", userToken)
                .addParams("voteid", String.valueOf(voteId))
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * voteCommentId is a long made text through String.valueOf and sent as votecommentid.
     */
    public static void delvoteComment(String userId, String userToken, long voteCommentId, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.voteDeleteCommentUrl)
                .addParams("userid", userId)
                .addParams("version", VERSION)
                .addParams("token", userToken)
                .addParams("votecommentid", String.valueOf(voteCommentId))
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void birthdayComment(String userId, String userToken, String playerId, String type, String content,
                                        ResultListener resultListener) {
        GetBuilder builder = OkHttpUtils.get()
                .url(ApiUrls.birthdayBlessingUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("playerid", playerId)
                .addParams("version", VERSION);
        // type is sent in both branches; content is added only when non-empty, so an empty content
        // yields a request carrying type alone.
        if (TextUtils.isEmpty(content)) {
            builder.addParams("type", type);
        } else {
            builder.addParams("type", type).addParams("content", content);
        }
        builder.build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Like spaceReplyComment without topersonid. The zone again travels only in the path.
     */
    public static void addComment(String userId, String userToken, String zoneId, String content, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("content", content)
                .url(ApiUrls.baseUrl + "teamzone/" + zoneId + "/comment/")
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void getMessageCount(String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.noticeTypePullUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void getPhoneDetail(String userId, String userToken, String zoneId, String matchPhotoId, ResultListener resultListener) {
        // Same null-only rule as deleteDetailZone: "" is still sent as matchphotoid.
        if (matchPhotoId != null) {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("zoneid", zoneId)
                    .addParams("matchphotoid", matchPhotoId)
                    .url(ApiUrls.zoneDetailUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        } else {
            OkHttpUtils.post()
                    .addParams("userid", userId)
                    .addParams("token", userToken)
                    .addParams("version", VERSION)
                    .addParams("zoneid", zoneId)
                    .url(ApiUrls.zoneDetailUrl)
                    .build()
                    .execute(new ResultCallback(resultListener));
        }
    }

    /**
     * GET to accountBalanceUrl with only the identity fields and version.
     */
    public static void balance(String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.accountBalanceUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * playerId goes out as mvpplayerid; getMvps sends the same fields without it to getMvpsUrl.
     */
    public static void setMvps(String userId, String token, String matchId, String playerId, ResultListener resultListener) {

        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .addParams("mvpplayerid", playerId)
                .url(ApiUrls.setMvpsUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * No version, like the other chat calls, getChatUserLogo and getChatUserLogoUrl.
     */
    public static void getChatUser(String userId, String userToken, ResultListener resultListener) {
        OkHttpUtils.post()
                .url(ApiUrls.chatTokenUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    public static void getMvps(String userId, String token, String matchId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .url(ApiUrls.getMvpsUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * year is a caller string sent as given, next to teamid.
     */
    public static void matchData(String userId, String token, String teamId, String year, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("year", year)
                .url(ApiUrls.matchDataUrl)
                .build()
                .execute(new ResultCallback(resultListener));


    }

    /**
     * firstNoticeType and status are strings sent in the query string of a GET.
     */
    public static void setMessageType(String userId, String userToken, String firstNoticeType, String status,
                                           ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.noticeSettingUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("firstnoticetype", firstNoticeType)
                .addParams("status", status)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Same four fields as lineupList, to endMatchUrl.
     */
    public static void endMatch(String userId, String userToken, String matchId, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("matchid", matchId)
                .url(ApiUrls.endMatchUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET that needs both teamid and noticeid.
     */
    public static void getNoticeDetail(String userId, String userToken, String teamId, String noticeId,
                                           ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.teamNoticeDetailUrl)
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("teamid", teamId)
                .addParams("noticeid", noticeId)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Posts to zoneActionUrl like deleteDetailZone, but names its target id instead of zoneid.
     */
    public static void deleteZoneComment(String userId, String userToken, String id, ResultListener resultListener) {
        OkHttpUtils.post()
                .addParams("userid", userId)
                .addParams("token", userToken)
                .addParams("version", VERSION)
                .addParams("id", id)
                .url(ApiUrls.zoneActionUrl)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * GET to voteAnnualPlayerUrl with teamid and year.
     */
    public static void getYearPlayerList(String userId, String userToken, String teamId, String year, ResultListener resultListener) {
        OkHttpUtils.get()
                .url(ApiUrls.voteAnnualPlayerUrl)
                .addParams("userid", userId)
                .addParams("version", VERSION)
                .addParams("token", userToken)
                .addParams("teamid", teamId)
                .addParams("year", year)
                .build()
                .execute(new ResultCallback(resultListener));
    }

    /**
     * Adapts the OkHttpUtils StringCallback to ResultListener. Each request gets its own instance,
     * which holds only the listener; the listener may be null when the caller wants no result.
     */
    public static class ResultCallback extends StringCallback {
        private ResultListener resultListener;

        public ResultCallback(ResultListener listener) {
            this.resultListener = listener;
        }

        /**
         * Logs the body under TAG, then reports it as a success.
         */
        @Override
        public void onResponse(String arg0, int id) {
            LogUtil.log(TAG, "", "arg0:" + arg0);

            // A null body skips the listener entirely. ok only reflects that a body arrived, so
            // any error code inside the body is for the listener to parse.
            if (arg0 != null) {
                if (resultListener != null) {
                    resultListener.onResult(true, arg0);
                }
            }
        }

        /**
         * handleNetError runs first, so the toast appears before the listener hears (false, null).
         * The listener receives neither the exception nor a body, only the false flag.
         */
        @Override
        public void onError(Call arg0, Exception e, int id) {
            LogUtil.log("onError", "", "e:" + e);

            handleNetError(e);

            if (resultListener != null) {
                resultListener.onResult(false, null);
            }
        }
    }

    /**
     * When UpdateChecker reports a network, every exception type ends in toast_nettimeout_str, so
     * a SocketTimeoutException while online shows that string; only the no-network case shows
     * toast_neterror_str.
     */
    public static void handleNetError(Exception e) {
        if (UpdateChecker.isNetworkAvailable()) {
            if (e instanceof SocketTimeoutException) {
                ToastUtils.showToast(R.string.toast_nettimeout_str);
            } else if (e instanceof RuntimeException) {
                ToastUtils.showToast(R.string.toast_nettimeout_str);
            } else {
                ToastUtils.showToast(R.string.toast_nettimeout_str);
            }
        } else {
            ToastUtils.showToast(R.string.toast_neterror_str);
        }
    }

    /**
     * The callback every asynchronous request here ends in: ok is true with the raw body, or false
     * with a null response after handleNetError has shown a toast. Callers must check ok before
     * reading response.
     */
    public interface ResultListener {
        void onResult(boolean ok, String response);
    }
}
