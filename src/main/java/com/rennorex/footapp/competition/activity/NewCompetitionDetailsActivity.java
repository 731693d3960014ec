/*
 * Shows a competition's detail screen: a collapsing header with logo, name, host and status chips
 * sits above a tab strip bound to a pager of per-topic fragments. The competition arrives either
 * as a serialized extra or as a bare id. With only an id, the screen waits for the info request
 * and then builds pages, tabs and header from its result. Status 0 or 3 gives a two-page layout
 * and any other status an eight-page one; the title arrays, the page order and the tab analytics
 * labels all follow that same index order. Fetched competition info and player data are posted on
 * the event bus for the fragments to receive.
 */
package com.rennorex.footapp.competition.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.adapter.BaseFragmentPagerAdapter;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.competition.bean.CompetitionInfo;
import com.rennorex.footapp.competition.bean.CupPlayer;
import com.rennorex.footapp.competition.fragment.CompetitionAlbumFragment;
import com.rennorex.footapp.competition.fragment.CompetitionAssistFragment;
import com.rennorex.footapp.competition.fragment.CompetitionFoulFragment;
import com.rennorex.footapp.competition.fragment.CompetitionIntegralFragment;
import com.rennorex.footapp.competition.fragment.CompetitionIntroFragment;
import com.rennorex.footapp.competition.fragment.CompetitionJoinTeamFragment;
import com.rennorex.footapp.competition.fragment.CompetitionScheduleFragment;
import com.rennorex.footapp.competition.fragment.CompetitionShooterFragment;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.net.ApiUrls;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.PreferenceStore;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.RoundedImageView;

/**
 * 新版赛事详情
 */
public class NewCompetitionDetailsActivity extends BaseTitleBarActivity implements TabLayout.OnTabSelectedListener {

    public CoordinatorLayout coordinatorLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;

    private LinearLayout backLayout;
    private ImageView backImage;
    private ImageView shareImage;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private RoundedImageView logoImage;
    private LinearLayout infoLayout;
    private TextView nameText;
    private TextView sponsorText;
    private LinearLayout statusLayout;

    /**
     * Null until it is read from the intent extra or built from the info response; share, header
     * refresh and tab tracking all read it once it is set.
     */
    public Competition competition;
    /**
     * String form of the cup id, handed to every fragment in its bundle under "cupid" and used for
     * both network requests.
     */
    public String cupId;
    public BaseFragmentPagerAdapter pagerAdapter;

    /**
     * Filled only when Glide delivers the header logo, so a share made before that passes a null
     * image.
     */
    private Bitmap logoBitmap;

    /**
     * Index order matches the two-page branch of setupFragments, so a tab position is also the
     * page index.
     */
    private String[] prepareTabTitles = new String[] {"参赛球队", "赛事简介"};
    /**
     * Index order matches the eight-page branch of setupFragments one for one; onTabSelected and
     * its tracking labels rely on this.
     */
    private String[] mainTabTitles = new String[] {"赛程表", "积分榜", "射手榜", "助攻榜", "犯规榜", "参赛球队", "相册", "赛事简介"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_competition_detail;
    }

