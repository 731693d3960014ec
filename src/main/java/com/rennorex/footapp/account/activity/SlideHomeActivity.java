/*
 * Acts as the main screen after launch: four tabs (team, competition, ground, me) sit inside a
 * drawer layout whose left drawer lists the user's teams. On creation it joins the event bus and
 * registers an update broadcast receiver. It then checks the server for a newer app version, wires
 * the tab fragments, starts two background services and opens an order from the launch bundle if
 * one is given. Team lists fetched over HTTP flow through showTeams into both the drawer adapter
 * and tab 0. The photo pickers share pickSource and cameraFile with onActivityResult, which routes
 * camera, album and crop results by those two fields. setupTabs reads userId, isGuest and
 * pendingTeamId, which only addTabs and buildTabs assign, so those must have run before it.
 */
package com.rennorex.footapp.account.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.constants.PathConstants;
import com.rennorex.footapp.core.ActivityRegistry;
import com.rennorex.footapp.core.event.HomeFinishEvent;
import com.rennorex.footapp.event.ActionIntentHolder;
import com.rennorex.footapp.event.FlagEvent;
import com.rennorex.footapp.event.TimeEvent;
import com.rennorex.footapp.account.update.UpdateAppService;
import com.rennorex.footapp.account.update.UpdateBean;
import com.rennorex.footapp.account.update.UpdateReceiver;
import com.rennorex.footapp.base.activity.BaseSlideFragmentActivity;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.LocalService;
import com.rennorex.footapp.base.controller.RomoteService;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.bean.Mine;
import com.rennorex.footapp.bean.MyTeamListResponse;
import com.rennorex.footapp.competition.fragment.NewCompetitionFragment;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.db.MatchInfo;
import com.rennorex.footapp.ground.fragment.GroundFragment;
import com.rennorex.footapp.mine.fragment.MeFragment;
import com.rennorex.footapp.mine.fragment.NoLoginMeFragment;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.adapter.TeamListAdapter;
import com.rennorex.footapp.team.fragment.TeamFragment;
import com.rennorex.footapp.util.clipimage.ClipImageActivity;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.ApkInstaller;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DrawableUtils;
import com.rennorex.footapp.util.common.FileMd5Util;
import com.rennorex.footapp.util.common.ImageUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.common.UpdateChecker;
import com.rennorex.footapp.widget.dialog.ImageSourceDialog;
import com.rennorex.footapp.widget.dialog.PhotoPickDialog;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;
import com.rennorex.footapp.widget.view.UpdateDialog;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Also acts as the tab-change listener (to remember the last tab) and the pull-to-refresh listener
 * for the drawer's team list.
 */
