/*
 * Application subclass whose onCreate sets up app-wide helpers and third-party SDKs one after
 * another. These include context, density and toast utilities, Bugly, EaseUI, JPush, TCAgent, the
 * shared OkHttp client, Weex and the share library. MultiDex is installed in attachBaseContext,
 * which runs before onCreate. releaseMemory and exit both close every activity through
 * AppContextUtils.
 */
package com.rennorex.footapp.base.controller;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.App;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.constants.PathConstants;
import com.rennorex.footapp.base.image.GlideImageLoader;
import com.rennorex.footapp.team.teamfee.component.PercentPie;
import com.rennorex.footapp.team.teamfee.module.TeamFeeModule;
import com.rennorex.footapp.team.teamfee.module.TeamFeeModule2;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.UserCacheManager;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.tencent.bugly.Bugly;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MainApplication extends Application {
    /**
     * Static credential fields; initShareSdk assigns them and then hands them to the share
     * library's builder.
     */
    protected static String weixinAppId;
    protected static String weixinAppSecret;
    protected static String qqAppId;
    protected static String qqRedirectUrl;
    protected static String qqAppKey;
    protected static String sinaAppKey;
    protected static String sinaRedirectUrl;

    // 查询环信用户资料
    static EaseUser getUserInfo(String username) {
        // Returns the EaseUser cached by UserCacheManager for this username.
        EaseUser user = UserCacheManager.getInstance().getEaseUser(username);
        user.getAvatar();
        return user;
    }

    private void initEaseUi() {
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);//不自动接受好友请求。
        // EaseUI is initialized with options that do not accept invitations automatically; the
        // profile provider can be set only after this call.
        EaseUI.getInstance().init(this, options);
        //在主工程application中 初始化环信sdk之后，设置UserProfileProvider
        EaseUI.getInstance().setUserProfileProvider(MainProfileProvider.getInstance());
    }

    /**
     * Clears Glide's in-memory image cache and then finishes every activity.
     */
    public void releaseMemory() {
        Glide.get(this).clearMemory();
        AppContextUtils.finishAllActivities();
    }

    // 退出应用：关闭所有页面
    public void exit() {
        AppContextUtils.finishAllActivities();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate and before any class from a secondary
        // dex is loaded.
        MultiDex.install(base);
    }

    public void initShareSdk(){
        // 微信id/secret
        weixinAppId = "";
        weixinAppSecret = "";
        // QQ
        qqAppId = "";
        qqAppKey = "";
        qqRedirectUrl = "";
        // WBSDK
        sinaAppKey = "";
        sinaRedirectUrl = "";
        // The credentials, the app name and PathConstants.downloadDir go through the builder chain
        // into taltadex.cn.shareloginlib.a_2.a. The fields must be assigned above, before the
        // builder reads them.
        taltadex.cn.shareloginlib.a_2.a(this, new taltadex.cn.shareloginlib.b.a_2()
                .a(true)
                .a(getString(R.string.app_name))
                .b(PathConstants.downloadDir)
                .a(weixinAppId, weixinAppSecret)
                .a(qqAppId, qqAppKey, qqRedirectUrl)
                .b(sinaAppKey, sinaRedirectUrl)
                .a());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The default night mode is set first, before any activity is created, so every screen
        // picks it up.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
        //全局Context
        AppContextUtils.init(this);
        //第一代页面共用的状态和图片加载
        App.init(this);
        //屏幕密度相关
        DensityUtil.init(this);
        //全局Toast
        ToastUtils.init(this);
        //Bugly错误日志收集
        Bugly.init(this, "", true);
        //初始化环信EaseUI
        initEaseUi();
        // 关闭极光推送调试日志
        JPushInterface.setDebugMode(false);
        //极光推送
        JPushInterface.init(this);
        //数据统计
        TCAgent.init(this);
        //上线是关闭日志
        LogUtil.setDebug(false);
        //okhttputil
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("ikicker", true))
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build();
        // Every OkHttpUtils request shares this client, with 60-second connect, read and write
        // timeouts and a LoggerInterceptor.
        OkHttpUtils.initClient(okHttpClient);
        //初始化weex环境
        try {
            // Weex setup runs inside try, so an exception is only printed and startup still
            // reaches initShareSdk. GlideImageLoader loads Weex images, and the two modules are
            // registered as "module_event" and "tabrefresh".
            InitConfig.Builder b = new InitConfig.Builder();
            b.setImgAdapter(new GlideImageLoader());
            WXSDKEngine.initialize(this, b.build());
            WXSDKEngine.registerModule("module_event", TeamFeeModule.class);
            WXSDKEngine.registerModule("tabrefresh", TeamFeeModule2.class);
            WXSDKEngine.registerComponent("",PercentPie.class);
        } catch (Exception e){
            e.printStackTrace();
        }
        //init share sdk
        initShareSdk();
    }
}
