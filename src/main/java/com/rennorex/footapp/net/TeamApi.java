/*
 * Static wrappers for the team and cup endpoints in ApiUrls. Each one builds a GET or POST request
 * with OkHttpUtils from its arguments plus a fixed version parameter. Every request runs through
 * StringApiCallback, which turns the library's response or error into at most one
 * ApiCallback.onResult call and shows a toast through handleNetError when a request fails. The
 * only state kept between calls is the version constant; callers pass their own user id and token
 * wherever an endpoint takes them.
 */
package com.rennorex.footapp.net;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.UpdateChecker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.SocketTimeoutException;

import okhttp3.Call;

public class TeamApi {
    /**
     * Client version string, added as the version parameter on every request below.
     */
    private static String version = "1.9.0";

    /**
     * Picks a toast for a failed request. With the network up, a timeout or any RuntimeException
     * shows the timeout message and other exceptions show nothing. With no network, the network
     * error message shows whatever e is.
     */
    public static void handleNetError(Exception e){
        if(UpdateChecker.isNetworkAvailable()){//检测网络是否连接

            if(e instanceof SocketTimeoutException){
                ToastUtils.showToast(R.string.toast_nettimeout_str);
            }else if(e instanceof RuntimeException){
                ToastUtils.showToast(R.string.toast_nettimeout_str);
            }
        }else{
            ToastUtils.showToast(R.string.toast_neterror_str);
        }
    }

    /**
     * Adapts OkHttpUtils' StringCallback to ApiCallback. A null ApiCallback is allowed and simply
     * skips delivery.
     */
    public static class StringApiCallback extends StringCallback {
        private ApiCallback callback;

        public StringApiCallback (ApiCallback callback) {
            this.callback = callback;
        }

        /**
         * A non-null body goes to onResult(true, body). A null body produces no callback at all,
         * so the caller hears nothing.
         */
        @Override
        public void onResponse(String arg0, int id) {
            LogUtil.log("onResponse","","arg0:"+arg0);
            if(arg0 != null) {
                if (callback != null) {
                    callback.onResult(true, arg0);
                }
            }
        }

        /**
         * Shows the toast first, then reports onResult(false, null), so the message argument is
         * null on every failure.
         */
        @Override
        public void onError(Call arg0, Exception e, int arg2) {
            LogUtil.log("onError","","e:"+e);
            handleNetError(e);
            if (callback != null)
                callback.onResult(false, null);
        }
    }

    /**
     * result is true with the raw response text, or false with null after onError.
     */
    public interface ApiCallback {
        public void onResult(boolean result, String message);
    }