    /**
     * Must run before setupScreen, which writes into the header views and configures the pager and
     * tab strip found here.
     */
    public void bindViews() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl_coordinator);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.ctl_collapsingtoolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.abl_appbar);
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);

        // Installs the layout's toolbar as the action bar; the back and share controls below are
        // plain views with their own click handling.
        setSupportActionBar(toolbar);

        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backLayout.setOnClickListener(this);

        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(this);

        shareImage = (ImageView) findViewById(R.id.iv_share);
        shareImage.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tab_tablayout);
        viewPager = (ViewPager) findViewById(R.id.vp_competition);

        logoImage = (RoundedImageView) findViewById(R.id.iv_competition_logo);
        infoLayout = (LinearLayout) findViewById(R.id.ll_competition_info);
        nameText = (TextView) findViewById(R.id.tv_competition_name);
        sponsorText = (TextView) findViewById(R.id.tv_sponsor);
        statusLayout = (LinearLayout) findViewById(R.id.ll_status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base activity's
        // onCreate runs.
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // The views must be bound first, because setupScreen fills the pager, tabs and header
        // straight away when an extra is present.
        bindViews();
        setupScreen();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The back row and its icon share one case, so tapping either one closes the screen.
        switch (v.getId()) {
            case R.id.ll_back:
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                shareCompetition();
                trackEvent(getString(R.string.event_cup_share));//赛事详情-分享
                break;
            default:
                break;
        }
    }

    /**
     * 分享赛事
     */
    public void shareCompetition() {
        // When the screen was opened with only an id, competition stays null until the info
        // response arrives, so tapping share before then does nothing.
        if (competition == null) {
            return;
        }
        // The shared link is the API base URL plus a fixed path and the cup id as a query
        // parameter, for example cup id 42 gives "...cup/details?cupid=42".
        String url = ApiUrls.baseUrl + "h5/v1.5/cup/details" + "?cupid=" + cupId;
        String title = competition.getName();
        String intro = "www.sportsclub.example";
        ShareHelper.getInstance().shareLinkWithImage(this, title, intro, url, logoBitmap);
    }

    public void setupScreen() {
        // Returns null when the caller passed only an id, which sends setup down the id-only path
        // below.
        competition = (Competition) getIntent().getSerializableExtra("competition");

        if (competition != null) {
            // String concatenation turns the numeric cup id into text, for example 42 becomes
            // "42".
            cupId = "" + competition.getCupid();
            setupFragments(competition);
            setupTabs(competition.getStatus());
        }
        if (competition == null) {
            // Fallback for callers that pass only the id; pages, tabs and header then wait for
            // loadCompetitionInfo.
            cupId = getIntent().getStringExtra("cupid");
        }

        // Written on every entry under the key "cupid", replacing whatever value was stored
        // before.
        PreferenceStore.getInstance(this).putString("cupid", cupId);

        // Runs on both paths, because fragments expect the fetched info on the bus even when the
        // extra already filled the header.
        loadCompetitionInfo();

        if (competition != null) {
            refreshHeader();
        }

        // Requested regardless of the info request, and nothing orders the two responses relative
        // to each other.
        loadCupPlayer(cupId);
    }

    private void loadCompetitionInfo() {
        // A null or empty id skips the request entirely, so no loading indicator is shown and
        // nothing is posted.
        if (!TextUtils.isEmpty(cupId)) {
            showLoading();
            CompetitionHttpManager.getHttpManager().getCompetitionInfo(cupId, new CompetitionHttpManager.ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    hideLoading();
                    CompetitionInfo competitionInfo = (CompetitionInfo) data;
                    // Only the id-only path builds the competition from the response. When the
                    // extra was supplied, the fetched info does not replace it or rebuild the
                    // pages.
                    if (competition == null && competitionInfo != null) {
                        applyCompetitionInfo(competitionInfo);
                    }

                    if (competitionInfo != null) {
                        LogUtil.log("competitionInfo", "", "competitionInfo:" + competitionInfo.result);
                        // Posted whether or not it was applied locally, so fragments receive the
                        // full info on both paths.
                        BusHelper.instance.postEvent(competitionInfo);
                    }
                }

                @Override
                public void onError(String message, long errorCode) {
                    ToastUtils.showToast(message);
                    hideLoading();
                }
            });
        }
    }

    /**
     * Copies the twelve fields from the response data into a new Competition, then builds the
     * screen exactly as the extra path would have.
     */
    private void applyCompetitionInfo(CompetitionInfo competitionInfo) {
        competition = new Competition();
        CompetitionInfo.CompetitionInfoData data = competitionInfo.data;
        competition.setAreaname(data.getAreaname());
        competition.setCreatetime(data.getCreatetime());
        competition.setName(data.getName());
        competition.setCupid(data.getCupid());
        competition.setEndtime(data.getEndtime());
        competition.setIsadmin(data.getIsadmin());
        competition.setIsjoin(data.getIsjoin());
        competition.setHost(data.getHost());
        competition.setStatus(data.getStatus());
        competition.setLogo(data.getLogo());
        competition.setType(data.getType());
        competition.setStarttime(data.getStarttime());
        // Same order as in setupScreen: fragments, then tabs, then header.
        setupFragments(competition);
        setupTabs(competition.getStatus());
        refreshHeader();
    }

    private void loadCupPlayer(String cupId) {
        // Error responses are dropped silently, with no toast and no retry.
        CompetitionHttpManager.getHttpManager().getCupPlayerData(cupId, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                CupPlayer cupPlayer = (CupPlayer) data;
                if (cupPlayer != null) {
                    // Only the inner data payload is posted here, whereas the info request posts
                    // the whole response object.
                    BusHelper.instance.postEvent(cupPlayer.data);
                }
            }

            @Override
            public void onError(String message, long errorCode) {

            }
        });
    }

    /**
     * Requires competition to be non-null; both callers set it before calling.
     */
    private void refreshHeader() {
        addStatusViews(statusLayout, competition);
        nameText.setText(competition.getName());
        // The host name is prefixed with a localized label string.
        sponsorText.setText(getResources().getString(R.string.zhubanfang) + competition.getHost());
        // A fixed suffix is appended to the logo URL, and the image is loaded as a raw Bitmap so
        // it can be reused for sharing.
        Glide.with(this).load(competition.getLogo() + "?imageView2/1/w/105/h/105").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                logoImage.setImageBitmap(resource);
                // Kept so shareCompetition can attach the same image.
                logoBitmap = resource;
            }
        });
    }

    /**
     * 创建赛事状态View,根据不同状态显示不同的View
     */
    private void addStatusViews(LinearLayout layout, Competition competition) {
        // Cleared first so that a repeated refresh does not stack a second set of chips.
        layout.removeAllViews();
        Resources resources = getResources();
        TextView textView = new TextView(layout.getContext());
        textView.setTextColor(resources.getColor(R.color.c009F5C));
        textView.setTextSize(12);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object with a 3dp right margin is shared by every chip added below, which
        // keeps the spacing even.
        params.setMargins(0, 0, DensityUtil.dpToPx(3), 0);
        textView.setBackgroundResource(R.drawable.btn_green_background);
        textView.setLayoutParams(params);
        textView.setPadding(DensityUtil.dpToPx(10), DensityUtil.dpToPx(4), DensityUtil.dpToPx(10), DensityUtil.dpToPx(4));
        // A status outside 0 to 3 leaves the chip with no text, but it is still added to the
        // layout.
        switch (competition.getStatus()) {
            case 0:
                textView.setText(R.string.entering);
                break;
            case 1:
                textView.setText(R.string.gaming);
                break;
            case 2:
                textView.setText(R.string.over);
                break;
            case 3:
                textView.setText(R.string.prepare);
                break;
        }
        layout.addView(textView);

        // An extra chip is shown only when the flag is exactly 1; the join chip below follows the
        // same rule.
        if (competition.getIsadmin() == 1) {
            TextView adminTextView = new TextView(layout.getContext());
            adminTextView.setText(getString(R.string.admin));
            adminTextView.setTextSize(12);
            adminTextView.setTextColor(resources.getColor(R.color.c009F5C));
            adminTextView.setLayoutParams(params);
            adminTextView.setBackgroundResource(R.drawable.btn_green_background);
            adminTextView.setPadding(DensityUtil.dpToPx(10), DensityUtil.dpToPx(4), DensityUtil.dpToPx(10), DensityUtil.dpToPx(4));
            layout.addView(adminTextView);
        }
        if (competition.getIsjoin() == 1) {
            TextView enterTextView = new TextView(layout.getContext());
            enterTextView.setText(getString(R.string.enter_str));
            enterTextView.setTextSize(12);
            enterTextView.setTextColor(resources.getColor(R.color.c009F5C));
            enterTextView.setLayoutParams(params);
            enterTextView.setBackgroundResource(R.drawable.btn_green_background);
            enterTextView.setPadding(DensityUtil.dpToPx(10), DensityUtil.dpToPx(4), DensityUtil.dpToPx(10), DensityUtil.dpToPx(4));
            layout.addView(enterTextView);
        }
    }

    private void setupFragments(Competition competition) {
        // Status 0 or 3 selects the two-page layout; every other value selects the eight-page one.
        final int status = competition.getStatus();
        Bundle bundle = new Bundle();
        bundle.putSerializable("competition", competition);
        bundle.putString("cupid", cupId);

        // A fresh adapter is created on each call, and on either path this method runs once per
        // screen.
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        if (status == 0 || status == 3) {
            // An offscreen limit of at least pages minus one keeps every page alive once it has
            // been created. Here there are two pages with a limit of 2, and further down eight
            // pages with a limit of 7.
            viewPager.setOffscreenPageLimit(2);
            pagerAdapter.addPage(CompetitionJoinTeamFragment.class, bundle);//参赛球队
            pagerAdapter.addPage(CompetitionIntroFragment.class);//赛事简介
        } else {
            viewPager.setOffscreenPageLimit(7);
            pagerAdapter.addPage(CompetitionScheduleFragment.class, bundle);//赛程表
            pagerAdapter.addPage(CompetitionIntegralFragment.class, bundle);//积分
            pagerAdapter.addPage(CompetitionShooterFragment.class, bundle);//射手榜
            pagerAdapter.addPage(CompetitionAssistFragment.class, bundle);//助攻榜
            pagerAdapter.addPage(CompetitionFoulFragment.class, bundle);//犯规榜
            pagerAdapter.addPage(CompetitionJoinTeamFragment.class, bundle);//参赛球队
            pagerAdapter.addPage(CompetitionAlbumFragment.class, bundle);//相册
            pagerAdapter.addPage(CompetitionIntroFragment.class, bundle);//赛事简介
        }

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Tab order must match page order, because onTabSelected uses the tab position directly as the
     * page index.
     */
    private void setupTabs(int status) {
        if (status == 0 || status == 3) {
            // Two tabs share the width evenly in fixed mode, while the eight tabs in the other
            // branch scroll.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            for (String title: prepareTabTitles) {
                tabLayout.addTab(tabLayout.newTab().setText(title));
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.addOnTabSelectedListener(this);
            }
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            for (String title: mainTabTitles) {
                tabLayout.addTab(tabLayout.newTab().setText(title));
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.addOnTabSelectedListener(this);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false switches to the page without the swipe animation. The fragment at the same
        // index is then told it is ready through onReady.
        viewPager.setCurrentItem(tab.getPosition(), false);
        ((BaseFragment) pagerAdapter.getItem(tab.getPosition())).onReady();
        // competition is non-null here, since tabs are only built after it has been set.
        if (competition.status == 0 || competition.status == 3) {
            if (tab.getPosition() == 0) {
                // In the two-page layout, position 0 is the joined-teams page and logs label_6,
                // the same label as position 5 in the eight-page layout; the intro page logs
                // label_9 in both layouts.
                trackEventWithLabel(getString(R.string.event_cup_detail), getString(R.string.event_cupdetail_label_6));
            } else {
                trackEventWithLabel(getString(R.string.event_cup_detail), getString(R.string.event_cupdetail_label_9));
            }
        } else {
            switch (tab.getPosition()) {
                case 0://赛程表
                    trackEventWithLabel(getString(R.string.event_cup_detail), getString(R.string.event_cupdetail_label_0));
                    break;
                case 1://积分榜
                    trackEventWithLabel(getString(R.string.event_cup_detail), getString(R.string.event_cupdetail_label_1));
                    break;
                case 2://射手榜
                    trackEventWithLabel(getString(R.string.event_cup_detail), getString(R.string.event_cupdetail_label_2));
                    break;
                case 3://助攻榜
                    trackEventWithLabel(getString(R.string.event_cup_detail), getString(R.string.event_cupdetail_label_3));
                    break;
                case 4://犯规榜
                    trackEventWithLabel(getString(R.string.event_cup_detail), getString(R.string.event_cupdetail_label_4));
                    break;
                case 5://参赛球队
                    trackEventWithLabel(getString(R.string.event_cup_detail), getString(R.string.event_cupdetail_label_6));
                    break;
                case 6://相册
                    trackEventWithLabel(getString(R.string.event_cup_detail), getString(R.string.event_cupdetail_label_7));
                    break;
                case 7://赛事简介
                    trackEventWithLabel(getString(R.string.event_cup_detail), getString(R.string.event_cupdetail_label_9));
                    break;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 is forwarded to page index 6, which is the album page in the eight-page
        // layout.
        if (requestCode == 6) {
            pagerAdapter.getItem(6).onActivityResult(requestCode, resultCode, data);//相册
        }
    }
}