public class SlideHomeActivity extends BaseSlideFragmentActivity implements BaseSlideFragmentActivity.OnTabChangeListener,
        PullToRefreshBase.OnRefreshListener {

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it lives exactly as
     * long as this activity.
     */
    private UpdateReceiver updateReceiver;

    /**
     * Time of the back press that last showed the exit toast; a second back press within 2000 ms
     * of it exits the app.
     */
    private long lastBackPressTime;

    /*------------------------滑动菜单左侧视图--------------------*/

    private TeamListAdapter teamAdapter;//滑动菜单左侧球队列表适配器

    /**
     * Bound in createMenuView; refreshTeams stops its spinner, and showTeams and setupTabs toggle
     * it against createTeamTip.
     */
    private PullToRefreshListView teamListView;//滑动菜单左侧球队列表

    /**
     * Shown in place of the team list when the user has no teams or is not logged in.
     */
    private TextView createTeamTip;

    /*------------------------滑动菜单左侧视图--------------------*/

    private long pendingTeamId = -1;//将要选中或者创建的球队id

    /**
     * Saved in onSaveInstanceState and restored in onCreate, so a recreated activity can still
     * find the photo when the camera returns; when null, camera and album results are ignored.
     */
    private File cameraFile;//添加头像/球队图像的拍照文件

    /**
     * Also overwritten by the team tab's tabType in setupTabs; any value other than 1 or 3 sends a
     * request-code-6 result to the album upload branch instead of cropping.
     */
    private int pickSource;//点击添加头像/球队图像按钮来源,1:球队,3:个人中心

    /**
     * Filled in buildTabs from the team controller's id; when it is empty, buildTabs picks the
     * guest tab set and setupTabs skips the logged-in wiring.
     */
    private String userId = "";

    /**
     * Set only in buildTabs; in guest mode any key press finishes this activity, and setupTabs
     * restores the last selected tab.
     */
    private boolean isGuest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending photo path and its source only when onSaveInstanceState stored one;
        // otherwise both fields keep their defaults.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
            pickSource = savedInstanceState.getInt("pickSource");
        }
        // Paired with the unregister in onDestroy; the @Subscribe methods below only receive
        // events while registered.
        ActivityRegistry.EventBusHelper.register(this);

        // The receiver listens only for the single custom update action added to the filter below.
        updateReceiver = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rennorex.footapp.update.receiver");
        registerReceiver(updateReceiver, filter);
        // Runs asynchronously; a newer server version leads to either a download service or an
        // install dialog in handleUpdate.
        checkUpdate();

        // Must run before handleLaunchBundle so the tab listeners are in place when an order
        // detail screen is opened on top.
        setupTabs();

        //开启本地服务
        startService(new Intent(this, LocalService.class));

        //开启远程服务
        startService(new Intent(this, RomoteService.class));

        //处理启动参数
        handleLaunchBundle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The path and source are written only while a photo pick is pending, which matches the
        // null check on the "cameraFile" key in onCreate.
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
            outState.putInt("pickSource", pickSource);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
        ActivityRegistry.EventBusHelper.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A guest closes the screen on any key, and the event still falls through to
        // super.onKeyDown.
        if (isGuest) {
            this.finish();
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Example: lastBackPressTime starts at 0, so the first press always shows the
                // toast; a second press 1500 ms later exits, but one 2500 ms later only shows the
                // toast again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    lastBackPressTime = System.currentTimeMillis();
                    ToastUtils.showToast(R.string.toast_exitapp_str);
                } else {
                    // Posting defers the exit call until this key event has been fully handled and
                    // true returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            app.exit();
                        }
                    });
                }
                // Consumes every back press so the default back handling never finishes the
                // activity here.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /*---------------------------------------------------------滑动菜单相关------------------------------------------------*/

    /**
     * 刷新球队列表
     */
    private void refreshTeams() {
        // Used by the drawer's pull-down refresh; unlike loadTeams it shows no loading dialog and
        // leaves the list untouched when rows is null.
        HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    MyTeamListResponse response = JsonUtils.fromJson(data.toString(), MyTeamListResponse.class);
                    if (response.rows != null) {
                        setTeamList(response.rows);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the catch so the refresh spinner stops even when parsing throws.
                teamListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String errorMsg, long code) {
                ToastUtils.showToast(errorMsg);
                teamListView.onRefreshComplete();
            }
        });
    }

    /**
     * 设置球队列表
     *
     * @param teams
     */
    public void setTeamList(final List<MyTeamListResponse.MyTeam> teams) {
        // The adapter only shows the list; the click listener below captures this same list, so a
        // clicked position indexes into the teams that were passed here.
        teamAdapter.setTeams(teams);
        teamAdapter.notifyDataSetChanged();
        teamAdapter.setOnTeamClickListener(new TeamListAdapter.OnTeamClickListener() {
            @Override
            public void onTeamClick(int position) {
                // The drawer closes before the team loads, so the content shows the chosen team as
                // the drawer slides away.
                drawerLayout.closeDrawers();
                try {
                    MyTeamListResponse.MyTeam clickToam = teams.get(position);
                    if (clickToam != null) {
                        // Tab index 0 is always TeamFragment per buildTabs; a failed cast or an
                        // out-of-range position is caught and only printed.
                        TeamFragment teamTab = (TeamFragment) getFragment(0);
                        teamTab.loadTeamInfo(clickToam.id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe
    public void OnSearchChangeTeam(TimeEvent event) {
        // The event's time field is used as a team id, and 0 means no team, so nothing is loaded.
        if (event.time != 0) {
            TeamFragment teamTab = (TeamFragment) getFragment(0);
            teamTab.loadTeamInfo(event.time);
        }
    }

    @Override
    public void onPullUp(PullToRefreshBase refreshView) {
        //滑动菜单上拉事件
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        //滑动菜单下拉事件
        refreshTeams();
    }

    /**
     * Fetches the team list behind a loading dialog that is hidden on both success and failure,
     * then hands the rows, even null ones, to showTeams.
     */
    private void loadTeams(final long teamId) {
        showLoading();
        HttpDataManager.getHttpManager().getMyteamlist(new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                try {
                    MyTeamListResponse response = JsonUtils.fromJson(data.toString(), MyTeamListResponse.class);
                    // Null rows reach showTeams, which then shows the no-team state.
                    showTeams(response.rows, teamId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg, long code) {
                hideLoading();
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 填充球队主页和滑动菜单左侧球队列表界面数据
     *
     * @param teams       球队列表集合
     * @param requestTeam 传入的要刷新的球队的球队id
     */
    private void showTeams(List<MyTeamListResponse.MyTeam> teams, long requestTeam) {
        // Only a non-empty list unlocks the drawer; an empty or null list locks it closed and
        // shows the create-team tip.
        TeamFragment teamTab = (TeamFragment) getFragment(0);
        if (teams != null && teams.size() > 0) {
            teamListView.setVisibility(View.VISIBLE);
            createTeamTip.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            teamTab.showHasTeamView();
            setTeamList(teams);//设置左侧球队列表集合

            //防止传入的球队在最新球队列表里找不到的情况
            try {
                // Example with team ids [5, 9]: requestTeam 9 loads 9, requestTeam -1 loads 5, and
                // requestTeam 7 leaves -1 so no team is loaded.
                long initTeamId = -1;
                if (requestTeam != -1) {
                    for (MyTeamListResponse.MyTeam team : teams) {
                        if (team.id == requestTeam) {
                            initTeamId = team.id;
                            break;
                        }
                    }
                } else {
                    //默认加载第一个球队的球队主页站队界面
                    if (teams.size() > 0) {
                        initTeamId = teams.get(0).id;
                    }
                }

                // Only positive ids are loaded, so a team with id 0 or an unmatched request leaves
                // the team tab as it was.
                if (initTeamId > 0) {
                    teamTab.loadTeamInfo(initTeamId);
                    teamTab.loadGroundOrders(10, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            createTeamTip.setVisibility(View.VISIBLE);
            teamListView.setVisibility(View.GONE);
            teamTab.showNoTeamView();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /*---------------------------------------------------------滑动菜单相关------------------------------------------------*/

    /*--------------------------------------------------------页面布局相关-------------------------------------------------*/

    @Override
    public View createMenuView() {
        //滑动菜单左侧内容
        View clv = View.inflate(this, R.layout.tab_team_slide, null);
        teamListView = (PullToRefreshListView) clv.findViewById(R.id.team_list);
        createTeamTip = (TextView) clv.findViewById(R.id.tip_create_team);
        teamListView.setOnRefreshListener(this);

        // Returning true consumes every touch on the drawer background so it never reaches the
        // content beneath.
        clv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Starts empty; setTeamList fills it once a team list arrives.
        teamAdapter = new TeamListAdapter(this);
        teamListView.setAdapter(teamAdapter);

        return clv;
    }

    /**
     * 记录最后选中的页签
     *
     * @param index
     */
    @Override
    public void onTabChange(int index) {
        // Stores the index as a string under "lasttab", which setupTabs parses back for guests;
        // indexes outside 0 to 3 are not stored.
        switch (index) {
            case 0:
                PreferenceStore.getInstance(this).putString("lasttab", "0");
                break;
            case 1:
                PreferenceStore.getInstance(this).putString("lasttab", "1");
                break;
            case 2:
                PreferenceStore.getInstance(this).putString("lasttab", "2");
                break;
            case 3:
                PreferenceStore.getInstance(this).putString("lasttab", "3");
                break;
        }
    }

    @Override
    public DrawerLayout.DrawerListener createDrawerListener(final DrawerLayout drawerLayout) {
        try {
            // Lets the team tab's change-team action toggle the left drawer; if tab 0 cannot be
            // cast, the drawer still works, just without this button.
            TeamFragment teamTab = (TeamFragment) getFragment(0);
            teamTab.setChangeTeamListener(new TeamFragment.ChangeTeamListener() {
                @Override
                public void onChangeTeam() {
                    if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        drawerLayout.openDrawer(slidingMenuContainer);
                    } else {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 is taken to be the main content. slideOffset runs from 0 (closed) to 1
                // (open); the content shrinks from 1.0 to 0.8 while the drawer grows from 0.7 to
                // 1.0.
                View mContent = drawerLayout.getChildAt(0);
                float scale = 1 - slideOffset;
                // Example at slideOffset 0.5: scale is 0.5, so the content scales to 0.9, the
                // drawer to 0.85, and the content shifts right by half the drawer's width.
                float rightScale = 0.8f + scale * 0.2f;
                float leftScale = 1 - 0.3f * scale;

                ViewHelper.setScaleX(drawerView, leftScale);
                ViewHelper.setScaleY(drawerView, leftScale);
                ViewHelper.setTranslationX(mContent, drawerView.getMeasuredWidth() * (1 - scale));
                // Pivoting on the content's left edge at mid-height keeps it vertically centred
                // while it shrinks toward the drawer side.
                ViewHelper.setPivotX(mContent, 0);
                ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2.0f);
                mContent.invalidate();
                ViewHelper.setScaleX(mContent, rightScale);
                ViewHelper.setScaleY(mContent, rightScale);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        };
    }

    public void buildTabs(ArrayList<Tab> tabs) {
        // Uses the same controller id as setupTabs, so the two always agree on whether the user
        // counts as logged in.
        userId = String.valueOf(ControllerFactory.getController(TeamController.class).getTeamId());
        // The third argument is the tab index that getFragment uses elsewhere: 0 team, 1
        // competition, 2 ground, 3 me.
        Tab team = new Tab(R.string.team_str,
                DrawableUtils.createTintSelector("dock_team_selected", "dock_team_normal"), 0,
                TeamFragment.class);

        Tab competition = new Tab(R.string.game_str,
                DrawableUtils.createTintSelector("dock_game_selected", "dock_game_normal"), 1,
                NewCompetitionFragment.class);
        Tab field = new Tab(R.string.place_str,
                DrawableUtils.createTintSelector("dock_ground_selected", "dock_ground_normal"), 2,
                GroundFragment.class);
        // A logged-in user gets MeFragment at index 3; only then do setupTabs and onActivityResult
        // cast getFragment(3) to MeFragment.
        Tab ME;
        if (!TextUtils.isEmpty(userId)) {
            ME = new Tab(R.string.me_str,
                    DrawableUtils.createTintSelector("dock_me_selected", "dock_me_normal"), 3,
                    MeFragment.class);

            isGuest = false;
        } else {
            isGuest = true;
            ME = new Tab(R.string.me_str,
                    DrawableUtils.createTintSelector("dock_me_selected", "dock_me_normal"), 3,
                    NoLoginMeFragment.class);
        }

        tabs.add(team);

        tabs.add(competition);
        tabs.add(field);
        tabs.add(ME);
    }

    @Override
    public void addTabs(ArrayList<Tab> tabs) {
        // Read before the tabs are built; setupTabs later passes it to loadTeams, and -1 means
        // select the first team.
        pendingTeamId = getIntent().getLongExtra("teamid", -1);

        buildTabs(tabs);

    }

    /**********************************页面布局相关************************************/

    /*--------------------------------------------------------图片选择包装相关-------------------------------------------------*/

    public void initTabContainer() {
        // Flag 117 is the value onZoneAlbumSelected requires before it handles an album selection.
        ImageSourceDialog cameraDialog = new ImageSourceDialog(this);
        cameraDialog.setShowCamera(true);
        cameraDialog.setShowAlbum(true);
        cameraDialog.setFromFlag(117);
        // A fresh file per dialog; it becomes cameraFile, which a request-code-6 result reads when
        // pickSource is neither 1 nor 3.
        cameraFile = CommonUtils.createLogoJpgFile();
        cameraDialog.setOutputFile(cameraFile);
        cameraDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, leaving cameraFile and pickSource as
        // they were.
        if (resultCode == RESULT_OK) {
            //拍照或者取本地照片
            if (cameraFile != null) {
                // Avatar and team-cover picks go to a 2:1 crop under request code 6709. Request
                // code 4 first writes the intent's image into cameraFile at quality 100; request
                // code 6 crops the camera file directly.
                if (pickSource == 1 || pickSource == 3) {
                    //获取相片
                    if (requestCode == 4) {
                        //处理返回的图片
                        ImageUtils.saveJpegFromIntent(data, cameraFile, 100, this);
                        //直接跳转到裁剪图片
                        ClipImageActivity.builder()
                                .setAspectX(2)
                                .setAspectY(1)
                                .setSourcePath(cameraFile.getPath())
                                .outputPath(CommonUtils.getJpgImagePath())
                                .start(this, 6709);
                    }
                    if (requestCode == 6) {
                        //直接跳转到裁剪图片
                        ClipImageActivity.builder()
                                .setAspectX(2)
                                .setAspectY(1)
                                .setSourcePath(cameraFile.getPath())
                                .outputPath(CommonUtils.getJpgImagePath())
                                .start(this, 6709);
                    }
                } else {
                    // Any other source treats a camera result as an album upload for the current
                    // team.
                    if (requestCode == 6) {
                        File file = cameraFile;
                        // File.length() is 0 for a missing or empty file, so a shot that wrote
                        // nothing never opens the upload screen.
                        if (file.length() > 0) {
                            ArrayList<String> selectPaths = new ArrayList<String>();
                            selectPaths.add(file.getAbsolutePath());

                            MatchInfo currentTeam = null;
                            if (DbManager.getInstance().getTeam() != null) {
                                currentTeam = DbManager.getInstance().getTeam();
                            }
                            if (currentTeam != null) {
                                // Overwrites pendingTeamId with the stored team's remote id; if no
                                // team is stored, the previous value, possibly -1, is sent.
                                pendingTeamId = currentTeam.remoteId;
                            }

                            ActivityNavigator.getInstance().openUploadPhotoToAlbum(this, pendingTeamId, 0,
                                    selectPaths);
                        }
                    }
                }
            }

            // Checked outside the cameraFile test, so crop results are delivered even when
            // cameraFile is null. The cropped path goes to the team cover for source 1 or the
            // avatar upload for source 3.
            if (requestCode == 6709) {
                if (pickSource == 1) {
                    TeamFragment fragment = (TeamFragment) getFragment(0);
                    String result = ClipImageActivity.ClipResult.from(data).getResultPath();
                    fragment.loadCover(result);

                } else if (pickSource == 3) {
                    MeFragment fragment = (MeFragment) getFragment(3);
                    String result = ClipImageActivity.ClipResult.from(data).getResultPath();
                    fragment.uploadHead(result);
                }
            }
        }
    }

    /**********************************图片选择包装相关************************************/

    public void checkUpdate() {
        // Failures are ignored silently, so the app just runs on without update checks when
        // offline.
        HttpDataManager.getHttpManager().update("android", new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    UpdateBean update = JsonUtils.fromJson(data.toString(), UpdateBean.class);
                    // Stores the server's update info only when none is stored yet; later checks
                    // do not replace it.
                    if (DbManager.getInstance().getUpdate() == null) {
                        DbManager.getInstance().saveUpdate(update);
                    }
                    if (update != null && !TextUtils.isEmpty(update.version)) {
                        // Versions are compared as integers with the dots removed. Example: server
                        // "1.3.0" gives 130 and installed "1.2.9" gives 129, so 130 > 129 starts
                        // the update; a non-numeric part throws and is caught below.
                        int itsv_int = Integer.parseInt(update.version.replace(".", ""));
                        String sv_str = CommonUtils.getAppVersionName().replace(".", "");
                        int sv_int = Integer.parseInt(sv_str);
                        if (itsv_int > sv_int) {
                            handleUpdate(update);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg, long code) {
            }
        });
    }

    public void handleUpdate(final UpdateBean update) {
        try {
            // The downloaded package is expected at this fixed path, which handleUpdate uses both
            // to test for an earlier download and to install.
            final String SAVE_FILE_PATH = PathConstants.downloadDir + "footApp.apk";
            File apkFile = new File(SAVE_FILE_PATH);
            if (!apkFile.exists()) {
                //下载新apk
                startUpdateService(update.url, update.content, update.md5);

            } else {
                String md5 = FileMd5Util.getFileMd5(apkFile);
                // When either checksum is missing, nothing happens: neither a download nor a
                // dialog.
                if (TextUtils.isEmpty(update.md5) || TextUtils.isEmpty(md5)) {
                    return;
                }
                // A matching checksum means the stored package is complete, so the install is
                // offered without downloading again; a mismatch downloads again.
                if (update.md5.equals(md5)) {
                    final UpdateDialog dialog = new UpdateDialog(this, R.style.MyDialog);
                    dialog.setUpdateDialogListener(new UpdateDialog.UpdateDialogListener() {
                        @Override
                        public void onConfirm(View view) {
                            ApkInstaller.install(SlideHomeActivity.this, SAVE_FILE_PATH);
                            dialog.dismiss();
                        }

                        @Override
                        public String getContent() {
                            return update.content;
                        }
                    });
                    // Only the confirm button closes the dialog, which also starts the install;
                    // touches outside it do nothing.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    startUpdateService(update.url, update.content, update.md5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startUpdateService(String url, String updateContent, String md5) {
        // Without a network nothing is started and no message is shown; the next checkUpdate call
        // tries again.
        if (UpdateChecker.isNetworkAvailable()) {
            Intent updateIntent = new Intent(SlideHomeActivity.this, UpdateAppService.class);
            updateIntent.putExtra("url", url);
            updateIntent.putExtra("content", updateContent);
            updateIntent.putExtra("md5", md5);
            startService(updateIntent);
        }
    }

    public void fetchUserInfo(long uid) {
        HttpDataManager.getHttpManager().getUserInfo(String.valueOf(uid), new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // Only the userinfo part of the response is saved locally; parse errors are
                    // printed and nothing is stored.
                    Mine rlt = JsonUtils.fromJson(data.toString(), Mine.class);
                    DbManager.getInstance().saveUserInfo(rlt.userinfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMsg, long code) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    private void setupTabs() {
        // Registering here makes each later tab switch persist its index through onTabChange.
        setTabChangeListener(this);

        TeamFragment teamTab = (TeamFragment) getFragment(0);
        if (!TextUtils.isEmpty(userId)) {
            final MeFragment meTab = (MeFragment) getFragment(3);

            // The same id is used to fetch the profile and as the push alias, so pushes are
            // addressed by this id.
            long uid = ControllerFactory.getController(TeamController.class).getTeamId();
            fetchUserInfo(uid);

            //设置推送的别名
            JPushInterface.setAlias(this, String.valueOf(uid), new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                }
            });

            meTab.setHeadClickListener(new MeFragment.HeadClickListener() {

                @Override
                public void onHeadClick(int source) {
                    // The avatar flow sets pickSource from the fragment's source value, which
                    // onActivityResult uses to pick the avatar branch when it is 3.
                    pickSource = source;

                    PhotoPickDialog dialog = new PhotoPickDialog(SlideHomeActivity.this);
                    dialog.setOnPickListener(new PhotoPickDialog.OnPickListener() {

                        @Override
                        public void onPick(int code) {
                            // Pick code 0 clears the avatar by uploading an empty path instead of
                            // choosing a photo.
                            if (code == 0) {
                                meTab.uploadHead("");
                            }
                        }
                    });

                    // A new output file is made on each open, so a stale photo from an earlier
                    // pick is never reused.
                    cameraFile = CommonUtils.createLogoJpgFile();
                    dialog.setOutputFile(cameraFile);
                    dialog.show();

                }
            });

            teamTab.setTabSwitchListener(new TeamFragment.TabSwitchListener() {

                @Override
                public void onSelectTab(int tabType) {
                    pickSource = tabType;
                    // Type 1 opens the cover picker, where code 0 clears the cover; any other type
                    // opens the album/camera dialog whose album selection arrives in
                    // onZoneAlbumSelected.
                    if (tabType == 1) {
                        //图片选择器
                        PhotoPickDialog dialog = new PhotoPickDialog(SlideHomeActivity.this);
                        dialog.setOnPickListener(new PhotoPickDialog.OnPickListener() {

                            @Override
                            public void onPick(int code) {
                                if (code == 0) {
                                    //清除图片
                                    TeamFragment fragment = (TeamFragment) getFragment(0);
                                    fragment.loadCover("");
                                }
                            }
                        });

                        cameraFile = CommonUtils.createLogoJpgFile();
                        dialog.setOutputFile(cameraFile);
                        dialog.show();
                    } else {
                        initTabContainer();//显示图片来源选择框(相册和相机)
                    }
                }
            });

            // Both branches pass pendingTeamId's value, -1 included, so loadTeams selects the
            // launch team or the first team.
            if (pendingTeamId != -1) {
                loadTeams(pendingTeamId);
            } else {
                loadTeams(-1);
            }
        } else {
            // Without a user, the drawer shows only the create-team tip, and the team tab gets
            // login -1 in its arguments.
            createTeamTip.setVisibility(View.VISIBLE);
            teamListView.setVisibility(View.GONE);
            Bundle teamBundle = new Bundle();
            teamBundle.putInt("login", -1);
            teamTab.setArguments(teamBundle);
        }

        // Only guests reopen the last remembered tab; a missing value defaults to "0", the team
        // tab.
        if (isGuest) {
            String lastTab = PreferenceStore.getInstance(this).getString("lasttab");
            if (TextUtils.isEmpty(lastTab))
                lastTab = "0";
            selectTab(Integer.parseInt(lastTab));
        }
    }

    /*--------------------------------------------------------页面布局相关-------------------------------------------------*/

    /**
     * 相册选图后打开照片发布
     */
    @Subscribe
    public void onZoneAlbumSelected(ActionIntentHolder event) {
        Intent data = event.getIntent();
        int fromFlag = 0;
        // Album selections from other screens also come through this event, and only those tagged
        // with flag 117 by initTabContainer are handled.
        if (data.hasExtra("fromflag")) {
            fromFlag = data.getIntExtra("fromflag", 0);
        }
        if (data.hasExtra("selectImage") && fromFlag == 117) {
            ArrayList<String> images = data.getStringArrayListExtra("selectImage");
            MatchInfo currentTeam = null;
            if (DbManager.getInstance().getTeam() != null) {
                currentTeam = DbManager.getInstance().getTeam();
            }
            // With no stored team, -1 is passed as the team id to the upload screen.
            long teamId = -1;
            if (currentTeam != null) {
                teamId = currentTeam.remoteId;
            }
            ActivityNavigator.getInstance().openUploadPhotoToAlbum(this, teamId, 0, images);
        }
    }

    @Subscribe
    public void onHomeFinish(HomeFinishEvent event) {
        finish();
    }

    @Subscribe
    public void onTeamListUpdate(FlagEvent event) {
        // Switches to the team tab first so the reloaded list is visible, then selects the team
        // whose id is in event.stamp.
        selectTab(0);
        loadTeams(event.stamp);
    }

    /**
     * 解析启动参数打开订单详情
     */
    public void handleLaunchBundle() {
        // Bundle.getLong returns 0 when "orderid" is absent, so a bundle without it still opens
        // the detail screen with id 0.
        if (getIntent().getBundleExtra("launchBundle") != null) {
            Bundle launchBundle = getIntent().getBundleExtra("launchBundle");
            long orderid = launchBundle.getLong("orderid");
            ActivityNavigator.getInstance().openGroundOrderDetail(this, orderid);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 10011 makes the ground tab ask for the location again; the grant results are not
        // checked here.
        if (requestCode == 10011) {
            //权限回调后刷新球场页
            GroundFragment fragment = (GroundFragment) getFragment(2);
            fragment.requestLocation();
        }
    }
}
