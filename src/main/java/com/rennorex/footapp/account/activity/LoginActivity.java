/*
 * Login screen offering skip, phone login, WeChat, QQ and registration, dispatched by view id in
 * onNoDoubleClick. The QQ path gets a QQUser from QqLoginHelper and sends its openid with the
 * device id to appLogin3rd. A success stores a UserEntity through onLoginSuccess and then runs
 * enterMainPage; error 1010 opens phone binding with the QQ user as JSON. enterMainPage uses the
 * stored team's id when one exists; otherwise it fetches the team list, takes the first row, or
 * uses -1 when the list is empty. The WeChat path only shows loading and hands registration to
 * WXAPITool.
 */
package com.rennorex.footapp.account.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.LoginResponse;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.bean.QQUser;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.TeamRecord;
import com.rennorex.footapp.db.UserEntity;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.QqLoginHelper;
import com.rennorex.footapp.util.common.AppEnvironment;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.util.mpermission.PermissionUtils;
import com.rennorex.footapp.wxapi.WXAPITool;

/**
 * <br/>类描述:微信登录及QQ登录页
 */
public class LoginActivity extends BaseAppCompatActivity {

    private RelativeLayout skipLayout;

    private LinearLayout phoneLoginLayout;
    private LinearLayout weixinLoginLayout;
    private LinearLayout qqLoginLayout;

    private TextView registerButton;

    private TextView versionText;
    private QqLoginHelper qqLoginHelper;

    /**
     * Team id passed to the main screen; -1 means no team, and it is overwritten by enterMainPage
     * before each navigation.
     */
    private long selectedTeamId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    public void initView() {
        skipLayout = (RelativeLayout) findViewById(R.id.skip_layout);
        phoneLoginLayout = (LinearLayout) findViewById(R.id.login_phone);
        weixinLoginLayout = (LinearLayout) findViewById(R.id.login_weixin);
        qqLoginLayout = (LinearLayout) findViewById(R.id.login_qq);
        registerButton = (TextView) findViewById(R.id.register_btn);
        versionText = (TextView) findViewById(R.id.version_text);

        // These are the views whose ids onNoDoubleClick switches on.
        setClickListeners(skipLayout, phoneLoginLayout, weixinLoginLayout, qqLoginLayout, registerButton);

    }

    public void initData() {
        // Runtime permissions only exist from API 23, so older versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(LoginActivity.this);
        }
        // loginWithQq uses this helper, so initData must have run before the QQ button can work;
        // onCreate ensures that order.
        qqLoginHelper = new QqLoginHelper(this);
        versionText.setText("V" + AppEnvironment.getVersionName());
    }

    /**
     * 微信登录方法
     */
    public void loginWithWeixin()
    {
        showLoading();
        // The WXAPITool flag is cleared before every WeChat attempt, then registration with WeChat
        // is started on this activity.
        WXAPITool.isSettingBund = false;
        WXAPITool.getWxapiTool().weixinRegister(this);
    }

    /**
     * QQ登录方法
     */
    public void loginWithQq(){
        qqLoginHelper.login(this, new QqLoginHelper.QqLoginCallback() {
            @Override
            public void onQqLoginResult(boolean success,final QQUser qqUser){
                LogUtil.debug("qqUserqqUser","qqUser:","qqUser:"+qqUser);
                // A null QQ user ends the flow here with no request and no message.
                if(qqUser!=null){
                    HttpDataManager.getHttpManager().
                            appLogin3rd("qq", qqUser.openid, DeviceUtil.getDeviceId(LoginActivity.this),
                                    new HttpDataManager.HttpCallback(){
                                        @Override
                                        public void onSuccess(Object object) {
                                            ToastUtils.showToast(R.string.toast_login_success);
                                            LoginResponse response = JsonUtils.fromJson(object.toString(),LoginResponse.class);
                                            onLoginSuccess(response);
                                        }

                                        @Override
                                        public void onError(String error, long errno) {
                                            // Only error 1010 is acted on, by moving to phone
                                            // binding; any other error code leaves the user on
                                            // this screen without a message.
                                            if(1010L == errno) {
                                                // The QQ user is passed as JSON text so the bind
                                                // screen receives it as a plain string extra.
                                                Navigator.getInstance().toBindPhone(LoginActivity.this,"qq",JsonUtils.toJson(qqUser));
                                            }
                                        }
                                    });
                }
            }
        });
    }

    /**
     * 登录成功后的处理
     */
    public void onLoginSuccess(LoginResponse response)
    {
        // Copies id, name and token from the server response; loginType is fixed at 1 on this
        // path.
        UserEntity userEntity = new UserEntity();
        userEntity.userId = response.userid;
        userEntity.userName = response.username;
        userEntity.token = response.token;
        userEntity.loginType = 1;
        // The user is saved before navigating, so the stored token exists by the time the main
        // screen opens.
        DbManager.getInstance().saveUser(userEntity);
        enterMainPage();
    }

    /**
     * 进入到主页面
     */
    public void enterMainPage()
    {
        TeamRecord team = null;
        if (DbManager.getInstance().getTeam() != null)
            team = DbManager.getInstance().getTeam();
        // A stored team skips the network request entirely and navigates at once with that team's
        // id.
        if (team != null) {
            selectedTeamId = team.id;
            Navigator.getInstance().toMain(this, selectedTeamId, null);
            finish();
        } else {
            HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.HttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        MyTeamListResponse response = JsonUtils.fromJson(object.toString(), MyTeamListResponse.class);
                        if (response != null && response.rows != null && response.rows.size() > 0) {
                            // Example: rows with ids 12 and 5 give 12; an empty or missing list
                            // gives -1.
                            selectedTeamId = response.rows.get(0).id;
                        } else {
                            selectedTeamId = -1;
                        }
                        Navigator.getInstance().toMain(LoginActivity.this, selectedTeamId, null);
                        finish();
                    } catch (Exception e) {
                        // A parse failure here skips navigation, so the login screen stays open.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error, long errno) {
                    // On failure only a toast is shown and the user stays on the login screen.
                    ToastUtils.showToast(error);
                }
            });
        }
    }


    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.skip_layout:
                trackSimpleEvent(getString(R.string.event_skip));
                // Skipping opens the main screen with -1, meaning no team, and closes login.
                Navigator.getInstance().toMain(LoginActivity.this, -1, null);
                finish();
                break;
            case R.id.login_phone:
                trackEventWithLabel(getString(R.string.event_login_type),getString(R.string.event_login_type_label_1));

                // Phone login starts a separate screen with loginType 0 without finishing this
                // one, so back returns here.
                Intent it=new Intent(LoginActivity.this,LoginPhoneActivity.class);
                it.putExtra("loginType",0);
                startActivity(it);
                break;
            case R.id.login_weixin:
                trackEventWithLabel(getString(R.string.event_login_type),getString(R.string.event_login_type_label_2));
                loginWithWeixin();
                break;
            case R.id.login_qq:
                trackEventWithLabel(getString(R.string.event_login_type),getString(R.string.event_login_type_label_3));
                loginWithQq();
                break;
            case R.id.register_btn:
                // Registration opens with type 0 and three empty strings, and login stays
                // underneath.
                Navigator.getInstance().toRegister(LoginActivity.this, 0, "", "", "");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // initView must precede initData because initData writes the version text into a view
        // found in initView.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
