/*
 * Shows a match's header (teams, logos, ground, date, time, score or VS, weather) above a
 * three-page pager of lineup, status and album fragments, inside a window made fully transparent,
 * and captures the root view as a screenshot one second after creation. onCreate reads the intent
 * extras. initMatchDetailViews then binds the views and builds the pager and both tab bars.
 * setupScreen fills the header and posts the delayed capture on captureHandler, which onDestroy
 * cancels. A crop result reaching onActivityResult either forwards the cropped file to the
 * screenshot share screen or just closes the activity.
 */
package com.rennorex.footapp.team.match.matchdetail.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.team.match.matchdetail.adapter.FragmentPagerAdapter;
import com.rennorex.footapp.team.match.matchdetail.fragment.MatchAlbumFragment;
import com.rennorex.footapp.team.match.matchdetail.fragment.MatchLineupFragment;
import com.rennorex.footapp.team.match.matchdetail.fragment.MatchStatusFragment;
import com.rennorex.footapp.team.match.matchdetail.view.CustomViewpager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.ScreenShotUtil;
import com.rennorex.footapp.widget.common.RoundCornerTransformation;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailCutActivity extends BaseTitleBarActivity implements View.OnClickListener{

    private RelativeLayout headMatchLayout;
    private TextView weatherForecast;
    public String areaName = "";

    public TextView mainVsFlag, barVsFlag ;
    public RelativeLayout scoreSwitchLayout;
    public FragmentPagerAdapter pagerAdapter;
    /**
     * Copied from match.joinstatus in setupScreen only when isLook is false; otherwise it stays 0.
     */
    public int joinStatus;
    public Match match = null;
    /**
     * Integer flags from the intent: isAdmin is passed to every pager fragment as "isadmin", and
     * an isFake of 1 hides the leave layout in setupScreen.
     */
    public int isAdmin = 0;
    public int isFake = 0;
    /**
     * Stays empty while matchstatus is 0 or below; once the status is above 0 it holds "goals :
     * loses".
     */
    public String matchScore = "";
    //赛事信息
    //主队logo
    private ImageView homeTeamLogo;
    //客队logo
    private ImageView guestTeamLogo;

    private ImageView titlebarHomeTeamLogo;
    private ImageView titlebarGuestTeamLogo;

    //球队名称
    private TextView matchTeamName;
    private TextView matchGuestTeamName;

    //赛事日期
    private TextView matchDate;
    //赛事时间
    private TextView matchTime;
    //赛事星期
    private TextView matchWeek;

    //地标、赛事地址
    private TextView matchAddressText;
    private TextView leaveBtn, enteredBtn;
    private TabLayout viewpagerTab,viewpagerTabTop;
    public CustomViewpager viewPager;
    public LinearLayout matchLeaveLayout;
    public RelativeLayout matchAddress;

    /**
     * When true, setupScreen always hides the leave layout and never reads joinStatus; the
     * fragments receive it as "islook".
     */
    public boolean isLook;
    /**
     * Starting page index from the intent. It must be 0, 1 or 2, because both tab bars call
     * getTabAt(curItem).select() outside any try block, and getTabAt returns null for an index out
     * of range.
     */
    public int curItem;
    /**
     * Page order is lineup, status, album, the same order as the tab labels added in
     * initPagerAndTabs.
     */
    public List<Fragment> fragments=new ArrayList<>();
    public TextSwitcher homeScoreSwitchText, guestScoreSwitchText;
    /**
     * Filled in setupScreen as the date without its first five characters, the weekday and the
     * time, separated by spaces.
     */
    public String shareText = "";
    public String weather = "";
    private View weatherBottomLayout;
    /**
     * Created on the main thread with the activity, so the capture posted by setupScreen runs on
     * the UI thread.
     */
    private final Handler captureHandler = new Handler();
    private Runnable captureRunnable;


    /**
     * Shared by both score switchers. setFactory makes each switcher call makeView twice to build
     * the two TextViews it alternates between, so the factory must be set before any setText on a
     * switcher.
     */
    public ViewSwitcher.ViewFactory scoreTextFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            TextView textView = new TextView(MatchDetailCutActivity.this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(getResources().getColor(R.color.c666666));
            textView.setTextSize(20);
            return textView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initMatchDetailViews, because the pager fragments get match, isLook
        // and isAdmin in their arguments and the tabs select curItem.
        areaName = getIntent().getStringExtra("areaname");
        isLook = getIntent().getBooleanExtra("isLook",false);
        isAdmin = getIntent().getIntExtra("isAdmin",0);
        isFake = getIntent().getIntExtra("fake",0);
        // The match extra is required: setupScreen reads match.starttime and
        // match.matchstatus outside any try block.
        match = (Match) getIntent().getSerializableExtra("match");
        curItem = getIntent().getIntExtra("curItem",0);
        weather = getIntent().getStringExtra("weather");
        // Views must be bound here before setupScreen fills them and schedules the
        // capture.
        initMatchDetailViews();
        setupScreen();

        // 窗口透明，仅用于截图
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0 hides the window from the user, but its views are still laid out and can be
        // drawn into the root_view capture.
        lp.alpha = 0.0f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_screen_shot_icon:
                // This is a manual capture of the same root_view that the delayed capture in
                // setupScreen takes.
                ScreenShotUtil.capture(MatchDetailCutActivity.this, (ViewGroup) findViewById(R.id.root_view));
                break;
        }
    }

    private void initPagerAndTabs(int curItem){
        // With three pages and a limit of 1, the middle page keeps both neighbours alive, while
        // the first or last page keeps only one.
        viewPager.setOffscreenPageLimit(1);
        // Any exception while building the fragments or adapter is printed and swallowed, and the
        // tab bars below are still filled.
        try {
            // One Bundle instance serves as the arguments of all three fragments, so each reads
            // the same match, islook and isadmin values.
            Bundle bundle=new Bundle();
            bundle.putSerializable("match",match);
            bundle.putBoolean("islook",isLook);
            bundle.putInt("isadmin",isAdmin);
            //阵容
            MatchLineupFragment fragment=new MatchLineupFragment();
            fragment.setViewPager(viewPager);
            fragment.setArguments(bundle);
            //赛况
            MatchStatusFragment fragment1=new MatchStatusFragment();
            fragment1.setViewPager(viewPager);
            fragment1.setArguments(bundle);
            //相册
            MatchAlbumFragment fragment2 = new MatchAlbumFragment();
            fragment2.setArguments(bundle);
            fragment2.setViewPager(viewPager);

            // Items are appended, not replaced. This method runs once, from initMatchDetailViews.
            fragments.add(fragment);
            fragments.add(fragment1);
            fragments.add(fragment2);
            pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(curItem);
            viewPager.setCurrentPage(curItem);
        } catch (Exception e) {
           e.printStackTrace();
        }
        // Both tab bars get the same three labels in page order and the same colours, and both
        // start with curItem selected.
        viewpagerTab = (TabLayout) findViewById(R.id.viewpager_tab);
        viewpagerTab.addTab(viewpagerTab.newTab().setText(R.string.lineup));
        viewpagerTab.addTab(viewpagerTab.newTab().setText(R.string.match_status));
        viewpagerTab.addTab(viewpagerTab.newTab().setText(R.string.picture));

        viewpagerTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.c009F5C));
        viewpagerTab.setTabTextColors(getResources().getColor(R.color.c333333), getResources().getColor(R.color.c009F5C));

        viewpagerTabTop = (TabLayout) findViewById(R.id.viewpager_tab_top);
        viewpagerTabTop.addTab(viewpagerTabTop.newTab().setText(R.string.lineup));
        viewpagerTabTop.addTab(viewpagerTabTop.newTab().setText(R.string.match_status));
        viewpagerTabTop.addTab(viewpagerTabTop.newTab().setText(R.string.picture));

        viewpagerTabTop.setSelectedTabIndicatorColor(getResources().getColor(R.color.c009F5C));
        viewpagerTabTop.setTabTextColors(getResources().getColor(R.color.c333333), getResources().getColor(R.color.c009F5C));

        viewpagerTab.getTabAt(curItem).select();
        viewpagerTabTop.getTabAt(curItem).select();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_detail_cut;
    }

    /**
     * Reads match directly, so it must run after onCreate has set match and after
     * initMatchDetailViews has bound the views it writes.
     */
    public  void setupScreen() {
        String startTime = match.starttime;
        int status = match.matchstatus;

        // The leave layout is hidden when looking on, when the status is above 0, or when isFake
        // is 1. It is shown only for a status of 0 or below on page 0; on other pages it keeps the
        // layout's own visibility.
        if (isLook) {
            matchLeaveLayout.setVisibility(View.GONE);
        } else {
            if(status>0) {
                matchLeaveLayout.setVisibility(View.GONE);
            } else if(curItem==0){
                matchLeaveLayout.setVisibility(View.VISIBLE);
            }
            joinStatus = match.joinstatus;
            if (isFake==1) {
                matchLeaveLayout.setVisibility(View.GONE);
            }
        }

        // Status 2 hides the forecast text but keeps its space, and fades line_view1 out. The
        // bottom weather layout is gone for every status.
        if  (2== status) {
            weatherForecast.setVisibility(View.INVISIBLE);
            findViewById(R.id.line_view1).setAlpha(0);
            weatherBottomLayout.setVisibility(View.GONE);
        } else {
            weatherBottomLayout.setVisibility(View.GONE);
        }

        // A positive status shows the score. For example, goals 3 and loses 1 give "3 : 1" in the
        // title bar and "3" and "1" in the two switchers. Any other status shows VS instead.
        if (status > 0) {
            mainVsFlag.setVisibility(View.GONE);
            scoreSwitchLayout.setVisibility(View.VISIBLE);
            matchScore = match.goals + " : " + match.loses;
            barVsFlag.setText(matchScore);
            homeScoreSwitchText.setText(match.goals + "");
            guestScoreSwitchText.setText(match.loses + "");
        } else {
            barVsFlag.setText("VS");
            mainVsFlag.setVisibility(View.VISIBLE);
            scoreSwitchLayout.setVisibility(View.GONE);
        }

        // The block stops at its first failure. A null starttime, or one shorter than 10
        // characters, throws here, and the ground, team names, logos and guest click listener then
        // stay unset.
        try {
            // The first ten characters are the date and the rest is the time. If the date is
            // yyyy-MM-dd, substring(5) below leaves MM-dd, so only status 2 shows the year.
            String date = startTime.substring(0, 10);
            final String time = startTime.substring(10, startTime.length());

            //赛程、球队名称
            matchAddressText.setText(match.ground);
            matchTeamName.setText(match.name);
            matchGuestTeamName.setText(match.rivalname);

            //赛程、赛事日期，赛事时间
            if  (2 == status) {
                matchDate.setText(date);
            } else {
                matchDate.setText(date.substring(5, date.length()));
            }

            matchWeek.setText(CommonUtils.getWeekdayOfDate(date));

            matchTime.setText(time);
            shareText = date.substring(5, date.length()) + " " + CommonUtils.getWeekdayOfDate(date) + " " + time;
            //logo赛事
            if (!TextUtils.isEmpty(match.logo)) {
                Glide.with(this)
                        .load(match.logo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundCornerTransformation(this,10))
                        .into(homeTeamLogo);

                Glide.with(this)
                        .load(match.logo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundCornerTransformation(this,5))
                        .into(titlebarHomeTeamLogo);
            } else {
                homeTeamLogo.setImageResource(R.drawable.default_team_logo);
                titlebarHomeTeamLogo.setImageResource(R.drawable.default_team_logo);
            }

            if (!TextUtils.isEmpty(match.rivallogo)) {
                Glide.with(this)
                        .load(match.rivallogo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundCornerTransformation(this,10))
                        .into(guestTeamLogo);

                Glide.with(this)
                        .load(match.rivallogo + "?imageView2/1/w/180/h/180")
                        .transform(new RoundCornerTransformation(this,5))
                        .into(titlebarGuestTeamLogo);
            } else {
                guestTeamLogo.setImageResource(R.drawable.default_team_logo);
                titlebarGuestTeamLogo.setImageResource(R.drawable.default_team_logo);
            }
            guestTeamLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                	// Reads the activity's match at click time and opens the rival team only for a
                	// nonzero rivalid; with rivalid 0 a tap does nothing.
                	if(MatchDetailCutActivity.this.match.rivalid!=0) {
                		  ActivityNavigator.getInstance().openOtherTeam(MatchDetailCutActivity.this, MatchDetailCutActivity.this.match.rivalid);
                	}

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside the try block, so the forecast is applied even when parsing the start time
        // fails.
        weatherForecast.setText(weather);




      captureRunnable = new Runnable() {
          @Override
          public void run() {
              ScreenShotUtil.capture(MatchDetailCutActivity.this, (ViewGroup) findViewById(R.id.root_view));
          }
      };
      // Glide loads the logos asynchronously, so they appear in the capture only if they are drawn
      // within this one second.
      captureHandler.postDelayed(captureRunnable, 1000);

    }

    /**
     * Hides the base title bar and binds every view that setupScreen later fills. The switcher
     * factories are set before the first setText, and initPagerAndTabs runs last, once viewPager
     * is bound and its listener is added.
     */
    public  void initMatchDetailViews() {
        setTitleBarVisibility(View.GONE);
        //底部阵容，赛况，相册
        enteredBtn = (TextView) findViewById(R.id.entered_btn);
        leaveBtn = (TextView) findViewById(R.id.leave_btn);

        viewPager = (CustomViewpager) findViewById(R.id.viewpager);
        matchLeaveLayout = (LinearLayout) findViewById(R.id.match_leave_layout);
        //顶部日期、星期、时间，球队logo
        matchDate = (TextView) findViewById(R.id.match_date);
        matchWeek = (TextView) findViewById(R.id.match_week);
        matchTime = (TextView) findViewById(R.id.match_time);
        titlebarHomeTeamLogo = (ImageView) findViewById(R.id.titlebar_home_team_logo);
        titlebarGuestTeamLogo = (ImageView) findViewById(R.id.titlebar_guest_team_logo);
        barVsFlag = (TextView) findViewById(R.id.bar_vs_flag);

        headMatchLayout = (RelativeLayout) findViewById(R.id.head_match_lay_top);
        // The header views are looked up inside headMatchLayout, so their ids resolve only within
        // that subtree.
        weatherForecast = (TextView) headMatchLayout.findViewById(R.id.weatherforecast);
        weatherBottomLayout = findViewById(R.id.weather_bottom_layout);

        //地点、赛事名称、球队logo
        matchAddressText = (TextView) headMatchLayout.findViewById(R.id.match_address_text);
        matchTeamName = (TextView) headMatchLayout.findViewById(R.id.txt_matchteam_name);
        matchGuestTeamName = (TextView) headMatchLayout.findViewById(R.id.txt_matchgeustteam_name);
        homeTeamLogo = (ImageView) headMatchLayout.findViewById(R.id.home_team_logo);
        guestTeamLogo = (ImageView) headMatchLayout.findViewById(R.id.guest_team_logo);
        matchAddress = (RelativeLayout) headMatchLayout.findViewById(R.id.match_address);
        mainVsFlag = (TextView) headMatchLayout.findViewById(R.id.main_vs_flag);
        scoreSwitchLayout = (RelativeLayout) headMatchLayout.findViewById(R.id.socre_switch_layout);
        homeScoreSwitchText = (TextSwitcher) headMatchLayout.findViewById(R.id.home_sorce_switch_text);
        guestScoreSwitchText = (TextSwitcher) headMatchLayout.findViewById(R.id.guest_socre_switch_text);
        homeScoreSwitchText.setFactory(scoreTextFactory);
        guestScoreSwitchText.setFactory(scoreTextFactory);
        // Both switchers show 0 until setupScreen writes the real score.
        homeScoreSwitchText.setText(String.valueOf(0));
        guestScoreSwitchText.setText(String.valueOf(0));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the CustomViewpager's own page value in step with each selected page,
                // matching the explicit setCurrentPage call in initPagerAndTabs.
                viewPager.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initPagerAndTabs(curItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String mDestinationUri = "";
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            // getPath keeps only the path of the output Uri, without its scheme.
            mDestinationUri = resultUri.getPath();
            ActivityNavigator.getInstance().openScreenShotShare(MatchDetailCutActivity.this, mDestinationUri,true);
            finish();

        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            finish();
        } else {
            finish();
        }

    }




    @Override
    protected void onDestroy() {
        // Removes the capture if it is still pending, so it cannot run against a destroyed
        // activity.
        captureHandler.removeCallbacks(captureRunnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