    /**
     * Sends userId under the cupid key, together with version, as a GET.
     */
    public static void getCupInfo(String userId, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupMatchNowUrl)
                .addParams("cupid", userId)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * rows is sent as its decimal string; for example, 20 becomes "20".
     */
    public static void listTeamsByCity(String userId, String token, String city, int rows, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupListUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("city", city)
                .addParams("rows", "" + rows)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * The GET is built in two steps so that the body fields can depend on replyType.
     */
    public static void postPhotoComment(String userId, String token, String photoId, int replyType, String content, String toPersonId, boolean hasToPerson, ApiCallback callback) {
        GetBuilder request = OkHttpUtils.get()
                .url(ApiUrls.cupAlbumPhotoCommentAddUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("photoid", photoId)
                .addParams("type", ""+replyType);

        // replyType 1 sends no content at all. Any other type sends content, and adds topersonid
        // only when hasToPerson is true. For example, type 2 with hasToPerson false sends content
        // but leaves toPersonId out.
        if(replyType != 1) {
            if (hasToPerson) {
                request.addParams("content", content);
                request.addParams("topersonid", toPersonId);
            } else {
                request.addParams("content", content);
            }
        }
        request.build().execute(new StringApiCallback(callback));
    }

    /**
     * Sends code, with the user's credentials, to ApiUrls.cupCodeCheckUrl.
     */
    public static void verifyCode(String userId, String token, String code, ApiCallback callback) {
        OkHttpUtils.get()
                .url(ApiUrls.cupCodeCheckUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("code", code)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * Sends cupid and teamid, with credentials, to ApiUrls.cupPlayerApplyListUrl.
     */
    public static void addTeamToCup(String userId, String token, String cupId, String teamId, ApiCallback callback) {
        OkHttpUtils.get()
                .url(ApiUrls.cupPlayerApplyListUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("cupid", cupId)
                .addParams("teamid", teamId)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * filePath travels as a plain form value named photos, not as a file part.
     */
    public static void uploadPhotos(String userId, String token, String albumId, String matchId, String cupId, String uploadType, String filePath, ApiCallback callback) {
        PostFormBuilder request = OkHttpUtils.post()
                .url(ApiUrls.cupAlbumPhotoUploadUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("photos", filePath);
        // uploadType picks which single id is sent: matchid, albumid or cupid. Any other value
        // sends none of them. uploadType must be non-null, because a switch on a null String
        // throws NullPointerException.
        switch(uploadType) {
            case "matchid":
                request.addParams("matchid", matchId);
                break;
            case "albumid":
                request.addParams("albumid", albumId);
                break;
            case "cupid":
                request.addParams("cupid", cupId);
                break;
        }
        request.build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * POST whose form keys differ from some argument names: players goes out as users and manager
     * as leader.
     */
    public static void updateTeamStatus(String userId, String token, String cupId, String teamId, String status, String players, String coach, String manager, String doctor, ApiCallback callback) {
        OkHttpUtils.post()
                .url(ApiUrls.cupTeamApplyUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("cupid", cupId)
                .addParams("teamid", teamId)
                .addParams("status", status)
                .addParams("users", players)
                .addParams("coach", coach)
                .addParams("leader", manager)
                .addParams("doctor", doctor)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * POST of the whole competition form, with several keys renamed on the way. For example,
     * teamId is sent as code, contacts as linkmanjson, awards as awardjson and teamCount as
     * teamnum.
     */
    public static void createCompetition(String userId, String token, String teamId, String logo, String name, String host, String type, String areaid, String areaname, String matchType,
                                 String undertaker, String ground, String beginDate, String endDate, String contacts, String awards, String teamCount,
                                 String desc, ApiCallback callback) {
        OkHttpUtils.post()
                .url(ApiUrls.cupCreateUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("code", teamId)
                .addParams("logo", logo)
                .addParams("name", name)
                .addParams("host", host)
                .addParams("type", type)
                .addParams("areaid", areaid)
                .addParams("areaname", areaname)
                .addParams("matchtype", matchType)
                .addParams("undertakers", undertaker)
                .addParams("grounds", ground)
                .addParams("starttime", beginDate)
                .addParams("endtime", endDate)
                .addParams("linkmanjson", contacts)
                .addParams("awardjson", awards)
                .addParams("teamnum", teamCount)
                .addParams("cupinfo", desc)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * GET without credentials: only matchid and version are sent.
     */
    public static void getMatchDetail(String matchId, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupMatchLineupUrl)
                .addParams("matchid", matchId)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * Sends cupid, with the user's credentials, to ApiUrls.cupInfoUrl.
     */
    public static void getCupMembers(String userId, String token, String cupId, ApiCallback callback) {
        OkHttpUtils.get()
                .url(ApiUrls.cupInfoUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("cupid", cupId)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * Sends cupid and teamid, with credentials, to ApiUrls.cupTeamInfoUrl as a GET.
     */
    public static void removeCupTeam(String userId, String token, String cupId, String teamId, ApiCallback callback) {
        OkHttpUtils.get()
                .url(ApiUrls.cupTeamInfoUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("cupid", cupId)
                .addParams("teamid", teamId)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * Needs only the match id; no user id or token is sent.
     */
    public static void getMatchPhotos(String matchId, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupMatchAlbumUrl)
                .addParams("matchid", matchId)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * GET to ApiUrls.cupTeamListUrl with the cup id and the user's credentials.
     */
    public static void getCupSchedule(String userId, String token, String cupId, ApiCallback callback) {
        OkHttpUtils.get()
                .url(ApiUrls.cupTeamListUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("cupid", cupId)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * photoIds is passed through as one string, so any joining of several ids is up to the caller.
     */
    public static void deleteAlbumPhotos(String userId, String token, String albumId, String photoIds, ApiCallback callback) {
        OkHttpUtils.get()
                .url(ApiUrls.cupAlbumPhotoDelAltUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("albumid", albumId)
                .addParams("photoids", photoIds)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * GET of ApiUrls.cupTeamRankUrl for one cup, without credentials.
     */
    public static void getCupDetail(String cupId, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupTeamRankUrl)
                .addParams("cupid", cupId)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * GET of ApiUrls.cupTeamAdminListUrl for one cup, with credentials.
     */
    public static void getCupTeams(String userId, String token, String cupId, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupTeamAdminListUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("cupid", cupId)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * newName goes out under the name key, together with cupid, to ApiUrls.cupAlbumCreateUrl.
     */
    public static void renameCup(String userId, String token, String cupId, String newName, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupAlbumCreateUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("version", version)
                .addParams("cupid", cupId)
                .addParams("name", newName)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * GET of ApiUrls.cupPlayerRankUrl for one cup, without credentials.
     */
    public static void getCupRanking(String cupId, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupPlayerRankUrl)
                .addParams("cupid", cupId)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * roundId is sent as isout and roundCount as round_order, both exactly as the strings given.
     */
    public static void getRoundMatches(String cupId, String roundId, String roundCount, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupMatchListUrl)
                .addParams("cupid", cupId)
                .addParams("isout", roundId)
                .addParams("round_order", roundCount)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * The target album id and the photo id string go to ApiUrls.cupAlbumPhotoDelUrl as albumid and
     * photoids.
     */
    public static void movePhotosToAlbum(String userId, String token, String targetAlbumId, String data, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupAlbumPhotoDelUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("albumid", targetAlbumId)
                .addParams("photoids", data)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }


    /**
     * GET of ApiUrls.cupAlbumListUrl keyed by cupid, without credentials.
     */
    public static void getCupGroups(String cupId, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupAlbumListUrl)
                .addParams("cupid", cupId)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * Sent to ApiUrls.matchInfoAltUrl as a POST form rather than a query string.
     */
    public static void getMatchStats(String userId, String token, String matchId,ApiCallback callback) {
        OkHttpUtils
                .post()
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("matchid", matchId)
                .addParams("version", version)
                .url(ApiUrls.matchInfoAltUrl)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * Fetches one item by id from ApiUrls.cupAlbumPhotoDetailUrl, with credentials.
     */
    public static void getRecordById(String userId, String token, String id, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupAlbumPhotoDetailUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("id", id)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * Sends id, with credentials, to ApiUrls.cupAlbumPhotoCommentDelUrl.
     */
    public static void deleteRecordById(String userId, String token, String id, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupAlbumPhotoCommentDelUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("id", id)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }

    /**
     * Sends id, with credentials, to ApiUrls.cupAlbumDelUrl; only the id selects the target.
     */
    public static void approveRecordById(String userId, String token, String id, ApiCallback callback) {
        OkHttpUtils
                .get()
                .url(ApiUrls.cupAlbumDelUrl)
                .addParams("userid", userId)
                .addParams("token", token)
                .addParams("id", id)
                .addParams("version", version)
                .build()
                .execute(new StringApiCallback(callback));
    }
}
