/*
 * Splash screen that shows a full-screen image and, after a delay of 1.5 seconds, sends the user
 * to login or to the home screen. If the stored user has no token, it opens login. Otherwise it
 * asks the server for the user's team list and picks a team id for the home screen. It prefers the
 * stored team if that team is still in the list, and falls back to the first row. onCreate
 * schedules enterApp on enterHandler, and onDestroy clears that handler so the delayed entry never
 * runs on a destroyed activity.
 */
package com.rennorex.footapp.account.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.db.NewsItem;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;

/**
 * <br/>类描述:闪屏页
 */
public class LoadActivity extends BaseAppCompatActivity {

    private ImageView launcherImage;

    /**
     * Remote id of the locally stored team, or -1 when none is stored; set before the request and
     * read inside its callback.
     */
    private long lastTeamId = -1;

    /**
     * Shared by onCreate, which posts the delayed entry, and onDestroy, which removes it.
     */
    private final Handler enterHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_load;
    }

    public void initView() {
        setTitleLayoutVisibility(View.GONE);
        launcherImage = (ImageView) findViewById(R.id.iv_launcher);
        //图片按屏幕宽高铺满
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DensityUtil.screenWidth, DensityUtil.screenHeight);
        launcherImage.setLayoutParams(linearParams);
        launcherImage.setImageResource(R.drawable.splash);
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    /**
     * Decides the first screen. An empty token goes straight to login; otherwise the team list
     * request finishes asynchronously and always ends in openHome.
     */
    public void enterApp() {
        NewsItem user = null;
        if (DbManager.getInstance().getUser() != null) {
            user = DbManager.getInstance().getUser();
        }
        // A missing user and a user whose code is empty both give an empty token and so lead to
        // login.
        final String token = user != null ? user.code : "";
        if (TextUtils.isEmpty(token)) {
            //跳转登录页
            ActivityNavigator.getInstance().openLogin(this, 0);
            finish();
        } else {
            MatchInfo team = null;
            if (DbManager.getInstance().getTeam() != null)
                team = DbManager.getInstance().getTeam();
            if (team != null) {
                lastTeamId = team.remoteId;
            }
            HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.HttpCallback() {
                @Override
                public void onSuccess(Object object) {
                    // Stays -1 when the list is empty, missing or fails to parse, so home then
                    // opens with no team.
                    long selectedTeamId = -1;
                    try {
                        MyTeamListResponse response = JsonUtils.fromJson(object.toString(), MyTeamListResponse.class);
                        if (response != null && response.rows != null && response.rows.size() > 0) {
                            // Example: stored id 7 and rows with ids 3 and 7 give 7; stored id 9
                            // finds no match, so the fallback below picks 3.
                            if (lastTeamId != -1) {
                                for (MyTeamListResponse.MyTeam myTeam : response.rows) {
                                    if (myTeam.id == lastTeamId) {
                                        selectedTeamId = myTeam.id;
                                        break;
                                    }
                                }
                            }
                            if (selectedTeamId == -1) {
                                selectedTeamId = response.rows.get(0).id;
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are swallowed here so that openHome below still runs with
                        // whatever id was chosen so far.
                        e.printStackTrace();
                    }
                    openHome(selectedTeamId);
                }

                @Override
                public void onFailure(String error, long errno) {
                    // On error a toast is shown and the main page opens with no team (-1).
                    ToastUtils.showToast(error);
                    openHome(-1);
                }
            });
        }
    }

    /**
     * Forwards the launchBundle extra this activity was started with, or null if none, then
     * finishes so the splash is not left on the back stack.
     */
    private void openHome(long selectedTeamId) {
        if (getIntent().getBundleExtra("launchBundle") != null) {
            ActivityNavigator.getInstance().openHome(LoadActivity.this, selectedTeamId, getIntent().getBundleExtra("launchBundle"));
        } else {
            ActivityNavigator.getInstance().openHome(LoadActivity.this, selectedTeamId, null);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        enterHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enterApp();
            }
        }, 1500);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks before destruction stops enterApp from opening another screen
        // if the splash is closed within the 1.5 second delay.
        enterHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
