/*
 * Settings screen where the signed-in user binds or unbinds QQ and WeChat, opens the profile,
 * password and about screens, and signs out. On create it loads the user's info, which fills the
 * two bind-status labels and the login-password label, and separately asks the server whether a
 * pay password is set. A tap on a bind row disables that row and then shows an unbind dialog or
 * starts a bind. The dialog, the third-party callbacks and the server responses enable the rows
 * again. The status labels are the only record of bound state: the click handler reads them back,
 * so every bind or unbind result rewrites them. While the activity is registered on the bus, a
 * ProfileEvent triggers a fresh pay-password check.
 */
package com.rennorex.footapp.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.StringCallback;
import com.rennorex.footapp.bean.Bind3rdRequest;
import com.rennorex.footapp.bean.LoginResponse;
import com.rennorex.footapp.bean.Mine;
import com.rennorex.footapp.bean.Selfbind;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.event.ProfileEvent;
import com.rennorex.footapp.event.ResultEvent;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.widget.dialog.ConfirmDialog;
import com.hyphenate.chat.EMClient;

import java.util.List;

import taltadex.cn.shareloginlib.OAuthUserInfo;
import taltadex.cn.shareloginlib.d;
import taltadex.cn.shareloginlib.f;

public class MySettingActivity extends BaseTitleBarActivity {

    private TextView wechatBindStatus;
    private TextView versionText;

    private RelativeLayout aboutLayout;

    private TextView exitButton;
    private RelativeLayout modifyInfoLayout;

    private RelativeLayout loginPasswordLayout;
    private TextView loginPasswordText;
    /**
     * Last user info loaded by loadUserInfo. unbindThirdParty looks up the id to send in its
     * selfbind list. The field stays null until a load succeeds, and while it is null an unbind
     * sends nothing.
     */
    private Mine mine;

    private RelativeLayout payPasswordLayout;
    /**
     * Set only by checkPayPassword from the server's answer, so it is false until that answer
     * arrives.
     */
    private boolean payPasswordSet = false;
    private TextView payPasswordText;

    /**
     * Disabled when tapped and enabled again when the flow it started ends. Most callbacks enable
     * both rows, not only the tapped one.
     */
    private RelativeLayout qqBundLayout;
    private TextView qqBindStatus;
    private RelativeLayout wechatBundLayout;

