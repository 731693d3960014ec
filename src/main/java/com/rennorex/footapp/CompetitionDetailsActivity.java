/*
 * Shows a competition's details: a header with logo, name, sponsor and a vertical status label,
 * four tabs kept in step with a ViewPager, and a floating bottom panel for applying to the
 * competition. onCreate binds the views, reads the competition and application status from
 * SharedUtil, and then runs the init steps in a fixed order. Later steps rely on the panel widgets
 * created in initView and on the status read first. The panel lives in its own window outside the
 * activity layout, so the lifecycle methods show it, hide it and remove it by hand. A result
 * coming back from another screen can update the application state shown on the panel.
 */
package com.rennorex.footapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.internal.Finder;

import com.rennorex.app.FragmentPagerAdapter;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.RefreshDataEvent;
import com.rennorex.fragment.FragmentCompetitionAgenda;
import com.rennorex.fragment.FragmentCompetitionAgendaList;
import com.rennorex.fragment.FragmentCompetitionData;
import com.rennorex.fragment.FragmentCompetitionIntro;
import com.rennorex.fragment.FragmentCompetitionSpace;
import com.rennorex.fragment.NewFragmentCompetitionDataStarting;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.SharedUtil;
import com.rennorex.view.HintDialog;
import com.rennorex.view.MaskedImageView;
import com.rennorex.view.SelectTeamDialog;
import com.rennorex.view.StickyScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 赛事详情页
 *
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CompetitionDetailsActivity extends AppCompatActivity implements TabLayout
        .OnTabSelectedListener, StickyScrollView.OnGetBottomListener, View.OnClickListener  {

    /**
     * Filled by the generated ViewBinder in onCreate, so these fields must stay
     * non-private and are null until onCreate binds them.
     */
    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.btn_content_head_left)
    protected Button back;
    @BindView(R.id.img_content_head_team_logo)
    protected MaskedImageView competitionLogo;
    @BindView(R.id.txt_content_head_team_name)
    protected TextView competitionName;
    @BindView(R.id.tv_competition_sponsor)
    protected TextView competitionSponsor;
    @BindView(R.id.tv_competition_status)
    protected TextView competitionStatus;
    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    protected ViewPager mViewPager;
    /**
     * Holds the four pages in the same order as the tab titles, because a tab's position is used
     * directly as the page index.
     */
    private FragmentPagerAdapter mPagerAdapter;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Stays null until onCreate builds it, which happens before initData uses it to load the logo.
     */
    private DisplayImageOptions mOptions = null;
    //接收传送过来的赛事状态
    private int status, applyStatus;

    //悬浮框视图控件
    private WindowManager mWindowManager;
    /**
     * Inflated in initView and added straight to the WindowManager rather than to the activity
     * layout, so it has to be hidden and removed explicitly.
     */
    private View suspensionView;
    private WindowManager.LayoutParams layoutParams;
    private Button bt_apply_competition;
    private RelativeLayout rel_attestation_state;
    private TextView tv_apply_state;
    private ImageView iv_point_out;
    private TextView tv_attestation_state;
    //选择球队弹窗
    private SelectTeamDialog teamDialog;
    //申请结果码
    public int mResultCode = 1;
    //申请的球队名称
    private String applyTeamName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_details);
        // Must come after setContentView, because the Finder looks the ids up in the activity's
        // content view.
        new CompetitionDetailsActivity$$ViewBinder<CompetitionDetailsActivity>().bind(Finder.ACTIVITY, this, this);
        // Alpha ranges from 0 to 255, so 204 makes the app bar background 204/255, about 80%,
        // opaque.
        mAppBarLayout.getBackground().setAlpha(204);

        //获取赛事状态
        status = SharedUtil.getInt(getApplicationContext(), "Competition_Status");
        applyStatus = SharedUtil.getInt(getApplicationContext(), "Competition_ApplyStatus");

        // The same default logo is used while loading, on failure and for an empty URI. Images are
        // cached in memory and on disk.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.team_logo_default_normal)
                .showImageOnFail(R.drawable.team_logo_default_normal)
                .showImageForEmptyUri(R.drawable.team_logo_default_normal)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();//显示图片的配置

        // Order matters: initView creates the panel widgets that initData changes, and initTabs
        // must add the four tabs to match the pages that initViewPage adds.
        initAppBar();
        initView();
        initTabs();
        initViewPage();
        addListener();
        initData();

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPage() {
        // With four pages and a limit of 4, no page is ever destroyed for being offscreen.
        mViewPager.setOffscreenPageLimit(4);
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.addFragment(FragmentCompetitionIntro.class);
        // Status 0 uses the agenda and data fragments for pages 1 and 2. Any other status uses the
        // list and starting variants. The tab titles stay the same either way.
        if (status == 0) {
            mPagerAdapter.addFragment(FragmentCompetitionAgenda.class);
            mPagerAdapter.addFragment(FragmentCompetitionData.class);
        } else {
            mPagerAdapter.addFragment(FragmentCompetitionAgendaList.class);
            mPagerAdapter.addFragment(NewFragmentCompetitionDataStarting.class);
        }
        mPagerAdapter.addFragment(FragmentCompetitionSpace.class);
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * 初始化悬浮框控件
     */
    private void initView() {
        mWindowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // The raw type and format values are passed to the WindowManager unchanged.
        layoutParams.type = 2005;
        layoutParams.format = 1;
        // A not-focusable window does not take input focus, so keys still reach the activity and
        // touches outside the panel reach the screen beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // Sets up a full-width bar at the bottom of the screen, with zero offsets and a height
        // that fits its content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        suspensionView = View.inflate(this,R.layout.view_suspension_button, null);

        bt_apply_competition = (Button) suspensionView.findViewById(R.id.bt_apply_suspension_competition);
        // Clicks on the apply button go to onClick. The other panel widgets only have their text,
        // colours and visibility changed by initData and setApplyStatus.
        bt_apply_competition.setOnClickListener(this);
        rel_attestation_state = (RelativeLayout) suspensionView.findViewById(R.id.rel_attestation_suspension_state);
        tv_apply_state = (TextView) suspensionView.findViewById(R.id.tv_apply_suspension_state);
        iv_point_out = (ImageView) suspensionView.findViewById(R.id.iv_point_out);
        tv_attestation_state = (TextView) suspensionView.findViewById(R.id.tv_attestation_suspension_state);

        // The panel appears as soon as it is added. onPause and onResume toggle it, and onDestroy
        // removes it.
        mWindowManager.addView(suspensionView, layoutParams);
    }

    /**
     * 初始化Tab
     */
    private void initTabs() {
        // Tab positions 0 to 3 must match the page order in initViewPage.
        mTabLayout.addTab(mTabLayout.newTab().setText("简介"));
        mTabLayout.addTab(mTabLayout.newTab().setText("赛程"));
        mTabLayout.addTab(mTabLayout.newTab().setText("数据"));
        mTabLayout.addTab(mTabLayout.newTab().setText("空间"));
        // The two listeners form a two-way link: selecting a tab moves the pager, and swiping the
        // pager selects the matching tab.
        mTabLayout.setOnTabSelectedListener(this);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.indicator_bule));
        // Unselected tabs are white, and the selected tab uses the indicator colour.
        mTabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.indicator_bule));
    }

    /**
     * 初始化控件监听方法
     */
    private void addListener() {
        back.setOnClickListener(this);
    }

    /**
     * 初始化Title
     */
    private void initAppBar() {
        setSupportActionBar(mToolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The panel is attached to the WindowManager, not to the activity, so it stays on screen
        // until it is removed here.
        mWindowManager.removeView(suspensionView);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //接收从赛事页面传递过来的参数
        Intent intent = getIntent();
        // Any of these extras may be missing. A missing or empty logo falls back to the default
        // drawable below.
        String logo = intent.getStringExtra("Competition_Logo");
        String name = intent.getStringExtra("Competition_Name");
        String sponsor = intent.getStringExtra("Competition_Sponsor");
        // Created once and shown again on each apply click by a logged-in user.
        teamDialog = new SelectTeamDialog(CompetitionDetailsActivity.this,R.style.MyDialog);
        applyTeamName = SharedUtil.getString(getApplicationContext(), "Competition_ApplyTeamName");

        // While applications are open (status 0) the button is shown, and setApplyStatus may then
        // swap it for the applied banner. Any other status hides the button and all status texts.
        if (status == 0) {
            bt_apply_competition.setVisibility(View.VISIBLE);
            setApplyStatus(applyStatus,applyTeamName);
        } else if(status != 0){
            bt_apply_competition.setVisibility(View.GONE);
            tv_apply_state.setVisibility(View.GONE);
            rel_attestation_state.setVisibility(View.GONE);
            tv_attestation_state.setVisibility(View.GONE);
        }

        //设置竖版文本
        switch (status) {
            // The label is laid out vertically, one character per line. A status outside 0 to 2
            // leaves the label's text and background unchanged.
            case 0:
                competitionStatus.setText("报\n名\n中");
                competitionStatus.setBackgroundResource(R.drawable.vertical_apply_ing);
                break;
            case 1:
                competitionStatus.setText("进\n行\n中");
                competitionStatus.setBackgroundResource(R.drawable.vertical_process_ing);
                break;
            case 2:
                competitionStatus.setText("已\n结\n束");
                competitionStatus.setBackgroundResource(R.drawable.vertical_already_end);
                break;
        }
        //记录比赛的类型
        SharedUtil.putString(getApplicationContext(), "Competition_Type", intent.getStringExtra("Competition_Type"));
        SharedUtil.putString(getApplicationContext(), "Competition_CupOutruler", intent.getStringExtra("Competition_CupOutruler"));
        competitionName.setText(name);
        competitionSponsor.setText(sponsor);

        // An empty or null logo URL skips the loader and shows the default image directly.
        if (!TextUtils.isEmpty(logo)) {
            mImageLoader.displayImage(logo, competitionLogo, mOptions, mAnimateFirstListener);
        } else {
            competitionLogo.setImageResource(R.drawable.team_logo_default_normal);
        }

    }

    /**
     * 根据报名申请状态不同显示悬浮框上方文本状态
     * @param applyStatus
     * @param applyTeamName
     */
    private void setApplyStatus(int applyStatus, String applyTeamName) {

        // Any non-zero status swaps the apply button for the applied banner with the team name,
        // such as "[name] 已报名". A value outside 1 to 3 shows the banner but leaves the attestation
        // text unchanged.
        if (applyStatus != 0) {
            bt_apply_competition.setVisibility(View.GONE);
            tv_apply_state.setVisibility(View.VISIBLE);
            rel_attestation_state.setVisibility(View.VISIBLE);
            tv_attestation_state.setVisibility(View.VISIBLE);
            tv_apply_state.setText("您所在的 ["+applyTeamName+"] 已报名");
        }
        switch (applyStatus) {
            case 2:
                tv_attestation_state.setText("等待审核中");
                break;
            // Only this case makes the attestation text clickable and shows the pointer icon.
            case 1:
                tv_apply_state.setBackgroundColor(getResources().getColor(R.color.apply_status));
                tv_attestation_state.setText("球员尚未完成认证");
                tv_attestation_state.setBackgroundColor(getResources().getColor(R.color.attestation_state));
                tv_attestation_state.setOnClickListener(this);
                iv_point_out.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_attestation_state.setText("参赛申请已通过，等待开赛！");
                tv_apply_state.setBackgroundColor(getResources().getColor(R.color.hint_blue_bottom));
                tv_attestation_state.setBackgroundColor(getResources().getColor(R.color.hint_blue));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The panel is in its own window, so it does not hide with the activity and has to be
        // shown and hidden here.
        suspensionView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        suspensionView.setVisibility(View.GONE);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false jumps to the page without the scroll animation.
        mViewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBottom() {
        // Sends a broadcast with the action "isOnBottom" when the sticky scroll view reports that
        // it has reached the bottom.
        Intent intent = new Intent("isOnBottom");
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_content_head_left:
                finish();
                break;
            case R.id.bt_apply_suspension_competition:
                //如果没登录
                if (SharedUtil.getString(this, "user_id", null) == null) {
                    //弹出提示窗口
                    HintDialog hintDialog = new HintDialog(this, R.style.MyDialog);
                    hintDialog.setCanceledOnTouchOutside(false);
                    hintDialog.show();
                } else {
                    //显示选择球队弹窗
                    teamDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The update needs the result code to equal mResultCode and an "applystatus" extra other
        // than -1, where -1 is the default when the extra is missing. For example, a result of 1
        // with applystatus 3 posts a refresh event, shows the approved text, and stores 3.
        if (resultCode == mResultCode) {
            if (data != null) {
                int applystatus = data.getIntExtra("applystatus", -1);
                //如果状态码不为默认,更新赛事数据
                if (applystatus != -1) {EventBus.INSTANCE.post(new RefreshDataEvent());
                    // Reuses the team name read in initData, and stores the new status under a
                    // separate key, leaving "Competition_ApplyStatus" unchanged.
                    setApplyStatus(applystatus,applyTeamName);
                    SharedUtil.putInt(this, "Competition_newApplyStatus", applystatus);
                }
            }
        }
    }
}
