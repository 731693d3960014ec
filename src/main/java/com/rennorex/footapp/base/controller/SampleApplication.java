/*
 * Application class that sets up the app's libraries once per process. attachBaseContext installs
 * MultiDex. onCreate then sets up the shared context holders, the toast helper, crash reporting,
 * EaseUI chat, push, analytics, a shared OkHttp client, and Weex with its modules, and ends with
 * the share and login settings. AppContextUtils and ToastUtils receive the application before
 * anything can call them. exit closes every activity tracked by AppContextUtils.
 */
package com.rennorex.footapp.base.controller;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import cn.jpush.android.api.JPushInterface;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.constants.PathConstants;
import com.rennorex.footapp.base.image.GlideImageLoader;
import com.rennorex.footapp.team.teamfee.component.PercentPie;
import com.rennorex.footapp.team.teamfee.module.TeamFeeModule;
import com.rennorex.footapp.team.teamfee.module.TeamFeeModule2;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.tencent.bugly.Bugly;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SampleApplication extends Application {

  /**
   * Share and login credentials, assigned in initShareLogin and passed to the share-login setup
   * there.
   */
  protected static String wechatAppId;
  protected static String wechatAppSecret;
  protected static String qqAppId;
  protected static String qqAppKey;
  protected static String weiboAppKey;
  protected static String weiboRedirectUrl;
  protected static String qqRedirectUrl;

  private void initEaseUi() {
    EMOptions options = new EMOptions();
    // Contact invitations are not accepted automatically.
    options.setAcceptInvitationAlways(false);
    EaseUI.getInstance().init(this, options);
    // SampleProfileProvider supplies EaseUser profiles by user name from UserCacheManager.
    EaseUI.getInstance().setUserProfileProvider(SampleProfileProvider.getInstance());
  }

  public void initShareLogin() {
    wechatAppId = "";
    wechatAppSecret = "";
    qqAppId = "";
    qqAppKey = "";
    weiboAppKey = "";
    weiboRedirectUrl = "";
    qqRedirectUrl = "";
    // The builder chain receives the app name, PathConstants.downloadDir and the credential
    // fields, so those fields must be assigned before this call.
    taltadex.cn.shareloginlib.a_2.a(this,
        new taltadex.cn.shareloginlib.b.a_2().a(true)
            .a(getString(R.string.app_name))
            .b(PathConstants.downloadDir)
            .a(wechatAppId, wechatAppSecret)
            .a(qqAppId, qqAppKey, qqRedirectUrl)
            .b(weiboAppKey, weiboRedirectUrl)
            .a());
  }

  // 退出应用：关闭所有页面
  public void exit() {
    // Finishes every live activity that AppContextUtils tracks; nothing here ends the process.
    AppContextUtils.finishAllActivities();
  }

  @Override public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Calling MultiDex.install here, before onCreate, lets classes from secondary dex files load
    // on devices without native multidex support.
    MultiDex.install(base);
  }

  @Override public void onCreate() {
    super.onCreate();
    AppCompatDelegate.setDefaultNightMode(0);
    // AppContextUtils and ToastUtils need the application before any getAppContext or toast call,
    // so they are set up first.
    AppContextUtils.init(this);
    DensityUtil.init(this);
    ToastUtils.init(this);
    Bugly.init(this, "", true);
    initEaseUi();

    JPushInterface.setDebugMode(false);
    JPushInterface.init(this); // 初始化 JPush
    TCAgent.init(this);
    LogUtil.setDebug(false);

    // All OkHttpUtils requests share one client, which has a logging interceptor and 60-second
    // connect, read and write timeouts.
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .addInterceptor(new com.zhy.http.okhttp.log.LoggerInterceptor("ikicker", true))
        .connectTimeout(60L, TimeUnit.SECONDS)
        .readTimeout(60L, TimeUnit.SECONDS)
        .writeTimeout(60L, TimeUnit.SECONDS)
        .build();

    OkHttpUtils.initClient(okHttpClient);

    // Weex setup sits in a try/catch, so a failure there is printed and the rest of onCreate,
    // including initShareLogin, still runs.
    try{
      InitConfig config = new InitConfig.Builder().setImgAdapter(new GlideImageLoader()).build();

      WXSDKEngine.initialize(this,config);
      // Weex scripts reach TeamFeeModule and TeamFeeModule2 under these module names.
      WXSDKEngine.registerModule("module_event", TeamFeeModule.class);
      WXSDKEngine.registerModule("tabrefresh", TeamFeeModule2.class);
      WXSDKEngine.registerComponent("", PercentPie.class);

    }catch (Exception e){
      e.printStackTrace();
    }
    initShareLogin();
  }

}
