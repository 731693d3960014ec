/*
 * Lazily created singleton that starts account screens with explicit Intents and string extras:
 * registration, the user-info step after verification, password reset and the SlideHomeActivity
 * home page. startAfterVerify writes the verified user to the local database before it opens the
 * password screen. navigate hands the login page over to ActivityNavigator.
 */
package com.rennorex.footapp.util.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rennorex.footapp.account.activity.RegisterActivity;
import com.rennorex.footapp.account.activity.RegisterUserInfoActivity;
import com.rennorex.footapp.account.activity.ResetPasswordActivity;
import com.rennorex.footapp.account.activity.SlideHomeActivity;
import com.rennorex.footapp.bean.VerifyRegisterResponse;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.NewsItem;

/**
 * 中期版本的页面跳转：注册、设置密码和 SlideHomeActivity 主页（其余页面走 ActivityNavigator）
 */
public class Navigator {

    private static Navigator instance;

    /**
     * The method is synchronized, so two threads that call it first at the same time still get one
     * shared instance.
     */
    public static synchronized Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    /**
     * 主页：teamid 为要选中的球队（-1 选第一个），launchBundle 为启动参数
     */
    public void toMain(Activity activity, long teamId, Bundle launchBundle) {
        Intent intent = new Intent(activity, SlideHomeActivity.class);
        // Extra keys are plain string literals with no shared constant, so the receiving screen
        // must read the same spelling.
        intent.putExtra("teamid", teamId);
        intent.putExtra("launchBundle", launchBundle);
        activity.startActivity(intent);
    }

    /**
     * 手机注册：flag 1、2 时进入即发送验证码；phone 填入手机号，bindJson 为要绑定的第三方账号
     */
    public void toRegister(Activity activity, int flag, String phone, String type, String bindJson) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("flag", flag);
        // The phone number goes under the key "json", not "phone".
        intent.putExtra("json", phone);
        intent.putExtra("type", type);
        intent.putExtra("bindjson", bindJson);
        activity.startActivity(intent);
    }

    /**
     * 验证码通过后填写名字
     */
    public void onRegisterVerified(Activity activity, String phone, String bindJson, String type, VerifyRegisterResponse response) {
        Intent intent = new Intent(activity, RegisterUserInfoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("bindjson", bindJson);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 验证码通过后保存登录用户，再设置新密码
     */
    public void startAfterVerify(Activity activity, String phone, long userId, String token) {
        // The user row carries the server id, the token in code and seasonYear 1; replaceUser
        // stores it before the reset page is started.
        NewsItem user = new NewsItem();
        user.remoteId = userId;
        user.code = token;
        user.seasonYear = 1;
        DbManager.getInstance().replaceUser(user);
        startResetPassword(activity, phone);
    }

    /**
     * 设置新密码（之后用新密码登录这个手机号）
     */
    public void startResetPassword(Activity activity, String phone) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    /**
     * 登录失效后打开登录页（flag 传给登录页）
     */
    public void navigate(Activity activity, int flag) {
        ActivityNavigator.getInstance().openLogin(activity, flag);
    }
}
