/*
 * Wraps the account, team and update requests of HttpDataManager and hands each result to one of
 * the callback interfaces declared at the end. Login, registration and bind replies are saved as a
 * NewsItem through DbManager.replaceUser before the caller is told, with seasonYear always set to
 * 1. Two fields carry state between calls: fullInfo is set by login and login3rd and then read by
 * refreshTeamId and refreshCurrentTeam, which also overwrite currentTeamId from the first team in
 * the server's list. Most failures show the server message as a toast, and several methods catch
 * and print parse errors instead of reporting them.
 */
package com.rennorex.footapp.account.auth;

import android.text.TextUtils;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.update.UpdateBean;
import com.rennorex.footapp.base.constants.PathConstants;
import com.rennorex.footapp.base.controller.AppContextUtils;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Bind3rdRequest;
import com.rennorex.footapp.bean.LoginResponse;
import com.rennorex.footapp.bean.Mine;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.bean.UserInfo;
import com.rennorex.footapp.bean.VerifyRegisterResponse;
import com.rennorex.footapp.citywide.bean.ChatUser;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.util.common.FileMd5Util;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import taltadex.cn.shareloginlib.OAuthUserInfo;

/**
 * Both login flows and the team refresh calls read and write the two fields below, so they must
 * run on the same AccountManager for the stored team id and info flag to carry over.
 */
public class AccountManager {

    /**
     * Team id passed to LoginCallback and ThirdPartyLoginCallback, where -1 means no team is
     * known. It keeps its value between calls on this instance, so a team found by an earlier
     * login is still set during later ones.
     */
    long currentTeamId = -1;
    /**
     * Copied from isinfofull of the last login or login3rd reply and passed on unchanged to the
     * callbacks; it stays 0 until one of those succeeds.
     */
    int fullInfo = 0;