    /**
     * A type of "qq" picks the QQ message and any other value picks the WeChat one. The same type
     * string is passed on to unbindThirdParty when OK is pressed.
     */
    private void showUnbindDialog(final String type) {
        String message;
        if (type.equals("qq")) {
            message = getString(R.string.unbind_qq);
        } else {
            message = getString(R.string.unbind_wx);
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.tip)
                , message
                , getString(R.string.ok_str)
                , new StringCallback() {
            @Override
            public void onResult(String arg0) {
                unbindThirdParty(type);
            }
        });
        // The cancel button only enables the rows again; no request is sent.
        confirmDialog.setOnCancelClickListener(new ConfirmDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                wechatBundLayout.setEnabled(true);
                qqBundLayout.setEnabled(true);
            }
        });
        // Back or a tap outside cancels the dialog without its cancel button: the rows come back too.
        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                wechatBundLayout.setEnabled(true);
                qqBundLayout.setEnabled(true);
            }
        });
        confirmDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_setting;
    }

    /**
     * Fetches the user's info from the server and parses it into a Mine object.
     */
    public void loadUserInfo(long userId) {
        HttpDataManager.getHttpManager().getUserInfo(String.valueOf(userId), new HttpDataManager.DataCallback() {
            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object obj) {
                try {
                    // The parsed value is stored in the field before the null check, so an empty
                    // parse clears the field. If parsing throws, the exception is only printed and
                    // the previous field value stays.
                    Mine mine = JsonUtils.fromJson(obj.toString(), Mine.class);
                    MySettingActivity.this.mine = mine;
                    if (mine != null) {
                        showBindStatus(mine);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resets both labels to "not bound", then marks a label as bound for each entry of type
     * "weixin" or "qq"; entries of other types change nothing. For example, selfbind [{type "qq"}]
     * leaves WeChat as not bound and QQ as bound. An empty or null list leaves both as not bound.
     */
    public void showBindStatus(Mine mine) {
        wechatBindStatus.setText(R.string.no_bound);
        qqBindStatus.setText(R.string.no_bound);
        List<Selfbind> binds = mine.selfbind;
        if (binds != null && binds.size() > 0) {
            for (Selfbind bind : binds) {
                if (bind.getType().equals("weixin")) {
                    wechatBindStatus.setText(R.string.already_bound);
                }
                if(bind.getType().equals("qq")){
                    qqBindStatus.setText(R.string.already_bound);
                }
            }
        }

        if (mine != null) {
            // A haspassword of 1 shows the "modify" text; any other value shows the "set" text.
            if (mine.haspassword == 1) {
                loginPasswordText.setText(R.string.modify_loginpassword);
            } else {
                loginPasswordText.setText(R.string.set_loginpassword);
            }
        }
    }

    /**
     * Sends one unbind request for each Selfbind whose type equals the given one, using that
     * entry's id and type. Either callback re-enables both bind rows, undoing the disable done on
     * click; so does finding no entry to send.
     */
    public void unbindThirdParty(final String type) {
        // Records whether any request went out. If no entry matches the type, nothing else will
        // enable the rows, so the check after the loop does it.
        boolean sent = false;
        if (mine != null) {
            List<Selfbind> binds = mine.selfbind;
            if (binds != null && binds.size() > 0) {
                for (Selfbind bind : binds) {
                    // Matches on the exact type string, "qq" or "weixin". Each matching entry gets
                    // its own request and its own showLoading call.
                    if (bind.getType().equals(type)) {
                        sent = true;
                        showLoading();
                        HttpDataManager.getHttpManager().unBind3rd(bind.id
                                , bind.type
                                , new HttpDataManager.DataCallback() {
                                    @Override
                                    public void onFailure(String msg, long code) {
                                        hideLoading();
                                        ToastUtils.showToast(msg);
                                        wechatBundLayout.setEnabled(true);
                                        qqBundLayout.setEnabled(true);
                                    }

                                    @Override
                                    public void onSuccess(Object obj) {
                                        hideLoading();
                                        // Only the label for the unbound type is cleared; any type
                                        // other than "qq" clears the WeChat label.
                                        if(type.equals("qq")) {
                                            qqBindStatus.setText(R.string.no_bound);
                                        }else{
                                            wechatBindStatus.setText(R.string.no_bound);
                                        }
                                        ToastUtils.showToast(R.string.unbind_success);
                                        wechatBundLayout.setEnabled(true);
                                        qqBundLayout.setEnabled(true);
                                    }
                                });
                    }
                }
            }
        }
        if (!sent) {
            wechatBundLayout.setEnabled(true);
            qqBundLayout.setEnabled(true);
        }
    }

    /**
     * Sends the filled bind request. Both the failure and the success path enable both rows again,
     * so the rows stay disabled for the whole chain that bindWeixin or bindQq started.
     */
    public void bindThirdParty(final String type,Bind3rdRequest request) {
        HttpDataManager.getHttpManager().bind3rdSetting(request, new HttpDataManager.DataCallback() {
            @Override
            public void onFailure(String msg, long code) {
                ToastUtils.showToast(msg);
                wechatBundLayout.setEnabled(true);
                qqBundLayout.setEnabled(true);
            }

            @Override
            public void onSuccess(Object obj) {
                LogUtil.log("bound", "", "bind3rdSetting success");
                // The server's reply is stored as the local user: userid, username and token go
                // into a NewsItem's remoteId, title and code, with seasonYear set to 1, and
                // replaceUser saves it.
                LoginResponse response = JsonUtils.fromJson(obj.toString(), LoginResponse.class);
                NewsItem item = new NewsItem();
                item.remoteId = response.userid;
                item.title = response.username;
                item.code = response.token;
                item.seasonYear = 1;
                DbManager.getInstance().replaceUser(item);
                ToastUtils.showToast(R.string.bind_success);
                hideLoading();
                // Only the label for the bound type is marked as bound, matching the type string
                // passed in by loginWithThirdParty.
                if (type.equals("qq")) {
                    qqBindStatus.setText(R.string.already_bound);
                } else {
                    wechatBindStatus.setText(R.string.already_bound);
                }
                wechatBundLayout.setEnabled(true);
                qqBundLayout.setEnabled(true);
            }
        });
    }

    // Fetches the third-party user profile and binds it to the current account
    public void loginWithThirdParty(String openId, String token, final String type, String party) {
        // The a(String) callback shows the given text and enables both rows. The a(OAuthUserInfo)
        // callback turns the returned info into a bind request.
        f.a(this, party, token, openId, new f.a_2() {
            @Override
            public void a(String log) {
                ToastUtils.showToast(log);
                wechatBundLayout.setEnabled(true);
                qqBundLayout.setEnabled(true);
            }

            @Override
            public void a(OAuthUserInfo resultInfo) {
                // Both branches copy the same fields from resultInfo. Only the request type and
                // the type passed to bindThirdParty differ: "qq" for type "qq" and "weixin" for
                // anything else.
                if(type.equals("qq")) {
                    Bind3rdRequest request = new Bind3rdRequest();
                    request.deviceid = DeviceUtil.getDeviceId();
                    request.avaterurl = resultInfo.headImgUrl;
                    request.id = resultInfo.userId;
                    request.gender = resultInfo.sex;
                    request.nickname = resultInfo.nickName;
                    request.location = resultInfo.location;
                    request.type = "qq";
                    bindThirdParty("qq",request);
                }else{
                    Bind3rdRequest request = new Bind3rdRequest();
                    request.deviceid = DeviceUtil.getDeviceId();
                    request.avaterurl = resultInfo.headImgUrl;
                    request.id = resultInfo.userId;
                    request.gender = resultInfo.sex;
                    request.nickname = resultInfo.nickName;
                    request.location = resultInfo.location;
                    request.type = "weixin";
                    bindThirdParty("weixin",request);
                }
            }
        });
    }

    /**
     * Must run before initData, because initData and every network callback write to the views
     * looked up here. The activity itself is the click listener for each setting row and for the
     * exit button.
     */
    public void setupScreen() {
        versionText = (TextView) findViewById(R.id.version_text);

        modifyInfoLayout = (RelativeLayout) findViewById(R.id.modify_info_layout);
        modifyInfoLayout.setOnClickListener(this);

        wechatBundLayout = (RelativeLayout) findViewById(R.id.wechat_bund);
        qqBundLayout = (RelativeLayout)findViewById(R.id.qq_bund);
        loginPasswordLayout = (RelativeLayout) findViewById(R.id.login_password_layout);
        loginPasswordText = (TextView) findViewById(R.id.login_password);
        aboutLayout = (RelativeLayout) findViewById(R.id.about_ikicker_layout);
        payPasswordLayout = (RelativeLayout) findViewById(R.id.pay_password_layout);

        qqBundLayout.setOnClickListener(this);
        wechatBundLayout.setOnClickListener(this);
        loginPasswordLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        payPasswordLayout.setOnClickListener(this);

        exitButton = (TextView) findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(this);

        wechatBindStatus = (TextView) findViewById(R.id.bund_statue);
        qqBindStatus = (TextView) findViewById(R.id.qq_bund_statue);
        payPasswordText = (TextView) findViewById(R.id.pay_password);

        // The title bar's left area closes the screen.
        findViewById(R.id.left_title_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the version name, then starts two independent requests: the user info, fetched with
     * the id from TeamController.getTeamId(), and the pay-password state. Either one may answer
     * first.
     */
    public void initData() {
        versionText.setText(CommonUtils.getAppVersionName());
        TeamController teamController = ControllerFactory.getController(TeamController.class);
        loadUserInfo(teamController.getTeamId());
        checkPayPassword();
    }

    /**
     * If the request fails, a toast is shown and all local session data is kept.
     */
    public void logout() {
        showLoading();
        HttpDataManager.getHttpManager().logout(DeviceUtil.getDeviceId(), new HttpDataManager.DataCallback() {
            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                ToastUtils.showToast(R.string.quit_success);
                // Stored team and user rows and all preferences are cleared before the ResultEvent
                // is posted and the login screen is opened.
                DbManager.getInstance().clearTeamAndUser();
                PreferenceStore.getInstance(MySettingActivity.this).clear();
                BusHelper.instance.post(new ResultEvent());
                finish();
                ActivityNavigator.getInstance().openLoginFinishing(MySettingActivity.this, 0);
                EMClient.getInstance().logout(true);
            }
        });
    }

    /**
     * Only the WeChat row was disabled by its tap. So the no-argument and String callbacks enable
     * that row alone.
     */
    public void bindWeixin() {
        d.a(this, "WEIXIN", new d.a_2() {
            @Override
            public void a() {
                wechatBundLayout.setEnabled(true);
            }

            @Override
            public void a(String code) {
                ToastUtils.showToast(code);
                wechatBundLayout.setEnabled(true);
            }

            // Passes weChatId as the openId and authToken as the token, tagged "weixin"/"WEIXIN".
            // The expiry and union values are not used.
            @Override
            public void a(String authToken, String weChatId, long expires,String union) {
                loginWithThirdParty(weChatId, authToken, "weixin", "WEIXIN");
            }
        });
    }

    /**
     * QQ counterpart of bindWeixin: its no-argument and String callbacks enable only the QQ row.
     */
    public void bindQq(){
        d.a(this, "QQ", new d.a_2() {
            @Override
            public void a() {
                qqBundLayout.setEnabled(true);
            }

            @Override
            public void a(String code) {
                ToastUtils.showToast(code);
                qqBundLayout.setEnabled(true);
            }

            // Passes openId and authToken on, tagged "qq"/"QQ". The expiry and union values are
            // not used.
            @Override
            public void a(String authToken, String openId, long expiresIn,String union) {
                loginWithThirdParty(openId, authToken, "qq", "QQ");
            }
        });
    }

    /**
     * Asks the server whether a pay password is set and updates both payPasswordSet and the row's
     * label. A failure is ignored, so the flag and the label keep their earlier values.
     */
    public void checkPayPassword() {
        HttpDataManager.getHttpManager().isSetPaypass(new HttpDataManager.DataCallback() {
            @Override
            public void onFailure(String msg, long code) {
            }

            @Override
            public void onSuccess(Object obj) {
                JSONObject jsonObject = JSON.parseObject(obj.toString());
                // If the reply has no "isSetPaypasswords" key, the flag and the label are left
                // unchanged.
                if (jsonObject.containsKey("isSetPaypasswords")) {
                    payPasswordSet = (boolean) jsonObject.get("isSetPaypasswords");
                    if (payPasswordSet) {
                        payPasswordText.setText(R.string.reset_paypass);
                    } else {
                        payPasswordText.setText(R.string.set_paypassword);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Paired with BusHelper.instance.unregister(this) in onDestroy.
        BusHelper.instance.register(this);
        setupScreen();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    /**
     * Sends each tap to its action by view id.
     */
    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.modify_info_layout:
                ActivityNavigator.getInstance().openModifyProfile(this, "");
                break;
            case R.id.login_password_layout:
                startActivity(new Intent(this, ModifyLoginPwdActivity.class));
                break;
            case R.id.pay_password_layout:
                if (payPasswordSet) {
                    ActivityNavigator.getInstance().openModifyPayPwd(this, "");
                } else {
                    ActivityNavigator.getInstance().openModifyPayPwd(this, "");
                }
                break;
            case R.id.wechat_bund:
                // The row stays disabled until the bind or unbind request answers (or the unbind
                // dialog is cancelled), so repeat taps cannot start a second flow.
                wechatBundLayout.setEnabled(false);
                // Bound state is read from the label text. The label must equal the already_bound
                // string exactly to lead to the unbind dialog; any other text starts a new bind.
                if (wechatBindStatus.getText().toString().equals(getString(R.string.already_bound))) {
                    showUnbindDialog("weixin");
                } else {
                    bindWeixin();
                }
                break;
            case R.id.qq_bund:
                // Same guard as the WeChat row: the QQ row stays disabled until its flow ends.
                qqBundLayout.setEnabled(false);
                if(qqBindStatus.getText().toString().equals(getString(R.string.already_bound))){
                    showUnbindDialog("qq");
                }else{
                    bindQq();
                }
                break;
            case R.id.about_ikicker_layout:
                ActivityNavigator.getInstance().openAboutApp(this);
                break;
            case R.id.exit_btn:
                logout();
                break;
        }
    }

    /**
     * Any ProfileEvent posted between onCreate and onDestroy triggers a new pay-password check and
     * refreshes the row's label.
     */
    @Subscribe
    public void onSetPayPass(ProfileEvent event) {
        checkPayPassword();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
