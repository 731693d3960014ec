/*
 * Final registration step that collects a display name and, when the user arrived through a QQ or
 * WeChat login, binds that account to the new phone account. initData turns the bindjson extra
 * into a Bind3rdRequest and prefills the name; the finish button leads to submitName. On success,
 * submitName saves the returned user and then either opens the main screen or calls bind3rd2. A
 * binding conflict (error 1015 or 1016) opens a dialog whose confirm unbinds the other account and
 * retries; a successful bind goes through handleLoginResponse, which picks a team id for the main
 * screen. bindRequest is shared by all these steps.
 */
package com.rennorex.footapp.account.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.listener.ClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Bind3rdRequest;
import com.rennorex.footapp.bean.LoginResponse;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.bean.QQUser;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.net.HttpDataManager.HttpCallback;
import com.rennorex.footapp.util.common.DeviceUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.wxapi.WXEntry;

/**
 * 注册用户信息
 */
public class RegisterUserInfoActivity extends BaseAppCompatActivity{
    /**
     * Intent extras. A type of "qq" selects QQ parsing and dialog text; any other value selects
     * WeChat.
     */
    private String bindJson,type;
    public EditText nameEdit;
    private Bind3rdRequest bindRequest;
    /**
     * Team id passed to the main screen; it is -1 when neither a local team record nor a server
     * team exists.
     */
    private long userId=-1;
    private String phone;

