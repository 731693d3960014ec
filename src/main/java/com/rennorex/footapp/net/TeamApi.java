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

/**
 * Static wrappers for the cup and team requests. Each request carries the version field and hands
 * its reply to a StringApiCallback.
 */
public class TeamApi {
    /**
     * Sent as the version parameter on every request in this class.
     */
    private static String version = "1.9.0";

    /**
     * On a connected device, a toast appears only for a SocketTimeoutException or a
     * RuntimeException, and both get the timeout text. Other exceptions show nothing. Offline, the
     * network error text is shown whatever the exception.
     */
    public static void handleNetError(Exception e){
        if(UpdateChecker.isNetworkConnected()){//检测网络是否连接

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
     * Adapts the string reply to ApiCallback. The wrapped callback may be null, in which case
     * replies are dropped.
     */
    public static class StringApiCallback extends StringCallback {
        private ApiCallback callback;

        public StringApiCallback (ApiCallback callback) {
            this.callback = callback;
        }

        /**
         * A true result only means a body arrived. Its content is not checked here, so callers
         * must read any server status themselves. A null body calls nothing at all.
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
         * Shows the network toast first, then reports false with a null message. Callers must not
         * read the message on failure.
         */
        @Override
        public void onError(Call arg0, Exception e, int arg2) {
            LogUtil.log("onError","","e:"+e);
            handleNetError(e);
            if (callback != null)
                callback.onResult(false, null);
        }
    }

    public interface ApiCallback {
        public void onResult(boolean result, String message);
    }

    public static void getCupInfo(String userId, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupMatchNowUrl)
                .a("cupid", userId)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }

    /**
     * rows is sent as text, e.g. 20 becomes "20".
     */
    public static void listTeamsByCity(String userId, String token, String city, int rows, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupListUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("city", city)
                .a("rows", "" + rows)
                .a()
                .b(new StringApiCallback(callback));
    }

    /**
     * Type 1 sends no content. Any other type sends content, and also sends topersonid when
     * hasToPerson is true.
     */
    public static void postPhotoComment(String userId, String token, String photoId, int replyType, String content, String toPersonId, boolean hasToPerson, ApiCallback callback) {
        GetBuilder request = OkHttpUtils.d()
                .a(ApiUrls.cupAlbumPhotoCommentAddUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("photoid", photoId)
                .a("type", ""+replyType);

        if(replyType != 1) {
            if (hasToPerson) {
                request.a("content", content);
                request.a("topersonid", toPersonId);
            } else {
                request.a("content", content);
            }
        }
        request.a().b(new StringApiCallback(callback));
    }

    public static void verifyCode(String userId, String token, String code, ApiCallback callback) {
        OkHttpUtils.d()
                .a(ApiUrls.cupCodeCheckUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("code", code)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void addTeamToCup(String userId, String token, String cupId, String teamId, ApiCallback callback) {
        OkHttpUtils.d()
                .a(ApiUrls.cupPlayerApplyListUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("cupid", cupId)
                .a("teamid", teamId)
                .a()
                .b(new StringApiCallback(callback));
    }

    /**
     * uploadType picks the one id field sent beside photos: matchid, albumid or cupid. Any other
     * value adds none. A null uploadType throws NullPointerException at the switch.
     */
    public static void uploadPhotos(String userId, String token, String albumId, String matchId, String cupId, String uploadType, String filePath, ApiCallback callback) {
        PostFormBuilder request = OkHttpUtils.e()
                .a(ApiUrls.cupAlbumPhotoUploadUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("photos", filePath);
        switch(uploadType) {
            case "matchid":
                request.a("matchid", matchId);
                break;
            case "albumid":
                request.a("albumid", albumId);
                break;
            case "cupid":
                request.a("cupid", cupId);
                break;
        }
        request.a()
                .b(new StringApiCallback(callback));
    }

    /**
     * players goes under the key users, and manager goes under leader.
     */
    public static void updateTeamStatus(String userId, String token, String cupId, String teamId, String status, String players, String coach, String manager, String doctor, ApiCallback callback) {
        OkHttpUtils.e()
                .a(ApiUrls.cupTeamApplyUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("cupid", cupId)
                .a("teamid", teamId)
                .a("status", status)
                .a("users", players)
                .a("coach", coach)
                .a("leader", manager)
                .a("doctor", doctor)
                .a()
                .b(new StringApiCallback(callback));
    }

    /**
     * Several keys differ from the parameter names: undertaker as undertakers, ground as grounds,
     * beginDate and endDate as starttime and endtime, contacts as linkmanjson, awards as
     * awardjson, teamCount as teamnum, desc as cupinfo. Every value is a String, so counts and
     * JSON must already be formatted by the caller.
     */
    public static void createCup(String userId, String token, String teamId, String logo, String name, String host, String type, String areaid, String areaname, String matchType,
                                 String undertaker, String ground, String beginDate, String endDate, String contacts, String awards, String teamCount,
                                 String desc, ApiCallback callback) {
        OkHttpUtils.e()
                .a(ApiUrls.cupCreateUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("code", teamId)
                .a("logo", logo)
                .a("name", name)
                .a("host", host)
                .a("type", type)
                .a("areaid", areaid)
                .a("areaname", areaname)
                .a("matchtype", matchType)
                .a("undertakers", undertaker)
                .a("grounds", ground)
                .a("starttime", beginDate)
                .a("endtime", endDate)
                .a("linkmanjson", contacts)
                .a("awardjson", awards)
                .a("teamnum", teamCount)
                .a("cupinfo", desc)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void getMatchDetail(String matchId, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupMatchLineupUrl)
                .a("matchid", matchId)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void getCupMembers(String userId, String token, String cupId, ApiCallback callback) {
        OkHttpUtils.d()
                .a(ApiUrls.cupInfoUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("cupid", cupId)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void removeCupTeam(String userId, String token, String cupId, String teamId, ApiCallback callback) {
        OkHttpUtils.d()
                .a(ApiUrls.cupTeamInfoUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("cupid", cupId)
                .a("teamid", teamId)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void getMatchPhotos(String matchId, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupMatchAlbumUrl)
                .a("matchid", matchId)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void getCupSchedule(String userId, String token, String cupId, ApiCallback callback) {
        OkHttpUtils.d()
                .a(ApiUrls.cupTeamListUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("cupid", cupId)
                .a()
                .b(new StringApiCallback(callback));
    }

    /**
     * All photo ids travel in the single photoids field.
     */
    public static void deleteAlbumPhotos(String userId, String token, String albumId, String photoIds, ApiCallback callback) {
        OkHttpUtils.d()
                .a(ApiUrls.cupAlbumPhotoDelAltUrl)
                .a("userid", userId)
                .a("token", token)
                .a("albumid", albumId)
                .a("photoids", photoIds)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void getCupDetail(String cupId, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupTeamRankUrl)
                .a("cupid", cupId)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void getCupTeams(String userId, String token, String cupId, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupTeamAdminListUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("cupid", cupId)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void renameCup(String userId, String token, String cupId, String newName, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupAlbumCreateUrl)
                .a("userid", userId)
                .a("token", token)
                .a("version", version)
                .a("cupid", cupId)
                .a("name", newName)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void getCupRanking(String cupId, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupPlayerRankUrl)
                .a("cupid", cupId)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }

    /**
     * roundId goes under isout, and roundCount goes under round_order.
     */
    public static void getRoundMatches(String cupId, String roundId, String roundCount, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupMatchListUrl)
                .a("cupid", cupId)
                .a("isout", roundId)
                .a("round_order", roundCount)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }

    /**
     * The photo ids travel in one photoids field, and the target album is sent as albumid.
     */
    public static void movePhotosToAlbum(String userId, String token, String targetAlbumId, String data, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupAlbumPhotoDelUrl)
                .a("userid", userId)
                .a("token", token)
                .a("albumid", targetAlbumId)
                .a("photoids", data)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }


    public static void getCupGroups(String cupId, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupAlbumListUrl)
                .a("cupid", cupId)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void getMatchStats(String userId, String token, String matchId,ApiCallback callback) {
        OkHttpUtils
                .e()
                .a("userid", userId)
                .a("token", token)
                .a("matchid", matchId)
                .a("version", version)
                .a(ApiUrls.matchInfoAltUrl)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void getRecordById(String userId, String token, String id, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupAlbumPhotoDetailUrl)
                .a("userid", userId)
                .a("token", token)
                .a("id", id)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void deleteRecordById(String userId, String token, String id, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupAlbumPhotoCommentDelUrl)
                .a("userid", userId)
                .a("token", token)
                .a("id", id)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }

    public static void approveRecordById(String userId, String token, String id, ApiCallback callback) {
        OkHttpUtils
                .d()
                .a(ApiUrls.cupAlbumDelUrl)
                .a("userid", userId)
                .a("token", token)
                .a("id", id)
                .a("version", version)
                .a()
                .b(new StringApiCallback(callback));
    }
}
