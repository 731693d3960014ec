/*
 * Shows one cup match: a header with date, weekday, venue, team names, logos, score or a VS mark
 * and a status label, above three swipeable tabs (status, lineup, photos). The match id and admin
 * flag come from the launching intent, and the lineup and photo pages get them as arguments. After
 * the match loads, it is posted on the Otto bus so the pages can read it. The activity is
 * registered on the bus only between onResume and onPause. The share button and the logo taps do
 * nothing until the match has loaded.
 */
package com.rennorex.footapp.competition.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.otto.Produce;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.adapter.BaseFragmentPagerAdapter;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.competition.fragment.CompetitionMatchLineupFragment;
import com.rennorex.footapp.competition.fragment.CompetitionMatchPhotosFragment;
import com.rennorex.footapp.competition.fragment.CompetitionMatchStatusFragment;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

/***比赛详情页*************/

public class CompetitionMatchDetailActivity extends AppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private LinearLayout backLayout;
    private ImageView backButton;
    private ImageView shareButton;

    private TabLayout tabLayout;
    private ViewPager matchViewPager;
    private TextView startDateText;
    private ImageView homeLogo;
    private TextView homeNameText;
    private TextView vsFlagText;
    private TextView homeScoreText;
    private TextView scoreFlagText;
    private TextView guestScoreText;
    private TextView statusText;
    private ImageView guestLogo;
    private TextView guestNameText;
    private TextView addressText;
    private RelativeLayout scoreSwitchLayout;

    /**
     * Null until the info request succeeds; shareMatch and the logo clicks check for null before
     * using it.
     */
    public Match match;
    public String matchId;
    public int isAdmin;
    /**
     * Filled only when the rival logo URL is non-empty and its download finishes; otherwise it
     * stays null and shareMatch passes null as the share image.
     */
    public Bitmap rivalLogoBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_match_detail);
        // The extras must be read before initViews, because setupViewPager puts matchId and
        // isAdmin into the page arguments and loadMatch requests matchId.
        readIntentExtras();
        initViews();
    }

    /**
     * Pages created after the match arrived get it from here when they register on the bus.
     */
    @Produce
    public Match produceMatch() {
        return match;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here makes Otto call produceMatch for subscribers, and pairing it with the
        // unregister in onPause keeps the activity off the bus while it is in the background.
        BusHelper.INSTANCE.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusHelper.INSTANCE.unregister(this);
    }

    private void readIntentExtras() {
        matchId = getIntent().getStringExtra("matchid");
        // Defaults to 0 when the launcher passes no flag; the value is only forwarded to the
        // lineup and photo pages.
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        setSupportActionBar(toolbar);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backLayout.setOnClickListener(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tab_tablayout);
        matchViewPager = (ViewPager) findViewById(R.id.vp_match_detail);
        startDateText = (TextView) findViewById(R.id.tv_match_start_date);
        homeLogo = (ImageView) findViewById(R.id.home_team_logo);
        homeLogo.setOnClickListener(this);
        homeNameText = (TextView) findViewById(R.id.txt_matchteam_name);
        scoreSwitchLayout = (RelativeLayout) findViewById(R.id.socre_switch_layout);
        vsFlagText = (TextView) findViewById(R.id.main_vs_flag);
        homeScoreText = (TextView) findViewById(R.id.tv_home_sorce_switch_text);
        scoreFlagText = (TextView) findViewById(R.id.socre_flag_text);
        guestScoreText = (TextView) findViewById(R.id.tv_guest_socre_switch_text);
        statusText = (TextView) findViewById(R.id.tv_match_status);
        guestLogo = (ImageView) findViewById(R.id.guest_team_logo);
        guestLogo.setOnClickListener(this);
        guestNameText = (TextView) findViewById(R.id.txt_matchgeustteam_name);
        addressText = (TextView) findViewById(R.id.tv_match_address_text);
        // The pager and tabs are built before the request starts, so every view already exists
        // when the success callback binds the header.
        setupViewPager();
        setupTabs();
        loadMatch(matchId);
    }

    /***
     * 加载比赛
     */
    private void loadMatch(String matchId) {
        CompetitionHttpManager.getHttpManager().getCompetitionMatchInfo(matchId, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                MatchInfoResponse matchInfoResponse = (MatchInfoResponse) response;
                // Replaces the field on every success; produceMatch and the click handlers read it
                // afterwards.
                match = matchInfoResponse.match;
                // The match is posted before the header is bound. The status page gets no argument
                // bundle, so this event (or produceMatch, for pages that register later) hands it
                // the match.
                BusHelper.INSTANCE.postEvent(match);
                bindMatchData();
            }

            @Override
            public void onError(String errmsg, long errno) {

            }
        });
    }

    /***
     * 绑定比赛数据
     */
    private void bindMatchData() {
        String starttime = match.starttime;
        int matchstatus = match.matchstatus;
        // Assumes starttime is at least 16 characters. For a value shaped yyyy-MM-dd HH:mm:ss,
        // dateStr is yyyy-MM-dd and timeStr is " HH:mm" with its leading space.
        String dateStr = starttime.substring(0, 10);
        String timeStr = starttime.substring(10, 16);
        // Any status above 0 hides the VS mark and shows goals against loses. Status 0 or below
        // shows VS, and the score views are hidden.
        if (matchstatus>0){
            vsFlagText.setVisibility(View.GONE);
            scoreSwitchLayout.setVisibility(View.VISIBLE);
            homeScoreText.setText(match.goals+"");
            guestScoreText.setText(match.loses+"");
        }else {
            vsFlagText.setVisibility(View.VISIBLE);
            scoreSwitchLayout.setVisibility(View.GONE);
        }
        // Only statuses 0, 1 and 2 set a label; any other value leaves the status text as it was.
        switch (matchstatus) {
            case 0://未开始
                statusText.setText("未开始");
                break;
            case 1://进行中
                statusText.setText("进行中");
                break;
            case 2://已结束
                statusText.setText("已结束");
                break;
        }
        // substring(5) drops the year and its dash, so the header reads MM-dd, the weekday worked
        // out from the full date, then the time.
        startDateText.setText(dateStr.substring(5, dateStr.length()) + " "
                + CommonUtils.getWeekdayOfDate(dateStr) + " " + timeStr);
        addressText.setText(match.ground);//场地
        homeNameText.setText(match.name); //主队
        guestNameText.setText(match.rivalname); //客队
        // The home logo goes straight into its ImageView with a 4-unit rounded-corner transform.
        // An empty URL falls back to the default team logo.
        if (!TextUtils.isEmpty(match.logo)) {
            Glide.with(CompetitionMatchDetailActivity.this)
                    .load(match.logo + "?imageView2/1/w/105/h/105")
                    .transform(new RoundedCornersTransformation(CompetitionMatchDetailActivity.this, 4))
                    .into(homeLogo);
        } else {
            homeLogo.setImageResource(R.drawable.default_team_logo);
        }

        if (!TextUtils.isEmpty(match.rivallogo)) {
            // The rival logo is loaded as a bitmap into a SimpleTarget instead of the view, so the
            // same bitmap can be kept for sharing.
            Glide.with(CompetitionMatchDetailActivity.this)
                    .load(match.rivallogo + "?imageView2/1/w/105/h/105")
                    .asBitmap()
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            Bitmap bitmap = (Bitmap) resource;
                            guestLogo.setImageBitmap(bitmap);
                            rivalLogoBitmap = bitmap;
                        }
                    });
        } else {
            guestLogo.setImageResource(R.drawable.default_team_logo);
        }
    }

    /**
     * 设置标签
     */

    private void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.match_status));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.lineup));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.picture));
        // These two listeners link the tabs and the pager both ways: swiping selects the matching
        // tab, and tapping a tab moves the pager.
        matchViewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(matchViewPager));
    }

    /**
     * 设置滑动切换
     */

    private void setupViewPager() {

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());

        // One bundle is shared by the lineup and photo pages. The status page is added without it
        // and gets the match from the bus instead.
        Bundle args = new Bundle();
        args.putString("matchid", matchId);
        args.putInt("isAdmin", isAdmin);
        // A limit of 2 with three pages keeps every page alive, so the status page stays
        // subscribed while the user is on another tab.
        matchViewPager.setOffscreenPageLimit(2);
        adapter.addPage(CompetitionMatchStatusFragment.class);
        adapter.addPage(CompetitionMatchLineupFragment.class, args);
        adapter.addPage(CompetitionMatchPhotosFragment.class, args);
        matchViewPager.setAdapter(adapter);
    }


    public void shareMatch() {
        // Returns silently when tapped before the match has loaded.
        if (match == null) {
            return;
        }
        String title = "";
        // A played match gets a score title: name "A", goals 2, loses 1, rival "B" gives "A2:1B".
        // Otherwise it is "A VS B".
        if (match.matchstatus>0){
            title = match.name+match.goals+":"+match.loses+match.rivalname;
        }else {
            title = match.name+" VS "+match.rivalname;
        }
        // The link uses the intent's matchId rather than a field of the loaded match.
        String url = ApiUrls.baseUrl + "h5/v1.5/cup/match/details?matchid=" + matchId;
        ShareHelper.getInstance().shareLinkWithImage(CompetitionMatchDetailActivity.this, title,
                "www.matchapp.example", url, rivalLogoBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                shareMatch();
                break;
            case R.id.home_team_logo:
                // A logo opens that team's page only after the match has loaded and while
                // DbManager returns a stored user; otherwise the tap is ignored.
                if (match != null && DbManager.getInstance().getUser() != null) {
                    ActivityNavigator.getInstance().openOtherTeam(this,match.teamid);
                }
                break;
            case R.id.guest_team_logo:
                if (match != null && DbManager.getInstance().getUser() != null) {
                    ActivityNavigator.getInstance().openOtherTeam(this,match.rivalid);
                }
                break;
        }
    }
}
