/*
 * Hosts the team home screen: a header showing the current team's logo, name and area, a left
 * drawer holding the team navigation list, and three tabbed pages in a ViewPager. On creation it
 * binds views, registers with the event bus and a broadcast receiver, then loads the user's team
 * list, picks a team and fetches that team's data. That data fills the header and is stored in
 * shared preferences and the team controller. Team switches arrive from the drawer, from
 * TeamChangedEvent posts and from the refresh broadcast, and each ends in loadTeamData. onDestroy
 * undoes the three registrations made in onCreate.
 */
package com.rennorex.footapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.Finder;
import butterknife.OnClick;

import com.rennorex.app.FragmentPagerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.controller.UserTeamController;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamChangedEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.fragment.FragmentData;
import com.rennorex.fragment.NavigationFragment;
import com.rennorex.fragment.RecordFragment;
import com.rennorex.fragment.ShareFragment;
import com.rennorex.fragment.SpaceFragment;
import com.rennorex.fragment.ZoneUploadFragment;
import com.rennorex.network.response.GetMyTeamListResponse;
import com.rennorex.network.response.TeamDataResponse;
import com.rennorex.task.AsyncTaskCallback;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.MaskedImageView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MainActivity extends AppCompatActivity
        implements AppBarLayout.OnOffsetChangedListener,
        TabLayout.OnTabSelectedListener,
        DrawerLayout.DrawerListener,
        View.OnClickListener,
        NavigationFragment.OnNavigationItemClick,
        APPMainActivity.OnTabActivityResultListener {

    // 战绩页已加载
    public static int result;

    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;
    @BindView(R.id.rel_title)
    protected RelativeLayout rel_title;
    @BindView(R.id.sliding_menu)
    protected FrameLayout sliding_menu;
    @BindView(R.id.drawer_layout)
    protected DrawerLayout mDrawerLayout;
    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.header_left_hint)
    protected TextView mHeaderLeftHintView;
    @BindView(R.id.title)
    protected TextView mTitleView;
    @BindView(R.id.tv_team_address)
    protected TextView tv_team_address;
    @BindView(R.id.logo)
    protected MaskedImageView mLogoView;
    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;

    @BindView(R.id.header_left)
    protected Button header_left;

    @BindView(R.id.iv_isAdmin)
    ImageView iv_isAdmin;


    // 侧面菜单
    private NavigationFragment mNavigationFragment;

    /**
     * 分享
     */
    private ShareFragment mShareFragment;

    private FragmentPagerAdapter mPagerAdapter;
    /**
     * Only the refresh broadcast sets these. When defaultTab is 0 and skipInt is 1, loadTeamData
     * opens IntroActivity once after the data arrives.
     */
    private int defaultTab, skipInt;

    private TeamController mTeamController = ControllerFactory.getController(TeamController.class);
    private UserTeamController mUserTeamController = ControllerFactory.getController(UserTeamController.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (mNavigationFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            // After the activity is recreated, the fragment manager restores the drawer fragment
            // under its tag, so it is looked up first to avoid adding a second copy.
            mNavigationFragment = (NavigationFragment) fm.findFragmentByTag(NavigationFragment.TAG);
            if (mNavigationFragment == null) {
                mNavigationFragment = new NavigationFragment();
                mNavigationFragment.setOnNavigationItemClick(this);
                fm.beginTransaction().add(R.id.sliding_menu, mNavigationFragment, NavigationFragment.TAG)
                        .commitAllowingStateLoss();
            } else {
                // The restored fragment still needs this new activity instance as its click
                // callback.
                mNavigationFragment.setOnNavigationItemClick(this);
            }
        }

        // Fills the @BindView fields; it must follow setContentView because every lookup is
        // required.
        new MainActivity$$ViewBinder<MainActivity>().bind(Finder.ACTIVITY, this, this);

        EventBus.INSTANCE.register(this);

        // The listener set on header_left here replaces the debounced one installed by the binder;
        // both end in onClick.
        rel_title.setOnClickListener(this);
        header_left.setOnClickListener(this);

        // An alpha of 204 out of 255 makes the app bar background about 80% opaque.
        mAppBarLayout.getBackground().setAlpha(204);

        initAppBar();

        initDrawerLayout();

        initViewPager();

        initTabs();

        initMyBordcast();

        mAppBarLayout.addOnOffsetChangedListener(this);

        // Runs last because a cached team list makes onMyTeamListLoaded run at once, and that path
        // needs the header views and the pager already set up.
        loadMyTeamList();
    }

    /**
     * 动态注册广播接收器
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.refreshFriend")) {
                reFreshFrinedList(intent);

            }
        }
    };

    private void initMyBordcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshFriend");
        registerReceiver(mRefreshBroadcastReceiver, intentFilter);
    }

    /**
     * 用于其他地方过来数据加载
     */
    private void reFreshFrinedList(Intent intent) {
        // Both extras default to 0 when absent, and with skipInt at 0 loadTeamData does not open
        // IntroActivity.
        defaultTab = intent.getIntExtra("defaultTab", 0);
        skipInt = intent.getIntExtra("skip", 0);
        final int intentTeamId = intent.getIntExtra("teamId", 0);
        // This activity is itself subscribed, so the post reaches onTeamChanged and loads that
        // team id; when the extra is absent, the event carries 0.
        EventBus.INSTANCE.post(new TeamChangedEvent(intentTeamId));
        mUserTeamController.getMyTeamList(new AsyncTaskCallback<List<GetMyTeamListResponse.MyTeam>>() {
            @Override
            public void onPostExecute(List<GetMyTeamListResponse.MyTeam> data) {
                // A positive teamId was already handled through the event, so the list-based
                // choice runs only when none was given.
                if (intentTeamId <= 0) {
                    onMyTeamListLoaded(data);
                }
            }
        });
    }

    /**
     * 获取队伍信息
     */
    private void loadMyTeamList() {
        // Uses the controller's cached list when it has one and otherwise fetches it
        // asynchronously; either way onMyTeamListLoaded makes the choice.
        if (mUserTeamController.getMyTeamList() != null) {
            onMyTeamListLoaded(mUserTeamController.getMyTeamList());
        } else {
            mUserTeamController.getMyTeamList(new AsyncTaskCallback<List<GetMyTeamListResponse.MyTeam>>() {
                @Override
                public void onPostExecute(List<GetMyTeamListResponse.MyTeam> data) {
                    onMyTeamListLoaded(data);
                }
            });
        }
    }

    /**
     * Picks the team to show: the id last recorded by setCreatedTeamId if it is still in the list,
     * otherwise the first team. With a stored id of 7 and teams [3, 7] it loads 7; with a stored
     * id of 5 and the same list it loads 3; with an empty list teamId stays -1.
     */
    private void onMyTeamListLoaded(List<GetMyTeamListResponse.MyTeam> data) {
        int teamId = -1;
        int id = mUserTeamController.getCreatedTeamId();
        if (id != -1) {
            for (GetMyTeamListResponse.MyTeam myTeam : data) {
                if (myTeam.id == id) {
                    teamId = id;
                    break;
                }
            }
        }

        if (teamId == -1 && data.size() > 0) {
            teamId = data.get(0).id;
        }

        // Only positive ids are loaded, so an empty list leaves the header as it was.
        if (teamId > 0) {
            loadTeamData(teamId);
        }
    }

    /**
     * 加载队伍信息
     */
    private void loadTeamData(final int teamId) {
        // The callback does all the UI and storage work, and it does nothing when data is null.
        mTeamController.getTeamData(teamId, new AsyncTaskCallback<TeamDataResponse.TeamData>() {
            @Override
            public void onPostExecute(TeamDataResponse.TeamData data) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.logo)) {
                        Picasso.with(MainActivity.this).load(data.logo).placeholder(R.drawable.team_logo_default_normal).into(mLogoView);
                    } else {
                        mLogoView.setImageResource(R.drawable.new_team_logo_default_normal);
                    }
                    mTitleView.setText(data.name);
                    String area = "";
                    if (!TextUtils.isEmpty(data.areaName)) {
                        // The area string is split on dashes. A single part is shown as is and two
                        // parts are rejoined. With three or more parts the second and third are
                        // shown, so A-B-C displays B-C and anything past the third part is
                        // dropped.
                        String[] strs = data.areaName.split("-");
                        if (strs.length < 2) {
                            area = data.areaName;
                        } else if (strs.length == 2) {
                            area = strs[0] + "-" + strs[1];
                        } else {
                            area = strs[1] + "-" + strs[2];
                        }
                        // The address view is updated only for a non-empty area, so otherwise it
                        // keeps the previous team's text.
                        tv_team_address.setText(area);
                    }
                    // 当前球队身份
                    if (data.isAdmin == 1) {
                        iv_isAdmin.setVisibility(View.VISIBLE);
                    } else if (data.isAdmin == 0) {
                        // An isAdmin other than 1 or 0 matches neither branch and leaves the
                        // icon's visibility as it was.
                        iv_isAdmin.setVisibility(View.GONE);
                    }

                    // 将当前队伍的队名、队徽、地区信息存起来
                    SharedUtil.putString(getApplicationContext(), "current_team_name", data.name);
                    SharedUtil.putString(getApplicationContext(), "current_team_areaname", data.areaName);
                    SharedUtil.putString(getApplicationContext(), "current_team_logo", data.logo);
                    // 创建队伍的时间
                    SharedUtil.putString(getApplicationContext(), "buildlength", data.buildLength);
                    ProtUtil.setHasTeam(true);
                    ProtUtil.setTeamIntro(data);
                    SharedUtil.putString(getApplicationContext(), "create_team_id", data.teamId);
                    // Recording this id makes onMyTeamListLoaded prefer this team the next time
                    // the list reloads, such as after onActivityResult.
                    mUserTeamController.setCreatedTeamId(teamId);
                    mUserTeamController.setMyTeamData(data);
                    int isAdmin = mUserTeamController.getMyTeamData().isAdmin;
                    SharedUtil.putInt(getApplicationContext(), "create_team_isAdmin", isAdmin);
                    // Posted after the controller and preferences are updated, so subscribers that
                    // read them see this team.
                    EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                    if (defaultTab == 0 && skipInt == 1) {
                        // Cleared before starting IntroActivity, so later team data loads do not
                        // open it again.
                        skipInt = 0;
                        Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
                        TeamDataResponse.TeamData myTeamData = mUserTeamController.getMyTeamData();
                        intent.putExtra("teamdata", myTeamData);
                        // teamId is held as a string and parsed to an int for the extra.
                        intent.putExtra("teamid", Integer.parseInt(myTeamData.teamId));
                        intent.putExtra("isOther", true);
                        intent.putExtra("isLook", true);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reverses the registrations from onCreate: the offset listener, the event bus and the
        // broadcast receiver.
        mAppBarLayout.removeOnOffsetChangedListener(this);
        EventBus.INSTANCE.unregister(this);
        unregisterReceiver(mRefreshBroadcastReceiver);
    }


    @Override
    public void onBackPressed() {
        // An open left drawer takes the back press instead of the activity closing.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    private void initAppBar() {
        setSupportActionBar(mToolbar);
    }

    private void initDrawerLayout() {
        mDrawerLayout.setDrawerListener(this);
    }

    private void initViewPager() {
        // With three pages, a limit of 3 keeps every page alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mPagerAdapter = new FragmentPagerAdapter(this.getSupportFragmentManager());
        Bundle args = new Bundle();
        // Only the first page gets arguments, which mark that it was started from this screen.
        args.putString("start", "main");
        mPagerAdapter.addFragment(RecordFragment.class, args)
                .addFragment(FragmentData.class)
                .addFragment(SpaceFragment.class);
        mViewPager.setAdapter(mPagerAdapter);
    }

    private void initTabs() {
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.match));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.shuju));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.kongjian));
        mTabLayout.setOnTabSelectedListener(this);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.indicator_bule));
        mTabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.indicator_bule));
        // Only the refresh broadcast writes defaultTab, and its receiver is registered after this
        // runs, so the first tab is selected here.
        mTabLayout.getTabAt(defaultTab).select();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Forwards app bar scroll offsets only to the page currently shown, and only when that
        // fragment listens for them.
        Fragment f = mPagerAdapter.getItem(mViewPager.getCurrentItem());
        if (f instanceof AppBarLayout.OnOffsetChangedListener) {
            ((AppBarLayout.OnOffsetChangedListener) f).onOffsetChanged(appBarLayout, verticalOffset);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false switches pages without the slide animation.
        mViewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @OnClick({R.id.header_left, R.id.header_right})
    @Override
    public void onClick(View v) {
        // Clicks from all three views arrive here and are told apart by view id.
        switch (v.getId()) {
            case R.id.rel_title:
                Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
                TeamDataResponse.TeamData myTeamData = mUserTeamController.getMyTeamData();
                // Without loaded team data there is nothing to show, so the tap is ignored.
                if (myTeamData == null) {
                    break;
                }
                intent.putExtra("teamdata", myTeamData);
                intent.putExtra("teamid", Integer.parseInt(myTeamData.teamId));
                intent.putExtra("isOther", true);
                intent.putExtra("isLook", true);
                startActivity(intent);
                break;
            case R.id.header_right://队伍主页分享
                // The share fragment is created once and reused; its argument bundle keeps earlier
                // values, and each tap overwrites them.
                if (mShareFragment == null) {
                    mShareFragment = new ShareFragment();
                    mShareFragment.setArguments(new Bundle());
                }
                TeamDataResponse.TeamData team = mUserTeamController.getMyTeamData();
                int i = mViewPager.getCurrentItem();
                // The share type follows the visible page: 0 is match, 1 is data and 2 is space.
                switch (i) {
                    case 0:
                        mShareFragment.getArguments().putString("type", "isMatch");
                        break;
                    case 1:
                        mShareFragment.getArguments().putString("type", "isData");
                        break;
                    case 2:
                        mShareFragment.getArguments().putString("type", "isSpace");
                        break;
                }
                // The share panel opens only once team data has loaded.
                if (team != null) {
                    mShareFragment.getArguments().putString("teamName", team.name);
                    mShareFragment.getArguments().putString("teamId", team.teamId);
                    mShareFragment.getArguments().putString("teamLogo", team.logo);
                    mShareFragment.showAtLocation(getSupportFragmentManager(), getWindow().getDecorView());
                }
                break;
            case R.id.header_left:
                mDrawerLayout.openDrawer(sliding_menu);
                break;
        }
    }

    @Override
    public void onNavigationItemClick(int position, int teamLength) {
        // Positions 0 to teamLength-1 are teams, and position teamLength is the entry after the
        // last team, which opens team creation; with 3 teams, position 3 opens
        // NewCreateTeamActivity.
        if (position == teamLength) {
            //跳转到创建队伍页面
            Intent intent = new Intent(this, NewCreateTeamActivity.class);
            startActivity(intent);
        } else {
            //切换队伍数据
            GetMyTeamListResponse.MyTeam teamId = mNavigationFragment.getMyTeam(position);
            if (teamId != null && !"".equals(teamId)) {
                loadTeamData(teamId.id);
            }
        }
        // The drawer closes in both cases.
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from tab-hosted activities go to the upload fragment found by its tag, if that
        // fragment is currently added.
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            Fragment fragment = fm.findFragmentByTag(ZoneUploadFragment.TAG);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity triggers a fresh team list fetch and a new choice of team. The
        // current team is kept while it is still listed, because loadTeamData recorded its id.
        mUserTeamController.getMyTeamList(new AsyncTaskCallback<List<GetMyTeamListResponse.MyTeam>>() {
            @Override
            public void onPostExecute(List<GetMyTeamListResponse.MyTeam> data) {
                onMyTeamListLoaded(data);
            }
        });
    }

    @Subscribe
    public void onTeamChanged(TeamChangedEvent event) {
        // Handles every posted TeamChangedEvent, including the one posted by reFreshFrinedList, by
        // loading that team's data.
        loadTeamData(event.teamId);
    }

}