    /**
     * Fetches the user's teams and picks one as current. With accountId -1 it takes the first row;
     * otherwise it takes the row whose id equals accountId. If no row matches, or the list is
     * empty, the callback gets -1. A failed request only shows a toast.
     */
    public void loadTeams(final long accountId, final TeamsCallback callback) {

        HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    MyTeamListResponse teamList = JsonUtils.fromJson(response.toString(), MyTeamListResponse.class);

                    // This is a local variable, so the method reports its choice without changing
                    // the field of the same name.
                    long currentTeamId = -1;

                    try {
                        if (accountId != -1) {
                            for (MyTeamListResponse.MyTeam team : teamList.rows) {
                                if (team.id == accountId) {
                                    currentTeamId = team.id;
                                    break;
                                }
                            }
                        } else {
                            if (teamList.rows.size() > 0) {
                                currentTeamId = teamList.rows.get(0).id;
                            }
                        }
                        // Exceptions thrown by the callback are also caught and printed here, so
                        // they never reach the data layer.
                        callback.onTeamsLoaded(teamList.rows, currentTeamId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
            }
        });

    }

    /**
     * Requests the profile for userId and passes only the userinfo part of the parsed Mine object.
     * A null callback is skipped, and a failure only shows a toast.
     */
    public void loadUserInfo(long userId, final UserInfoCallback callback) {
        HttpDataManager.getHttpManager().getUserInfo(String.valueOf(userId), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    Mine user = JsonUtils.fromJson(response.toString(), Mine.class);
                    if (callback != null) {
                        callback.onUserInfo(user.userinfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Reads the chat username and password from the reply. The callback is called only on success,
     * and a failed request produces nothing.
     */
    public void loadChatUser(final CredentialsCallback callback) {
        HttpDataManager.getHttpManager().getChatUser(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                ChatUser cUser = JsonUtils.fromJson(response.toString(), ChatUser.class);
                ChatUser.DataEntity dataChat = cUser.getData();
                callback.onCredentials(dataChat.getUsername(), dataChat.getPassword());
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {

            }
        });
    }

    /**
     * Sets currentTeamId to the first team's id, or to -1 for a missing or empty list. It then
     * reports that id with an empty token, a null user and the stored fullInfo. login3rd saves
     * fullInfo before calling this, so the flag reaches the callback.
     */
    public void refreshCurrentTeam(final ThirdPartyLoginCallback callback) {
        HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    MyTeamListResponse teamList = JsonUtils.fromJson(response.toString(), MyTeamListResponse.class);
                    if (teamList != null && teamList.rows != null && teamList.rows.size() > 0) {
                        currentTeamId = teamList.rows.get(0).id;
                    } else {
                        currentTeamId = -1;
                    }
                    if (callback != null) {
                        callback.onThirdPartyLogin("", null, currentTeamId, fullInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Performs the same first-team lookup as refreshCurrentTeam but reports through LoginCallback.
     * login falls back to it when no team id is known yet.
     */
    public void refreshTeamId(final LoginCallback callback) {
        HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    MyTeamListResponse teamList = JsonUtils.fromJson(response.toString(), MyTeamListResponse.class);
                    if (teamList != null && teamList.rows != null && teamList.rows.size() > 0) {
                        currentTeamId = teamList.rows.get(0).id;
                    } else {
                        currentTeamId = -1;
                    }
                    if (callback != null) {
                        callback.onLoginSuccess(currentTeamId, fullInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Asks for the latest android release. The reply is saved only when DbManager holds no update
     * record yet, and this happens even if the reply has no version.
     */
    public void checkUpdate(final UpdateCallback callback) {
        HttpDataManager.getHttpManager().update("android", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    UpdateBean bean = JsonUtils.fromJson(response.toString(), UpdateBean.class);
                    if (DbManager.getInstance().getUpdate() == null) {
                        DbManager.getInstance().saveUpdate(bean);
                    }
                    if (bean == null || TextUtils.isEmpty(bean.version)) {
                        return;
                    }
                    // Versions are compared as their digits with the dots removed. For example,
                    // "2.1.0" becomes 210 and an installed "2.0.5" becomes 205, so the check
                    // continues only because 210 is larger. A non-numeric part makes
                    // Integer.parseInt throw, which the catch below handles.
                    int newVersion = Integer.parseInt(bean.version.replace(".", ""));
                    int oldVersion = Integer.parseInt(CommonUtils.getAppVersionName().replace(".", ""));
                    if (newVersion <= oldVersion) {
                        return;
                    }
                    // Only a newer version reaches the APK check, so the callback is never called
                    // when the installed version is the same or newer.
                    verifyApk(bean, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {}
        });
    }

    // Reports whether an already downloaded APK matches the MD5 of the update.
    public void verifyApk(final UpdateBean bean, final UpdateCallback callback) {
        try {
            // The file is always looked for under this one name in the download directory. If it
            // is missing, the callback gets false together with this path.
            String name = PathConstants.downloadDir + "footApp.apk";
            File f = new File(name);
            if (!f.exists()) {
                callback.onUpdateChecked(false, name, bean);
            } else {
                String string = FileMd5Util.getFileMd5(f);
                // If either hash is empty, the method returns without calling back, so the caller
                // hears nothing in that case.
                if (TextUtils.isEmpty(bean.md5) || TextUtils.isEmpty(string)) {
                    return;
                }
                // The first argument is true only when the hashes are equal. A file that differs
                // gives false with the same path.
                if (bean.md5.equals(string)) {
                    callback.onUpdateChecked(true, name, bean);
                } else {
                    callback.onUpdateChecked(false, name, bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bind request and, on success, saves the user id and token from the earlier
     * VerifyRegisterResponse; the bind reply itself is not read. On failure the callback gets
     * false and a null response after the toast.
     */
    public void bind3rd2(final VerifyRegisterResponse response, final Bind3rdRequest bind3rdRequest, final BindCallback callback) {
        HttpDataManager.getHttpManager().bind3rd(bind3rdRequest, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object rsp) {
                NewsItem u = new NewsItem();
                u.remoteId = response.userid;
                u.code = response.token;
                u.seasonYear = 1;
                DbManager.getInstance().replaceUser(u);
                callback.onBindResult(true, response);
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
                callback.onBindResult(false, null);
            }
        });
    }

    /**
     * Sends the request only for a non-empty phone of exactly 11 characters; for any other input
     * the callback is never called. Success reports 0 and failure passes the server error code, so
     * the caller tells the two outcomes apart by that number.
     */
    public void checkPhoneRegistered(final String phone, final PhoneCheckCallback callback) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            HttpDataManager.getHttpManager().getRegisterCheck(phone, new HttpDataManager.DataCallback() {

                @Override
                public void onSuccess(Object response) {
                    callback.onPhoneChecked(0);
                }

                @Override
                public void onFailure(String errorMsg, long errorCode) {
                    callback.onPhoneChecked(errorCode);
                }
            });
        }
    }

    /**
     * Reports true on success, and false after a toast on failure.
     */
    public void uploadAvatar(final String path, final BooleanCallback callback) {
        HttpDataManager.getHttpManager().uploadAvatar(path, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object response) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
                callback.onResult(false);
            }
        });
    }

    /**
     * On failure it reports false first and then shows the toast.
     */
    public void setPassword(String password, final PasswordCallback callback) {
        HttpDataManager.getHttpManager().setPassword(password, new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object response) {
                if (callback != null) {
                    callback.onPasswordSet(true);
                }
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                callback.onPasswordSet(false);
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Casts the reply straight to LoginResponse, so the data layer has to deliver that type here;
     * login3rd instead parses JSON text.
     */
    public void login(String phone, String code, final LoginCallback callback) {
        HttpDataManager.getHttpManager().login(DeviceUtil.getDeviceId(), phone, code, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                LoginResponse rsp = (LoginResponse) response;
                NewsItem u = new NewsItem();
                u.remoteId = rsp.userid;
                u.title = rsp.username;
                u.code = rsp.token;
                u.seasonYear = 1;
                DbManager.getInstance().replaceUser(u);
                // A team saved in the database takes priority, and its remoteId replaces
                // currentTeamId.
                if (DbManager.getInstance().getTeam() != null) {
                    MatchInfo team = DbManager.getInstance().getTeam();
                    currentTeamId = team.remoteId;
                }
                // The flag is stored before refreshTeamId can run, because that method reads the
                // field when it reports.
                fullInfo = rsp.isinfofull;
                // With a known team the callback fires at once. Otherwise the team list is
                // fetched, and the first team's id, or -1, is reported.
                if (currentTeamId != -1) {
                    if (callback != null) {
                        callback.onLoginSuccess(currentTeamId, rsp.isinfofull);
                    }
                } else {
                    refreshTeamId(callback);
                }
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
            }

        });
    }

    /**
     * Sends the request only when phone has 11 characters and code is non-empty. Unlike login, the
     * saved record gets no title.
     */
    public void verifyRegister(String phone, String code, final RegisterCallback callback) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(code)) {
            HttpDataManager.getHttpManager().verifyRegister(DeviceUtil.getDeviceId(), phone, code, new HttpDataManager.DataCallback() {
                @Override
                public void onSuccess(Object response) {
                    VerifyRegisterResponse rsp = (VerifyRegisterResponse) response;
                    NewsItem u = new NewsItem();
                    u.remoteId = rsp.userid;
                    u.code = rsp.token;
                    u.seasonYear = 1;
                    DbManager.getInstance().replaceUser(u);
                    if (callback != null) {
                        callback.onRegisterVerified(rsp);
                    }
                }

                @Override
                public void onFailure(String errorMsg, long errorCode) {
                    ToastUtils.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * Logs in with the nickname, type and device id. On success it saves the account and fullInfo,
     * then refreshes the team before ThirdPartyLoginCallback fires. The value and image arguments
     * are used only by the shareLogin fallback.
     */
    public void login3rd(final String type, final String value, final String nickname, final String image, final ThirdPartyLoginCallback callback) {
        LogUtil.log("login3rd", "code", "11code:" + type);
        HttpDataManager.getHttpManager().appLogin3rd(nickname, type, DeviceUtil.getDeviceId(), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                ToastUtils.showToast(R.string.toast_login_success);
                LoginResponse loginResponse = JsonUtils.fromJson(response.toString(), LoginResponse.class);
                NewsItem u = new NewsItem();
                u.remoteId = loginResponse.userid;
                u.title = loginResponse.username;
                u.code = loginResponse.token;
                u.seasonYear = 1;
                fullInfo = loginResponse.isinfofull;
                DbManager.getInstance().replaceUser(u);
                refreshCurrentTeam(callback);
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
                LogUtil.log("login3rd", "code", "code:" + errorCode);
                // Error 1010 falls back to the share-login flow.
                if (1010 == errorCode) {
                    shareLogin(type, value, nickname, image, callback);
                }
            }
        });
    }

    /**
     * Both branches build the same Bind3rdRequest from the OAuth profile and the phone. A type
     * equal to the literal checked is sent as that same value, and every other type is sent as the
     * second fixed value. Nothing happens for a null userInfo, while a null type with a non-null
     * userInfo throws.
     */
    public void bindThirdParty(String type, OAuthUserInfo userInfo, VerifyRegisterResponse response, String phone, BindCallback callback) {
        if (userInfo != null) {
            if (type.equals("qq")) {
                Bind3rdRequest request = new Bind3rdRequest();
                request.deviceid = DeviceUtil.getDeviceId();
                request.avaterurl = userInfo.headImgUrl;
                request.id = userInfo.userId;
                request.gender = userInfo.sex;
                request.nickname = userInfo.nickName;
                request.location = userInfo.location;
                request.phone = phone;
                request.type = "qq";
                bind3rd2(response, request, callback);
            } else {
                Bind3rdRequest request = new Bind3rdRequest();
                request.deviceid = DeviceUtil.getDeviceId();
                request.avaterurl = userInfo.headImgUrl;
                request.id = userInfo.userId;
                request.gender = userInfo.sex;
                request.nickname = userInfo.nickName;
                request.location = userInfo.location;
                request.phone = phone;
                request.type = "weixin";
                bind3rd2(response, request, callback);
            }
        }
    }

    /**
     * Reports only true or false, and a failure shows no toast.
     */
    public void saveProfile(Map<String, String> fields, final BooleanCallback callback) {
        HttpDataManager.getHttpManager().saveUserInfo(fields, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {

                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Sends the request only for a non-empty phone of exactly 11 characters, and toasts a
     * confirmation or the error message.
     */
    public void sendRegisterCode(boolean isReg, String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            HttpDataManager.getHttpManager().getRegisterCode(DeviceUtil.getDeviceId(), phone,
                    new HttpDataManager.DataCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            ToastUtils.showToast(R.string.code_send_over);
                        }

                        @Override
                        public void onFailure(String errorMsg, long errorCode) {
                            ToastUtils.showToast(errorMsg);
                        }
                    });
        }
    }

    /**
     * Passes the application context, image, value and type to f.a and handles the two outcomes
     * through the overrides below.
     */
    public void shareLogin(String type, final String value, final String nickname, String image, final ThirdPartyLoginCallback callback) {
        taltadex.cn.shareloginlib.f.a(AppContextUtils.getAppContext(), image, value, type,
                new taltadex.cn.shareloginlib.f.a_2() {
            // This String overload receives an error message and only shows it.
            @Override
            public void a(String errMsg) {
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void a(OAuthUserInfo user) {
                LogUtil.log("login3rd", "code", "code:" + user.nickName);
                callback.onThirdPartyLogin(nickname, user, 0, 0);
            }
        });
    }

    public interface TeamsCallback {
        void onTeamsLoaded(List<MyTeamListResponse.MyTeam> teams, long currentTeamId);
    }

    /**
     * The first argument is true only when the downloaded APK's MD5 equals the update's md5.
     */
    public interface UpdateCallback {
        void onUpdateChecked(boolean isUpToDate, String filePath, UpdateBean updateBean);
    }

    public interface BindCallback {
        void onBindResult(boolean success, VerifyRegisterResponse response);
    }

    /**
     * 0 means the check request succeeded; any other value is the server's error code.
     */
    public interface PhoneCheckCallback {
        void onPhoneChecked(long errorCode);
    }

    public interface BooleanCallback {
        void onResult(boolean success);
    }

    public interface PasswordCallback {
        void onPasswordSet(boolean success);
    }

    public interface LoginCallback {
        void onLoginSuccess(long currentTeamId, int fullInfo);
    }

    public interface RegisterCallback {
        void onRegisterVerified(VerifyRegisterResponse response);
    }

    /**
     * token receives an empty string from refreshCurrentTeam and the nickname from shareLogin.
     * userInfo is null on the login3rd success path.
     */
    public interface ThirdPartyLoginCallback {
        void onThirdPartyLogin(String token, OAuthUserInfo userInfo, long currentTeamId, int fullInfo);
    }

    public interface CredentialsCallback {
        void onCredentials(String username, String password);
    }

    public interface UserInfoCallback {
        void onUserInfo(UserInfo userInfo);
    }
}
