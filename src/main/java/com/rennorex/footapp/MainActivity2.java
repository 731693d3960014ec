/*
 * Shows one team's page: a header with logo, name and area that fades into a title bar as the user
 * scrolls, a drawer listing the user's teams, and a pager with intro, record, data and space pages
 * chosen from a top tab strip. The team list comes from UserTeamController, either cached or
 * fetched. onMyTeamListLoaded picks one team id, and loadTeamData fetches that team, fills both
 * header copies, stores the values in SharedUtil, ProtUtil and the controller, then posts
 * TeamDataLoadedEvent. A drawer click, a TeamChangedEvent, the refresh broadcast and any returning
 * activity can all switch or reload the team. PullPushLayout scroll and slide callbacks drive the
 * bar transparency and the position of the pinned top tabs.
 */
package com.rennorex.footapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.app.FragmentPagerAdapter;
import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.TeamController;
import com.rennorex.controller.UserTeamController;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamChangedEvent;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.footapp.matchdetails.matchview.PullPushLayout;
import com.rennorex.fragment.FragmentData;
import com.rennorex.fragment.FragmentIntro;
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

//球队空间
public class MainActivity2 extends AppCompatActivity implements APPMainActivity.OnTabActivityResultListener,
        NavigationFragment.OnNavigationItemClick, DrawerLayout.DrawerListener, View.OnClickListener, PullPushLayout.OnScrollListener, TabLayout.OnTabSelectedListener {
    //正常显示
    protected TabLayout mTabLayoutTop;
    protected DrawerLayout mDrawerLayout;
    protected ViewPager mViewPager;
    private NavigationFragment mNavigationFragment;
    private FragmentPagerAdapter mPagerAdapter;
    private RelativeLayout main_header;
    private PullPushLayout pl_scroll;
    private RelativeLayout rel_content_main_bar;
    protected MaskedImageView mLogoView; //正常显示
    protected MaskedImageView iv_title_team_logo;
    private TextView tv_team_name,tv_team_address,tv_title_team_name; //正常显示

    private RelativeLayout main_header_top;
    private ShareFragment mShareFragment;
    private LinearLayout ll_title_info;
    /*顶部功能栏*/
    private Button btn_content_head_left;
    /*判断隐藏和显示*/
    protected TabLayout mTabLayout;
    /**
     * alphaMax stays 0, so every background starts fully transparent. tempAlpha holds the last
     * extreme the title bar reached (0 or 255), so the title info is toggled only when crossing
     * between them.
     */
    private int alphaMax=0,tempAlpha=0;

    /**
     * Background drawables are kept so their alpha can change on each slide without new lookups.
     */
    private Drawable mTabLayoutTopDrawable,mTabLayoutDrawable,mainBarDrawable;
    //用于接收从别处传过来的广播类型
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获得Action
            String action = intent.getAction();
            if(action.equals("action.refreshFriend")){//刷新好友
                reFreshFrinedList(intent);
            }
        }
    };
    /**
     * UserTeamController holds state that the methods here share: the cached team list, the
     * created team id that onMyTeamListLoaded prefers, and the current TeamData read by onClick.
     */
    private TeamController mTeamController = ControllerFactory.getController(TeamController.class);
    private UserTeamController mUserTeamController = ControllerFactory.getController(UserTeamController.class);
    /**
     * Both are read from the refresh broadcast. skipInt 1 together with defaultTab 0 opens
     * IntroActivity once after the next team load.
     */
    private int defaultTab;
    private int skipInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Needed for the @Subscribe onTeamChanged handler. The registration is paired with
        // unregister in onDestroy.
        EventBus.INSTANCE.register(this);
        // initView must run first because the later init methods use the views it finds. initTabs
        // runs before the receiver is registered, so defaultTab still holds its field default of 0
        // there.
        initView();
        initDrawerLayout();
        initViewPager();
        initTabs();
        initMyBordcast();
        loadMyTeamList();

        }

    private void initView() {
        btn_content_head_left= (Button) findViewById(R.id.btn_content_head_left);
        //上层顶部隐藏
        mTabLayoutTop = (TabLayout) findViewById(R.id.tl_tab_top);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ll_title_info= (LinearLayout) findViewById(R.id.ll_title_info);
        //最下层的tablayout
        mTabLayout = (TabLayout) findViewById(R.id.tl_tab);

        // The colour is set first so that getBackground below returns that colour drawable, whose
        // alpha can then be faded.
        mTabLayout.setBackgroundColor(Color.parseColor("#1F3552"));
        mTabLayoutTop.setBackgroundColor(Color.parseColor("#1F3552"));

        mTabLayoutDrawable = mTabLayout.getBackground();
        mTabLayoutDrawable.setAlpha(alphaMax);

        mTabLayoutTopDrawable = mTabLayoutTop.getBackground();
        mTabLayoutTopDrawable.setAlpha(alphaMax);

        tv_title_team_name = (TextView) findViewById(R.id.tv_title_team_name);
        //球队logo
        main_header_top=(RelativeLayout)findViewById(R.id.main_header_top);
        // The expanded header views are looked up inside main_header_top, and the title bar copies
        // from the whole layout. loadTeamData fills both.
        tv_team_name = (TextView) main_header_top.findViewById(R.id.tv_team_name); //正常显示
        tv_team_address = (TextView) main_header_top.findViewById(R.id.tv_team_address);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mLogoView = (MaskedImageView) main_header_top.findViewById(R.id.iv_team_logo);
        iv_title_team_logo=(MaskedImageView)findViewById(R.id.iv_title_team_logo);

        main_header = (RelativeLayout) findViewById(R.id.main_header);
        rel_content_main_bar=(RelativeLayout)findViewById(R.id.rel_content_main_bar);
        mainBarDrawable=rel_content_main_bar.getBackground();
        // The main bar starts invisible and becomes opaque through onSlide.
        mainBarDrawable.setAlpha(0);
        pl_scroll = (PullPushLayout) findViewById(R.id.pl_scroll);

        pl_scroll.setOnScrollListener(this);

        addListener(btn_content_head_left);

        // onScroll moves mTabLayoutTop with layout() directly, and a later layout pass can reset
        // that position. Re-running onScroll after every global layout puts it back at the current
        // scroll offset.
        findViewById(R.id.parent_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(pl_scroll.getScrollY());
            }
        });

        setAlpha();
    }
    //初始化Bordcast监听
    private void initMyBordcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshFriend");

        // With this broadcast permission, only senders holding JPUSH_MESSAGE are delivered. The
        // null handler runs onReceive on the main thread.
        this.registerReceiver(mRefreshBroadcastReceiver, intentFilter, Manifest.permission.JPUSH_MESSAGE, null);
    }
    //刷新列表
    private void reFreshFrinedList(Intent intent) {
            // Missing extras read as 0, so a teamId of 0 means no team was named.
            defaultTab=intent.getIntExtra("defaultTab",0);
            skipInt=intent.getIntExtra("skip",0);
            final int teamId=intent.getIntExtra("teamId",0);

            // onTeamChanged loads this team at once. The list reload below loads a team through
            // onMyTeamListLoaded only when no team id was given.
            EventBus.INSTANCE.post(new TeamChangedEvent(teamId));
            mUserTeamController.getMyTeamList(new AsyncTaskCallback<List<GetMyTeamListResponse.MyTeam>>() {
                @Override
                public void onPostExecute(List<GetMyTeamListResponse.MyTeam> myTeams) {
                    // The check also covers negative ids, not only the missing-extra default of 0.
                    if (teamId <= 0) {
                        onMyTeamListLoaded(myTeams);
                    }
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.INSTANCE.unregister(this);
        //注销广播接收者
        this.unregisterReceiver(mRefreshBroadcastReceiver);
    }

    private void setAlpha() {
        pl_scroll.setOnTouchEventMoveListenre(new PullPushLayout.OnTouchEventMoveListenre() {
            @Override
            public void onSlideUp(int mOriginalHeaderHeight, int mHeaderHeight) {
            }

            @Override
            public void onSlideDwon(int mOriginalHeaderHeight, int mHeaderHeight) {

            }

            @Override
            public void onSlide(int alpha) {
                int alphaReverse = alphaMax - alpha;
                // The bar fades twice as fast as the tabs, clamped to 0..255. For example, alpha
                // 100 gives 200, and alpha 140 gives 280, which clamps to 255.
                int myAlpha = alpha * 2;
                if (myAlpha > 255) {
                    myAlpha = 255;
                }
                if (myAlpha<0){
                    myAlpha=0;
                }
                mainBarDrawable.setAlpha(myAlpha);
                mTabLayoutDrawable.setAlpha(alpha);
                mTabLayoutTopDrawable.setAlpha(alpha);
                // Any slide hides the lower tabs and the expanded header. From then on, the pinned
                // mTabLayoutTop stands in for the tabs.
                mTabLayout.setVisibility(View.GONE);
                main_header.setVisibility(View.GONE);
                // The title shows only on reaching full opacity after being at 0, and hides only
                // on reaching 0 after being at 255. Values in between leave it unchanged.
                if (myAlpha==255){
                    if (tempAlpha==0){
                        ll_title_info.setVisibility(View.VISIBLE);
                    }
                    tempAlpha=255;
                }else if (myAlpha==0){
                    if (tempAlpha==255){
                        ll_title_info.setVisibility(View.GONE);
                    }

                    tempAlpha=0;
                }

            }
        });
    }

    /**
     * The activity itself is the listener, and onClick dispatches by view id.
     */
    private void addListener(View... v) {
        for (View view : v) {
            view.setOnClickListener(this);
        }
    }

    private void loadMyTeamList() {
        // A cached list is used at once. Otherwise the list is fetched and the same handler runs
        // in the callback.
        if (mUserTeamController.getMyTeamList() != null) {
            onMyTeamListLoaded(mUserTeamController.getMyTeamList());
        } else {
            mUserTeamController.getMyTeamList(new AsyncTaskCallback<List<GetMyTeamListResponse.MyTeam>>() {
                @Override
                public void onPostExecute(List<GetMyTeamListResponse.MyTeam> myTeams) {
                    onMyTeamListLoaded(myTeams);
                }
            });
        }
    }


    private void initDrawerLayout() {
        // Only onDrawerOpened does any work.
        mDrawerLayout.setDrawerListener(this);
    }


    private void initTabs() {
        /*第一层顶部tab*/
        mTabLayoutTop.addTab(mTabLayoutTop.newTab().setText(R.string.match));
        mTabLayoutTop.addTab(mTabLayoutTop.newTab().setText(R.string.shuju));
        mTabLayoutTop.addTab(mTabLayoutTop.newTab().setText(R.string.kongjian));

        /*监听*/
        mTabLayoutTop.setOnTabSelectedListener(this);
        mTabLayoutTop.setSelectedTabIndicatorColor(getResources().getColor(R.color.indicator_bule));
        mTabLayoutTop.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.indicator_bule));
        // At this point defaultTab is 0, so the first tab is selected.
        mTabLayoutTop.getTabAt(defaultTab).select();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Page 0 is the intro, so the tab position plus one is the page index, with no scroll
        // animation.
        mViewPager.setCurrentItem(tab.getPosition() + 1,false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    private void initViewPager() {
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mPagerAdapter =new FragmentPagerAdapter(getSupportFragmentManager());

        Bundle args = new Bundle();
        // Only the record page receives these arguments.
        args.putString("start", "main");
        // Page order is 0 intro, 1 record (start=main), 2 data, 3 space. This order must match the
        // tab offset in onTabSelected and the share types in onClick.
        mPagerAdapter.addFragment(FragmentIntro.class).addFragment(RecordFragment.class,args)
                .addFragment(FragmentData.class).addFragment(SpaceFragment.class);
        mViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    public void onScroll(int scrollY) {
        int mainBarHeight = rel_content_main_bar.getHeight();
        // The pinned tabs never rise above the lower tabs and, once scrolled past them, stay just
        // under the main bar. Example: with mTabLayout top 600 and bar height 120, scrollY 200
        // gives max(320, 600) = 600, while scrollY 550 gives 670.
        int mBuyLayout2ParentTop=Math.max(scrollY + mainBarHeight,mTabLayout.getTop());
        mTabLayoutTop.layout(0, mBuyLayout2ParentTop,
                mTabLayoutTop.getWidth(), mBuyLayout2ParentTop + mTabLayoutTop.getHeight());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_title:
                // Opens another instance of this screen and passes the current team data under
                // "teamdata".
                Intent intent=new Intent(getApplicationContext(),MainActivity2.class);
                TeamDataResponse.TeamData teamData2= mUserTeamController.getMyTeamData();
                intent.putExtra("teamdata",teamData2);
                startActivity(intent);
                break;
            case R.id.btn_content_head_left:
               /*左侧*/
                if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;

            case R.id.header_right:
                // The fragment and its argument bundle are created once and reused, so keys set on
                // earlier clicks remain. On page 0 no case matches, and "type" keeps its earlier
                // value, or stays absent on a first click.
                if (mShareFragment==null){
                    mShareFragment=new ShareFragment();
                    mShareFragment.setArguments(new Bundle());
                }
                TeamDataResponse.TeamData teamData= mUserTeamController.getMyTeamData();
                int currentItem=mViewPager.getCurrentItem();
                switch (currentItem){
                    case 1://比赛
                        mShareFragment.getArguments().putString("type","isMatch");
                        break;
                    case 2://数据
                        mShareFragment.getArguments().putString("type","isData");
                        break;
                    case 3://空间
                        mShareFragment.getArguments().putString("type","isSpace");
                        break;
                }
                // Sharing is shown only after a team has loaded, because the arguments need its
                // name, id and logo.
                if (teamData!=null){
                    mShareFragment.getArguments().putString("teamName",teamData.name);
                    mShareFragment.getArguments().putString("teamId",teamData.teamId);
                    mShareFragment.getArguments().putString("teamLogo",teamData.logo);
                    mShareFragment.showAtLocation(getSupportFragmentManager(),getWindow().getDecorView());
                }
                break;
        }

    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The navigation fragment is attached only on the first open. After recreation it is found
        // again by its tag instead of being added twice, and commitAllowingStateLoss avoids an
        // exception if the state has already been saved.
        if (mNavigationFragment == null) {
            FragmentManager fm = getSupportFragmentManager();
            mNavigationFragment = (NavigationFragment) fm.findFragmentByTag(NavigationFragment.TAG);
            if (mNavigationFragment == null) {
                mNavigationFragment = new NavigationFragment();
            }
            mNavigationFragment.setOnNavigationItemClick(this);

            if (!mNavigationFragment.isAdded()) {
                fm.beginTransaction().add(R.id.sliding_menu, mNavigationFragment, NavigationFragment.TAG).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onNavigationItemClick(int position, int teamLength) {
        // The entry right after the teams is the create-team item. With three teams, positions 0
        // to 2 load a team and position 3 opens NewCreateTeamActivity. The drawer closes in both
        // cases.
        if (position == teamLength) {
            startActivity(new Intent(this, NewCreateTeamActivity.class));
        } else {
            GetMyTeamListResponse.MyTeam team = mNavigationFragment.getMyTeam(position);
            if (team != null && !"".equals(team)) {
                loadTeamData(team.id);
            }
        }
        mDrawerLayout.closeDrawers();
    }

    /**
     * Prefers the created team if it is still in the list, and otherwise takes the first team.
     * Example: created id 7 with list [3, 7] loads 7, created id 9 loads 3, and an empty list
     * loads nothing.
     */
    private void onMyTeamListLoaded(List<GetMyTeamListResponse.MyTeam> myTeams) {
        int createdTeamId = mUserTeamController.getCreatedTeamId();
        int mTeamId = -1;
        if (createdTeamId != -1) {
            for (GetMyTeamListResponse.MyTeam myTeam : myTeams) {
                if (myTeam.id == createdTeamId) {
                    mTeamId = createdTeamId;
                    break;
                }
            }
        }
        if (mTeamId == -1 && myTeams.size() > 0) {
            mTeamId = myTeams.get(0).id;
        }

        // Ids of 0 or less are never requested.
        if (mTeamId > 0) {
            loadTeamData(mTeamId);
        }
    }

    private void loadTeamData(final int teamId) {
        // The fetch is asynchronous. A null result leaves every view and stored value unchanged.
        mTeamController.getTeamData(teamId, new AsyncTaskCallback<TeamDataResponse.TeamData>() {
            @Override
            public void onPostExecute(TeamDataResponse.TeamData teamData) {
                if (teamData != null) {
                    // With no logo URL, both logo views show the bundled default instead of
                    // loading.
                    if (!TextUtils.isEmpty(teamData.logo)) {
                        Picasso.with(MainActivity2.this).load(teamData.logo).placeholder(R.drawable.team_logo_default_normal).into(mLogoView);
                        Picasso.with(MainActivity2.this).load(teamData.logo).placeholder(R.drawable.team_logo_default_normal).into(iv_title_team_logo);
                    } else {
                        mLogoView.setImageResource(R.drawable.new_team_logo_default_normal);
                        iv_title_team_logo.setImageResource(R.drawable.new_team_logo_default_normal);
                    }
                    tv_team_name.setText(teamData.name);
                    tv_title_team_name.setText(teamData.name);
                    if (!TextUtils.isEmpty(teamData.areaName)) {
                        // Dashes become spaces, so "A-B" shows as "A B". An empty area keeps the
                        // previous text.
                        tv_team_address.setText(teamData.areaName.replace("-", " "));
                    }
                    // Persists the current team for other screens that read these keys.
                    SharedUtil.putString(getApplicationContext(),"current_team_name",teamData.name);
                    SharedUtil.putString(getApplicationContext(),"current_team_logo",teamData.logo);
                    SharedUtil.putString(getApplicationContext(),"buildlength",teamData.buildLength);

                    ProtUtil.setHasTeam(true);
                    ProtUtil.setTeamIntro(teamData);
                    SharedUtil.putString(getApplicationContext(),"create_team_id",teamData.teamId);
                    // Storing the id makes onMyTeamListLoaded prefer this team on later list
                    // reloads.
                    mUserTeamController.setCreatedTeamId(teamId);
                    mUserTeamController.setMyTeamData(teamData);
                    int isAdmin= mUserTeamController.getMyTeamData().isAdmin;
                    SharedUtil.putInt(getApplicationContext(),"create_team_isAdmin",isAdmin);
                    // The event is posted after the controller is updated, so subscribers that
                    // read getMyTeamData see the new team.
                    EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                    // skipInt is cleared here, so a broadcast's skip opens IntroActivity once and
                    // later loads do not open it again.
                    if (defaultTab==0&&skipInt==1){
                        skipInt=0;
                        Intent intent=new Intent(getApplicationContext(),IntroActivity.class);
                        TeamDataResponse.TeamData teamData2= mUserTeamController.getMyTeamData();
                        intent.putExtra("teamdata",teamData2);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    @Subscribe
    public void onTeamChanged(TeamChangedEvent event) {
        // Reloads whichever team the event names, including the one posted by reFreshFrinedList.
        loadTeamData(event.teamId);
    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving through the tab host are forwarded only to the upload fragment, and
        // only when it is attached.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(ZoneUploadFragment.TAG);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list and reselects a team after any returning activity, whatever the request
        // or result code.
        mUserTeamController.getMyTeamList(new AsyncTaskCallback<List<GetMyTeamListResponse.MyTeam>>() {
            @Override
            public void onPostExecute(List<GetMyTeamListResponse.MyTeam> myTeams) {
                onMyTeamListLoaded(myTeams);
            }
        });
    }
}
