/*
 * Splash screen that sends the user to the login or main screen. With a stored login token, it
 * sets ProtUtil's login flags and fetches the team list, opening the main screen when that call
 * returns. A 6-second timeout message serves as the fallback. Without a token, it waits 3 seconds
 * and the timeout handler opens LoginActivity. Whichever path fires first finishes the activity,
 * and onDestroy removes any pending timeout so a second screen is not launched.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.network.response.GetMyTeamListResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LauncherActivity extends InstrumentedActivity {

    private UserTeamController mUserTeamController = ControllerFactory.getController(UserTeamController.class);
    private static final int MSG_TIME_OUT = 0;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The token is read again when the timeout fires, so the destination reflects what is
            // stored at that moment.
            if (msg.what == MSG_TIME_OUT) {
                String token = SharedUtil.getString(LauncherActivity.this, "login_token", null);
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(LauncherActivity.this, APPMainActivity.class));
                }
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);

        long delayTime;
        String login_token = SharedUtil.getString(this, "login_token", null);
        if (!TextUtils.isEmpty(login_token)) {
            // The longer 6-second wait gives the team-list request time to answer before the
            // fallback fires.
            delayTime = TimeUnit.SECONDS.toMillis(6);

            final Intent intent = new Intent(this, APPMainActivity.class);
            ProtUtil.isExit = true;
            ProtUtil.isLogin = true;
            mUserTeamController.getMyTeamList(
                    new AsyncTaskCallback<List<GetMyTeamListResponse.MyTeam>>() {
                        @Override
                        public void onPostExecute(List<GetMyTeamListResponse.MyTeam> data) {
                            // If the timeout has already finished this activity, the late reply is
                            // ignored, so the main screen opens only once.
                            if (!isFinishing()) {
                                // The returned list is not read; the flag depends only on whether
                                // a team id is stored: null gives false, anything else gives true.
                                if (SharedUtil.getString(getApplicationContext(), "create_team_id") == null) {
                                    ProtUtil.is_not_team = false;
                                }
                                else {
                                    ProtUtil.is_not_team = true;
                                }
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
            );
        } else {
            delayTime = TimeUnit.SECONDS.toMillis(3);
        }
        mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT, delayTime);
    }

    // 在需要进行页面统计的Activity的父类的onResume()方法中加上JPushInterface.onResume(Context)
    @Override
    protected void onResume() {
        // JPush page statistics are recorded for this screen in onResume and onPause.
        JPushInterface.onResume(this); /** 页面统计 */
        super.onResume();
    }

    // 在需要进行页面统计的Activity的父类的onPause()方法中加上JPushInterface.onPause(Context)
    @Override
    protected void onPause() {
        JPushInterface.onPause(this); /** 页面统计 */
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout, so a finished launcher cannot start another activity.
        mHandler.removeMessages(MSG_TIME_OUT);
    }
}