    /**
     * Shown when binding fails because the number is already bound to another QQ or WeChat
     * account. Confirm removes the old binding by bindRequest.id and then retries the bind. Cancel
     * skips binding and opens the main screen with -100.
     */
    private void showUnbindDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(type.equals("qq")?"该手机号已绑定其他QQ，是否解除绑定？":"该手机号已绑定其他微信，是否解除绑定？");
        builder.setPositiveButton(R.string.ok_str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unbindThirdParty(bindRequest.id,type);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        Navigator.getInstance().toMain(RegisterUserInfoActivity.this, -100, null);
                        finish();
                    }
                });
        AlertDialog unbindDialog = builder.create();
        unbindDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_name;
    }

    /**
     * The success payload's text form is parsed as JSON into LoginResponse. The user is saved here
     * and again with the same fields in handleLoginResponse.
     */
    public void bind3rd2(Bind3rdRequest requestParams){
        HttpDataManager.getHttpManager().bind3rd(requestParams, new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                LogUtil.log("","","object:"+object.toString());
                hideLoading();
                LoginResponse responseParams= JsonUtils.fromJson(object.toString(),LoginResponse.class);
                NewsItem userEntity = new NewsItem();
                userEntity.remoteId = responseParams.userid;
                userEntity.title = responseParams.username;
                userEntity.code = responseParams.token;
                userEntity.seasonYear = 1;
                DbManager.getInstance().replaceUser(userEntity);
                handleLoginResponse(responseParams);
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                ToastUtils.showToast(errorMsg);
                hideLoading();
                // Only errors 1015 and 1016 offer unbinding. Any other failure shows the message
                // and leaves the user on this screen.
                if(errorCode == 1015||errorCode==1016){
                    showUnbindDialog();
                }
            }
        });
    }

    /**
     * Picks the team for the main screen. A locally stored team wins; otherwise the first row of
     * the server's team list is used; otherwise -1. For example, a list whose first row has id 7
     * opens the main screen with 7.
     */
    public void handleLoginResponse(final LoginResponse preLoginResponse) {
        //****判断本地是否有team记录

        //登录成功后，就把用户信息缓存起来，放在数据库里
        NewsItem userEntity = new NewsItem();
        userEntity.remoteId = preLoginResponse.userid;
        userEntity.title = preLoginResponse.username;
        userEntity.code = preLoginResponse.token;
        userEntity.seasonYear = 1;
        DbManager.getInstance().replaceUser(userEntity);

        MatchInfo teamRecord=null;
        if (DbManager.getInstance().getTeam()!=null){
            teamRecord=DbManager.getInstance().getTeam();
        }
        if (teamRecord!=null){
            userId=teamRecord.remoteId;
        Navigator.getInstance().toMain(RegisterUserInfoActivity.this, userId, null);
            finish();
        }else{
            HttpDataManager.getHttpManager().getMyteamlist(new HttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    // A parse or navigation exception is only printed, which leaves the user on
                    // this screen.
                    try{
                        MyTeamListResponse myTeamListResponse= JsonUtils.fromJson(object.toString(),MyTeamListResponse.class);
                        if(myTeamListResponse==null||
                                myTeamListResponse.rows==null||myTeamListResponse.rows.size()<=0){
                            userId = -1;
                        }else{
                            userId=myTeamListResponse.rows.get(0).id;
                        }
                        Navigator.getInstance().toMain(RegisterUserInfoActivity.this, userId, null);
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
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
     * Shows the loading indicator, which both callbacks hide. The response is cast directly to
     * LoginResponse, whereas bind3rd2 parses JSON text.
     */
    public void submitName(String name){
        showLoading();
        HttpDataManager.getHttpManager().setName(name, new HttpCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                ToastUtils.showToast(R.string.register_success);
                LoginResponse loginResponse = (LoginResponse)object;
                NewsItem userEntity = new NewsItem();
                userEntity.remoteId = loginResponse.userid;
                userEntity.title = loginResponse.username;
                userEntity.code = loginResponse.token;
                userEntity.seasonYear = 1;
                DbManager.getInstance().replaceUser(userEntity);
                // Without third-party data the flow ends at the main screen with -100. With it,
                // the pending bind runs using the bindRequest built in initData.
                if(TextUtils.isEmpty(bindJson)){
                    LogUtil.log("","","object:"+object.toString());
                    Navigator.getInstance().toMain(RegisterUserInfoActivity.this, -100, null);
                    finish();
                }else{
                    LogUtil.log("","","object:"+object.toString());
                    bind3rd2(bindRequest);
                }
            }
            @Override
            public void onFailure(String errorMsg, long errorCode) {
                hideLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * On success the bind is retried with the same bindRequest, so a second conflict reopens the
     * unbind dialog.
     */
    public void unbindThirdParty(String thirdid,String type){
        HttpDataManager.getHttpManager().unBind3rd(thirdid, type, new HttpCallback() {

            @Override
            public void onSuccess(Object object) {
                hideLoading();
                ToastUtils.showToast(R.string.unbind_success);
                bind3rd2(bindRequest);
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                hideLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * Must run before initData, which writes the nickname into nameEdit.
     */
    public void initUserInfoViews() {
        setCenterTitleRes(R.string.user_info);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameEdit= (EditText) findViewById(R.id.name_edit);
        findViewById(R.id.finish_btn).setOnClickListener(this);
        nameEdit.setCursorVisible(true);
    }

    /**
     * When bindjson is empty nothing is built and bindRequest stays null; submitName only uses
     * bindRequest when bindjson is non-empty.
     */
    public void initData() {
        bindJson = getIntent().getStringExtra("bindjson");
        type = getIntent().getStringExtra("type");
        phone = getIntent().getStringExtra("phone");
        if(!TextUtils.isEmpty(bindJson)) {
            if (type.equals("qq")) {
                QQUser qqUser = JsonUtils.fromJson(bindJson, QQUser.class);
                bindRequest = new Bind3rdRequest();
                bindRequest.deviceid = DeviceUtil.getDeviceId(this);
                bindRequest.avaterurl = qqUser.figureurl_qq_2;
                // QQ data supplies the openid as the bind id, and the nickname is also copied into
                // the name field.
                bindRequest.id = qqUser.openid;
                bindRequest.gender = qqUser.gender.equals("") ? "" : "";
                bindRequest.nickname = qqUser.nickname;
                bindRequest.location = qqUser.province;
                bindRequest.phone = phone;
                bindRequest.type = "qq";
                nameEdit.setText(bindRequest.nickname);
            } else {
                WXEntry entity = JsonUtils.fromJson(bindJson, WXEntry.class);
                bindRequest = new Bind3rdRequest();
                bindRequest.deviceid = DeviceUtil.getDeviceId(this);
                bindRequest.avaterurl = entity.headimgurl;
                // WeChat data supplies the unionid as the bind id.
                bindRequest.id = entity.unionid;
                bindRequest.gender = entity.sex == 1 ? "" : "";
                bindRequest.nickname = entity.nickname;
                // The parts are joined with no separator, so "A" + "B" + "C" gives "ABC".
                bindRequest.location = entity.country + entity.province + entity.city;
                bindRequest.phone = phone;
                bindRequest.type = "weixin";
                nameEdit.setText(bindRequest.nickname);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUserInfoViews();
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onNoDoubleClick(View v) {
        switch(v.getId()){
            case R.id.finish_btn:
                // The name is trimmed first, so input made only of spaces counts as empty, and "
                // abc " is submitted as "abc".
                String nickName = nameEdit.getText().toString().trim();
                if(!TextUtils.isEmpty(nickName)){
                    submitName(nickName);
                }else{
                    ToastUtils.showToast(R.string.toast_input_name);
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
}
