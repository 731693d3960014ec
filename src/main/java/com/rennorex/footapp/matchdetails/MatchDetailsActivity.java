/*
 * Shows one match's details screen: a header with both teams, the date, the ground and a weather
 * line, a three-page pager below it, and bottom buttons for joining or leaving the match. onCreate
 * either uses a Match passed in the intent or fetches one by matchId. It then calls
 * initViewFragment to build the pager and initDate to fill the header and start the weather
 * lookup. Server calls go through small task classes whose onPostExecute handles the reply, and
 * several successful changes finish this activity and open a fresh copy with the updated Match.
 * Most setup reads the shared myMatch field directly, so it must be set first.
 */
package com.rennorex.footapp.matchdetails;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.rennorex.controller.ControllerFactory;
import com.rennorex.controller.UserTeamController;
import com.rennorex.controller.listener.CallBackInterface;
import com.rennorex.entity.Match;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.TeamDataLoadedEvent;
import com.rennorex.footapp.R;
import com.rennorex.footapp.matchdetails.entity.Alarms;
import com.rennorex.footapp.matchdetails.entity.Basic;
import com.rennorex.footapp.matchdetails.entity.City;
import com.rennorex.footapp.matchdetails.entity.Daily_forecast;
import com.rennorex.footapp.matchdetails.entity.Hourly_forecast;
import com.rennorex.footapp.matchdetails.entity.Now;
import com.rennorex.footapp.matchdetails.entity.Suggestion;
import com.rennorex.footapp.matchdetails.entity.ToayWeather;
import com.rennorex.footapp.matchdetails.fragment.AlbumFragment;
import com.rennorex.footapp.matchdetails.fragment.LineUpFragment;
import com.rennorex.footapp.matchdetails.fragment.MatchDetailsBaseActivity;
import com.rennorex.footapp.matchdetails.fragment.OutsFragment;
import com.rennorex.footapp.matchdetails.matchview.CustomViewPager;
import com.rennorex.footapp.matchdetails.matchview.MyFragmentPageMatchItemAdapter;
import com.rennorex.footapp.matchdetails.matchview.PullPushLayout;
import com.rennorex.footapp.matchdetails.matchview.XCRoundRectImageView;
import com.rennorex.footapp.matchdetails.matchviewpager.ParallaxHeaderHelper;
import com.rennorex.footapp.matchdetails.matchviewpager.ScrollableTab;
import com.rennorex.footapp.matchdetails.matchviewpager.SmartTabLayout;
import com.rennorex.fragment.ShareFragment;
import com.rennorex.util.AnimateFirstDisplayListener;
import com.rennorex.util.ProtUtil;
import com.rennorex.util.SharedUtil;
import com.rennorex.footapp.widget.view.LoadingDialog;
import com.rennorex.view.PhoneDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ogaclejapan.smarttablayout.utils.v13.FragmentPagerItems;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 比赛实现
 */
public class MatchDetailsActivity extends MatchDetailsBaseActivity implements PullPushLayout.OnScrollListener, OnClickListener {

    /**
     * Match id from the intent's matchId extra, 0 when missing; it goes into the match-info query,
     * the share panel and the MVP and attendance screens.
     */
    public int matchId;

    /**
     * Read from the isLook extra (false by default) and only passed on to the album page through
     * its arguments bundle.
     */
    public boolean isLook;
    /**
     * The match being shown; null until it arrives in the intent or from GetMyBasicMatchData, and
     * most view setup below reads it directly, so it must be set before that setup runs.
     */
    public Match myMatch = null;
    public UserTeamController mUserTeamController = (UserTeamController) ControllerFactory
            .getController(UserTeamController.class);

    /**
     * Read from shared settings under create_team_isAdmin; a value of 0 hides the menu button and
     * shows the share button in its place.
     */
    public int team_isAdmin = 0;// 如果有权限的话是1，如果没有权限是0
    /**
     * Starting alpha for the header background; 0 leaves the top bar fully transparent until
     * onSlide changes it.
     */
    private int alphaMax = 0;
    // 中间banner图片
    private RelativeLayout rel_matchpicture;
    private LinearLayout lin_matchdetails_date_linearlayout;
    public LinearLayout lin_linearlayoutqingjia;
    public RelativeLayout rel_jibijitextswicher;
    private TextView txt_matchdetails_textView_addressValue;
    private TextView txt_mymatch_shijian;
    private TextView txt_mymatch_riqi;
    private TextView txt_mymatch_xingqi;
    public TextView txt_vstextview;
    public RelativeLayout rel_mydizhiid;
    private ImageView iv_share;

    // 底部按钮
    private Button baoming;
    private Button qingjia;

    /**
     * Scroll container whose scroll position drives both the floating tab strip (through onScroll)
     * and the header fade (through onSlide).
     */
    private PullPushLayout mLayout;

    private ShareFragment mShareFragment;
    private RelativeLayout rl_top;
    private RelativeLayout rel_matchdetailsback;
    private Button xiugaibisai;
    private Button bt_delete_match;
    private Button bt_motify_mvp;
    private Button bt_share;
    private Button bt_motify_chuqin;
    private Button bt_quxiao_match;
    /**
     * Menu popup; it stays null until the first menu press, and a touch on its content outside the
     * buttons resets it to null so the next press inflates a new one.
     */
    public PopupWindow popupWindow;
    /**
     * Its translationY is handed to each newly selected tab page so that page lines up with the
     * header's current offset.
     */
    private ParallaxHeaderHelper headerHelper;// 顶部viewpager+tab部分
    private SmartTabLayout viewPagerTab;
    private SmartTabLayout viewpagertabTop;// 滑动时上边的tab
    public TextView txt_vs;
    private RelativeLayout rel_matchdetails_header_right;// 菜单按钮布局
    private RelativeLayout rel_matchdetails_header_share; // 分享按钮布局
    private ImageView img_sangediantubiao;// 三个点菜单按钮
    private XCRoundRectImageView img_myteamimageview;
    private XCRoundRectImageView img_duifangteam_imageView;
    private TextView btn_matchdetails_header_left;
    /**
     * Public pager holding the LineUpFragment, OutsFragment and AlbumFragment pages in that order;
     * both tab strips are bound to it.
     */
    public CustomViewPager viewPager;

    private RelativeLayout ll_content;
    private MyFragmentPageMatchItemAdapter viewPagerAdapter;// 适配器
    private RelativeLayout rel_matchdetails_header;
    private TextView txt_mymatchteam_name;
    private TextView txt_rivalmatchteam_name;
    private RelativeLayout myIncludeTeamdetailsTop;
    private TextView weatherforecast;
    private XCRoundRectImageView img_kedui;
    private XCRoundRectImageView img_zhudui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set on the window, otherwise
        // Android throws, so it comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchdetails);
        isLook = getIntent().getBooleanExtra("isLook", false);
        // 先判断是哪一场比赛
        matchId = getIntent().getIntExtra("matchId", 0);
        myMatch = (Match) getIntent().getSerializableExtra("match");
        // Starting tab index (0 lineup, 1 OutsFragment, 2 album); onCreate may replace it below
        // once the match status is known.
        curItem = getIntent().getIntExtra("curItem", 0);
        // The admin flag comes from shared settings, not from the match, and initView reads it, so
        // it is loaded before initView runs.
        team_isAdmin = SharedUtil.getInt(this, "create_team_isAdmin");
        // Options shared by every logo load: one default drawable for loading, failure and empty
        // URIs, with memory and disk caching and EXIF orientation honoured.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.new_person_logo_default_max) //
                .showImageOnFail(R.drawable.new_person_logo_default_max) //
                .showImageForEmptyUri(R.drawable.new_person_logo_default_max) //
                .cacheInMemory(true) //
                .cacheOnDisk(true) //
                .considerExifParams(true) //
                .build();

        // initView doesn't read myMatch, so it can run before the match is known.
        initView();
        // Without a Match in the intent the screen stays empty until GetMyBasicMatchData returns;
        // the kaishi tag makes that reply build the pager on tab 0 and fill the header.
        if (myMatch == null) {
            getBasicMatchData("kaishi", null);
        } else {
            int matchStatus = myMatch.getMatchStatus();
            // For a started or finished match (status above 0) the caller's curItem is replaced: a
            // true isjinxinging extra picks tab 0, anything else picks tab 1. Example: status 2
            // with no isjinxinging extra opens OutsFragment.
            if (matchStatus > 0) {
                boolean myBoolean = getIntent().getBooleanExtra("isjinxinging", false);
                if (myBoolean) {
                    curItem = 0;
                } else {
                    curItem = 1;
                }
            }
            // initViewFragment sets viewPagerTab, which the layout listener added in initDate
            // reaches through onScroll, so this call has to come first.
            initViewFragment(curItem);
            initDate();
        }

    }

    /**
     * 定义头部，脚布局
     */
    private void initView() {

        // Both bottom buttons go through onClick; initDate later greys out and disables the one
        // that matches the current join status.
        baoming = (Button) findViewById(R.id.baoming);
        qingjia = (Button) findViewById(R.id.qingjia);

        baoming.setOnClickListener(this);
        qingjia.setOnClickListener(this);

        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);

        rel_matchdetailsback = (RelativeLayout) findViewById(R.id.rel_matchdetailsback);
        rel_matchdetailsback.setOnClickListener(this);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        viewPager = (CustomViewPager) findViewById(R.id.article_top_viewpager);

        ll_content = (RelativeLayout) findViewById(R.id.ll_content);
        mLayout = (PullPushLayout) findViewById(R.id.layout);
        // The container takes focus before its children and requests focus on every touch;
        // returning false lets the touch continue to normal scrolling.
        mLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mLayout.setFocusable(true);
        mLayout.setFocusableInTouchMode(true);
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        rel_matchdetails_header = (RelativeLayout) findViewById(R.id.rel_matchdetails_header);

        btn_matchdetails_header_left = (TextView) findViewById(R.id.btn_matchdetails_header_left);
        rel_matchdetails_header_right = (RelativeLayout) findViewById(R.id.rel_matchdetails_header_right);
        rel_matchdetails_header_share = (RelativeLayout) findViewById(R.id.rel_matchdetails_header_share);
        rel_matchdetails_header_share.setOnClickListener(this);

        img_sangediantubiao = (ImageView) findViewById(R.id.img_sangediantubiao);

        // Non-admins (flag 0) get the share button in the header in place of the menu; for admins
        // both keep their layout visibility.
        if (team_isAdmin == 0) {
            rel_matchdetails_header_right.setVisibility(View.GONE);
            rel_matchdetails_header_share.setVisibility(View.VISIBLE);
        }
        rel_matchpicture = (RelativeLayout) findViewById(R.id.rel_matchpicture);
        lin_matchdetails_date_linearlayout = (LinearLayout) findViewById(R.id.lin_matchdetails_date_linearlayout);
        lin_linearlayoutqingjia = (LinearLayout) findViewById(R.id.lin_linearlayoutqingjia);
        txt_mymatch_riqi = (TextView) findViewById(R.id.txt_mymatch_riqi);
        txt_mymatch_xingqi = (TextView) findViewById(R.id.txt_mymatch_xingqi);
        txt_mymatch_shijian = (TextView) findViewById(R.id.txt_mymatch_shijian);
        img_zhudui = (XCRoundRectImageView) findViewById(R.id.img_zhudui);
        img_kedui = (XCRoundRectImageView) findViewById(R.id.img_kedui);
        txt_vs = (TextView) findViewById(R.id.txt_vs);
        myIncludeTeamdetailsTop = (RelativeLayout) findViewById(R.id.myIncludeTeamdetailsTop);
        // These views sit inside the included header layout, so they are looked up through
        // myIncludeTeamdetailsTop rather than the activity.
        weatherforecast = (TextView) myIncludeTeamdetailsTop.findViewById(R.id.weatherforecast);
        txt_matchdetails_textView_addressValue = (TextView) myIncludeTeamdetailsTop
                .findViewById(R.id.txt_matchdetails_textView_addressValue);

        txt_mymatchteam_name = (TextView) myIncludeTeamdetailsTop.findViewById(R.id.txt_mymatchteam_name);
        txt_rivalmatchteam_name = (TextView) myIncludeTeamdetailsTop.findViewById(R.id.txt_rivalmatchteam_name);
        img_myteamimageview = (XCRoundRectImageView) myIncludeTeamdetailsTop.findViewById(R.id.img_myteamimageview);
        img_duifangteam_imageView = (XCRoundRectImageView) myIncludeTeamdetailsTop
                .findViewById(R.id.img_duifangteam_imageView);
        rel_mydizhiid = (RelativeLayout) myIncludeTeamdetailsTop.findViewById(R.id.rel_mydizhiid);
        txt_vstextview = (TextView) myIncludeTeamdetailsTop.findViewById(R.id.txt_vstextview);
        rel_jibijitextswicher = (RelativeLayout) myIncludeTeamdetailsTop.findViewById(R.id.rel_jibijitextswicher);
        textswitcher_zhudui = (TextSwitcher) myIncludeTeamdetailsTop.findViewById(R.id.textswitcher_zhudui);
        textswitcher_kedui = (TextSwitcher) myIncludeTeamdetailsTop.findViewById(R.id.textswitcher_kedui);

        // Each TextSwitcher builds its two child TextViews through mFactory, so the factory has to
        // be set before setText is first called.
        textswitcher_zhudui.setFactory(mFactory);
        textswitcher_kedui.setFactory(mFactory);

        // The same in and out Animation objects serve both switchers; both score counters start
        // showing 0.
        Animation in = AnimationUtils.loadAnimation(this, R.anim.textswicher_in_bottom);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.textswicher_out_up);
        textswitcher_zhudui.setInAnimation(in);
        textswitcher_zhudui.setOutAnimation(out);
        textswitcher_kedui.setInAnimation(in);
        textswitcher_kedui.setOutAnimation(out);
        textswitcher_zhudui.setText(String.valueOf(0));
        textswitcher_kedui.setText(String.valueOf(0));

        mLayout.setOnScrollListener(this);
        rel_matchdetails_header_right.setOnClickListener(this);
        rel_mydizhiid.setOnClickListener(this);
        viewPager.setBackgroundResource(R.drawable.backgroud);
        // The header background starts with alpha 0 (alphaMax); onSlide in initDate changes its
        // alpha as the page scrolls.
        rel_matchdetails_header.getBackground().setAlpha(alphaMax);
        // Public loading dialog built here; the task classes below each create and show their own
        // LoadingDialog instead.
        loadingDialog = new LoadingDialog(this, R.style.MyDialog);
    }

    /**
     * Public score counters, set up in initView with a factory, slide animations and an initial 0.
     */
    public TextSwitcher textswitcher_zhudui;
    public TextSwitcher textswitcher_kedui;

    /**
     * Builds the TextViews a TextSwitcher flips between: centred, white, text size 24 (scaled
     * pixels by TextView's default unit), wrap-content inside the switcher's FrameLayout.
     */
    public ViewSwitcher.ViewFactory mFactory = new ViewSwitcher.ViewFactory() {
        public View makeView() {
            TextView t = new TextView(MatchDetailsActivity.this);
            t.setGravity(Gravity.CENTER);
            t.setTextColor(Color.WHITE);
            t.setTextSize(24);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            t.setLayoutParams(layoutParams);
            return t;
        }
    };

    /**
     * 初始化fragment的viewpager页面
     *
     * @param curItem 表示展现页面
     */
    private void initViewFragment(int curItem) {
        FragmentManager fm = getFragmentManager();

        // Only the album page receives arguments, the match and the isLook flag; the lineup and
        // OutsFragment pages get none from here.
        Bundle bundle = new Bundle();
        bundle.putSerializable("match", myMatch);
        bundle.putBoolean("isLook", isLook);
        viewPagerAdapter = new MyFragmentPageMatchItemAdapter(fm,
                FragmentPagerItems.with(this).add("阵容", LineUpFragment.class).add("赛况", OutsFragment.class)
                        .add("相册", AlbumFragment.class, bundle).create());
        viewPager.setAdapter(viewPagerAdapter);
        // The page is selected before the tab strips attach, so they start on it; curItem 0, 1 and
        // 2 follow the order the pages are added above.
        viewPager.setCurrentItem(curItem);
        View header = findViewById(R.id.header);
        View headerImage = findViewById(R.id.header_image);

        // The helper is built on the header view and its image, with a minimum height and an
        // elevation taken from dimension resources; onPageSelected reads its translationY.
        headerHelper = new ParallaxHeaderHelper
                // Builder 依附 Header 和它的 ImageView
                .Builder(header, headerImage)
                // 最小高度
                .setMinHeight(getDimensionPixelSize(R.dimen.header_min_height))
                // 为内部布局添加 Elevation
                .setElevation(getDimensionPixelSize(R.dimen.header_elevation)).create();

        // Two tab strips share the pager and the same page listener: the inline one scrolls with
        // the content, the top one uses a custom tab layout and is positioned by onScroll.
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setOnPageChangeListener(onPageChangeListener);

        viewpagertabTop = (SmartTabLayout) findViewById(R.id.viewpagertabTop);
        viewpagertabTop.setCustomTabView(R.layout.view_tab, R.id.view_tab_text);
        viewpagertabTop.setViewPager(viewPager);
        viewpagertabTop.setOnPageChangeListener(onPageChangeListener);
        viewPagerTab.setBackgroundColor(Color.parseColor("#1F3552"));
        viewpagertabTop.setBackgroundColor(Color.parseColor("#1F3552"));
    }

    /**
     * 注册 OnPageChangeListener，根据当前 ViewPager 的页面调整滚动
     */
    public final ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // 每次改变页面，根据其现在的位置重置滑动距离
            Fragment f = viewPagerAdapter.getPage(position);
            // Pages implementing ScrollableTab are adjusted to the header's current translation,
            // so switching tabs keeps the header where it was.
            if (f instanceof ScrollableTab) {
                ((ScrollableTab) f).adjustScroll(headerHelper.getTranslationY());
            }
            // The bottom bar with the two buttons shows only on page 0 and only while the match
            // status is 0 or below; any other page, or a started match, hides it, matching the
            // check in initDate.
            if (position == 0) {
                if (myMatch.getMatchStatus() > 0) {
                    lin_linearlayoutqingjia.setVisibility(View.GONE);
                } else {
                    lin_linearlayoutqingjia.setVisibility(View.VISIBLE);
                }
            } else {
                lin_linearlayoutqingjia.setVisibility(View.GONE);
            }
        }
    };

    private int tempAlpha = 0;
    /**
     * Starting tab index; set from the intent in onCreate and possibly changed there by the match
     * status.
     */
    private int curItem = 0;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built in onCreate before any logo is loaded; null until then.
     */
    private DisplayImageOptions mOptions = null;

    /**
     * 根据比赛时间显示日期，时间和星期几
     */
    private void initDate() {
        // startTime is read as a yyyy-MM-dd date followed by the time; the substring calls below
        // need at least 10 characters.
        String myMatchTime = myMatch.getStartTime();
        int myStatus = myMatch.getMatchStatus();
        // Same rule as onPageSelected: the join/leave bar shows only while the status is 0 or
        // below.
        if (myStatus > 0) {
            lin_linearlayoutqingjia.setVisibility(View.GONE);
        } else {
            lin_linearlayoutqingjia.setVisibility(View.VISIBLE);
        }
        // Status 2 hides the weather line, though the lookup at the end still runs and may set its
        // text.
        if (myStatus == 2) {
            weatherforecast.setVisibility(View.GONE);
        }
        int matchStatus = myMatch.getJoinStatus();// 0=未报名 1= 已报名 2=请假

        // Only one button changes: join status 1 greys and disables baoming, 2 greys and disables
        // qingjia, and 0 or any other value leaves both active.
        switch (matchStatus) {
            case 1:
                // 报名 不能点击状态
                baoming.setBackgroundResource(R.drawable.button_matchdetails_qingjiabaominghuise);
                baoming.setTextColor(Color.parseColor("#AAAAAA"));
                baoming.setText("已报名");
                baoming.setEnabled(false);
                break;
            case 2:
                // 请假 不能点击状态
                qingjia.setBackgroundResource(R.drawable.button_matchdetails_qingjiabaominghuise);
                qingjia.setTextColor(Color.parseColor("#AAAAAA"));
                qingjia.setText("已请假");
                qingjia.setEnabled(false);
                break;
        }

        // 显示比赛的日期,时间和周几
        String myMatchRiqi = myMatchTime.substring(0, 10);
        // For yyyy-MM-dd HH:mm the first 10 characters give the date and the rest gives " HH:mm"
        // with its leading space, which is shown as the time.
        String myMatchShijian = myMatchTime.substring(10, myMatchTime.length());
        txt_matchdetails_textView_addressValue.setText(myMatch.getGround());

        txt_mymatchteam_name.setText(myMatch.getHomeName());
        txt_rivalmatchteam_name.setText(myMatch.getAwayName());
        // substring(5) drops the year and its dash, so the date label shows MM-dd.
        txt_mymatch_riqi.setText(myMatchRiqi.substring(5, myMatchRiqi.length()));
        // The weekday label comes from getWeek, given the yyyy-MM-dd part.
        txt_mymatch_xingqi.setText(getWeek(myMatchRiqi));
        txt_mymatch_shijian.setText(myMatchShijian);
        String zhuduiLogo = myMatch.getLogo();
        String keduiLogo = myMatch.getAwayLogo();
        // The home logo goes to both the large and the small home image, and an empty URL puts the
        // default team logo in both; the away logo below follows the same rule.
        if (!TextUtils.isEmpty(zhuduiLogo)) {
            mImageLoader.displayImage(zhuduiLogo, img_myteamimageview, mOptions, mAnimateFirstListener);
            mImageLoader.displayImage(zhuduiLogo, img_zhudui, mOptions, mAnimateFirstListener);
        } else {
            img_myteamimageview.setImageResource(R.drawable.new_team_logo_default_normal);
            img_zhudui.setImageResource(R.drawable.new_team_logo_default_normal);
        }
        if (!TextUtils.isEmpty(keduiLogo)) {
            mImageLoader.displayImage(keduiLogo, img_duifangteam_imageView, mOptions, mAnimateFirstListener);
            mImageLoader.displayImage(keduiLogo, img_kedui, mOptions, mAnimateFirstListener);
        } else {
            img_duifangteam_imageView.setImageResource(R.drawable.new_team_logo_default_normal);
            img_kedui.setImageResource(R.drawable.new_team_logo_default_normal);
        }

        // Only onSlide is used; the slide-up and slide-down callbacks are empty.
        mLayout.setOnTouchEventMoveListenre(new PullPushLayout.OnTouchEventMoveListenre() {
            @Override
            public void onSlideUp(int mOriginalHeaderHeight, int mHeaderHeight) {

            }

            @Override
            public void onSlideDwon(int mOriginalHeaderHeight, int mHeaderHeight) {

            }

            @Override
            public void onSlide(int alpha) {
                // linshi holds the previous alpha. Reaching 0 clears the background only if the
                // previous value wasn't 255, and reaching 255 makes it opaque only if the previous
                // value wasn't 0; values in between always apply. Example: 120 then 0 clears it,
                // while 255 then 0 leaves it as it was.
                if (alpha == 0) {
                    if (linshi != 255) {
                        rel_matchdetails_header.getBackground().setAlpha(alpha);
                    }
                } else if (alpha == 255) {
                    if (linshi != 0) {
                        rel_matchdetails_header.getBackground().setAlpha(255);
                    }
                } else {
                    rel_matchdetails_header.getBackground().setAlpha(alpha);
                }
                // At alpha 0 the date block replaces the banner picture, under the same
                // previous-value guard.
                if (alpha == 0) {
                    if (linshi != 255) {
                        rel_matchpicture.setVisibility(View.GONE);
                        lin_matchdetails_date_linearlayout.setVisibility(View.VISIBLE);
                    }
                    tempAlpha = 255;
                }
                // At alpha 255 the banner comes back and txt_vs shows VS for status 0, otherwise
                // bifenxiansStr.
                if (alpha == 255) {
                    if (linshi != 0) {
                        rel_matchpicture.setVisibility(View.VISIBLE);
                        lin_matchdetails_date_linearlayout.setVisibility(View.GONE);
                        int myMatchStatus = myMatch.getMatchStatus();
                        if (myMatchStatus == 0) {
                            txt_vs.setText("VS");
                        } else {
                            txt_vs.setText(bifenxiansStr + "");
                        }
                    }

                    tempAlpha = 0;
                }
                // Kept for the guards on the next call.
                linshi = alpha;
            }
        });
        // After every layout pass the floating tab strip is placed again for the current scroll,
        // because a parent layout pass sets its children's positions again.
        findViewById(R.id.parent_layout).getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        MatchDetailsActivity.this.onScroll(mLayout.getScrollY());
                    }
                });
        // 比赛天气预报
        String[] areaNameArr = SharedUtil.getString(this, "current_team_areaname").split("-");
        // The stored area name is split on '-': three or more parts pick the third (level 2) and
        // two parts pick the second (level 1). Example: "A-B-C" gives "C" with weaterInt 2, and
        // "A-B" gives "B" with 1.
        if (areaNameArr.length > 2) {
            weaterStr = areaNameArr[2];
            weaterInt = 2;
        } else if (areaNameArr.length > 1) {
            weaterStr = areaNameArr[1];
            weaterInt = 1;
        }
        // When no deeper part was picked, or the picked one is empty, the first part is used at
        // level 0. Example: "A" gives "A" with 0.
        if (TextUtils.isEmpty(weaterStr)) {
            weaterStr = areaNameArr[0];
            weaterInt = 0;
        }
        Log.v("MatchDetails", "---weaterStr--->" + weaterStr);
        // The chosen name is sent as the city query parameter, and the base URL can be replaced
        // through the footapp.weatherV1Url system property; weaterInt tells the task which level
        // was used, so the handler can retry at the next lower one.
        if (!TextUtils.isEmpty(weaterStr)) {
            String httpUrl = System.getProperty("footapp.weatherV1Url", "https://api.heweather.com/x3/weather") + "?city=" + weaterStr + "&key" + "=" + "YOUR_HEWEATHER_KEY";
            setTiqnqi(httpUrl, weaterInt);
        } else {
            // An empty first part means no area name is stored, so no request is made and the
            // not-found text is shown.
            weatherforecast.setText("未获取到天气");
        }

    }

    /**
     * City name last sent to the weather lookup; each fallback step in the handler rewrites it.
     */
    private String weaterStr = "";
    /**
     * Which '-' part of the area name weaterStr came from (2, 1 or 0); it decides which handler
     * case receives the reply.
     */
    private int weaterInt = 0;
    /**
     * Previous alpha seen by onSlide, used for the guards on a direct jump between 0 and 255.
     */
    private int linshi = 0;

    @Override
    public void onScroll(int scrollY) {
        // The floating strip's top is the larger of the scroll offset and the inline strip's top.
        // Example: inline strip at 600 px, scrollY 200 gives 600, so it covers the inline strip;
        // scrollY 800 gives 800, so it stays at the visible top.
        int mBuyLayout2ParentTop = Math.max(scrollY, viewPagerTab.getTop());
        viewpagertabTop.layout(0, mBuyLayout2ParentTop, viewpagertabTop.getWidth(),
                mBuyLayout2ParentTop + viewpagertabTop.getHeight());
    }

    /**
     * 天气
     */

    public void setTiqnqi(String httpUrl, int myTemp) {

        // Each call starts a new task; myTemp is the area level and picks which handler case gets
        // the result.
        new getTianqiTask(myTemp).execute(httpUrl);
    }

    /**
     * Created on the main thread with the default Looper, so it handles the weather results there:
     * cases 1, 2 and 3 mean the lookup used level 2, 1 or 0, and case 4 means setFastJson got no
     * response body.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToayWeather toayWeather = (ToayWeather) msg.obj;
                    List<Daily_forecast> lists = toayWeather.getDaily_forecasts();
                    // Level 2 with forecast days shows them; with none, the lookup is retried
                    // using the second part of the area name at level 1.
                    if (lists != null && lists.size() > 0) {
                        setMyTianqi(lists);
                    } else {
                        String[] areaNameArr = SharedUtil.getString(MatchDetailsActivity.this, "current_team_areaname").split("-");
                        weaterStr = areaNameArr[1];
                        weaterInt = 1;
                        Log.v("MatchDetails", "---weaterStr1--->" + weaterStr);
                        if (!TextUtils.isEmpty(weaterStr)) {
                            String httpUrl = System.getProperty("footapp.weatherV1Url", "https://api.heweather.com/x3/weather") + "?city=" + weaterStr + "&key" + "=" + "YOUR_HEWEATHER_KEY";
                            setTiqnqi(httpUrl, weaterInt);
                        }
                    }
                    break;
                case 2:
                    ToayWeather toayWeather1 = (ToayWeather) msg.obj;
                    List<Daily_forecast> lists1 = toayWeather1.getDaily_forecasts();
                    // Level 1 with no forecast days falls back to the first part of the area name
                    // at level 0.
                    if (lists1 != null && lists1.size() > 0) {
                        setMyTianqi(lists1);
                    } else {
                        String[] areaNameArr = SharedUtil.getString(MatchDetailsActivity.this, "current_team_areaname").split("-");
                        weaterStr = areaNameArr[0];
                        weaterInt = 0;
                        Log.v("MatchDetails", "---weaterStr2--->" + weaterStr);
                        if (!TextUtils.isEmpty(weaterStr)) {
                            String httpUrl = System.getProperty("footapp.weatherV1Url", "https://api.heweather.com/x3/weather") + "?city=" + weaterStr + "&key" + "=" + "YOUR_HEWEATHER_KEY";
                            setTiqnqi(httpUrl, weaterInt);
                        }
                    }
                    break;
                case 3:
                    ToayWeather toayWeather3 = (ToayWeather) msg.obj;
                    List<Daily_forecast> lists2 = toayWeather3.getDaily_forecasts();
                    // Level 0 is the last try: no forecast days leaves the not-found message.
                    if (lists2 != null && lists2.size() > 0) {
                        setMyTianqi(lists2);
                    } else {
                        weatherforecast.setText("未获取到天气");
                    }
                    break;
                case 4:
                    // Posted by setFastJson before it returns, so it is queued ahead of the level
                    // case that the task posts with the same empty result.
                    Toast.makeText(MatchDetailsActivity.this, "天气解析失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Writes the forecast for the match day into weatherforecast: it checks that the match time
     * falls between the first and last forecast dates, then looks for the entry whose date equals
     * the match's yyyy-MM-dd.
     */
    private void setMyTianqi(List<Daily_forecast> lists) {
        String myTime = myMatch.getStartTime();
        String date = lists.get(0).getDate();
        Date todayOneDate = strToDateLong(date);

        String date1 = lists.get(lists.size() - 1).getDate();
        Date todayLastDate = strToDateLong(date1);

        Date curTodayDate = strToDateLong(myTime);

        // The hour is taken as the two characters before ":mm" at the end of startTime, with
        // spaces removed. Example: a time ending in "19:30" gives 19, and one ending in " 9:30"
        // gives " 9", then 9.
        String ouring = myTime.substring(myTime.length() - 5, myTime.length() - 3);
        String ouring1 = ouring.replaceAll(" ", "");
        int ouringInt = Integer.parseInt(ouring1);
        String ourriqi = myTime.substring(0, 10);
        // Both bounds are inclusive; strToDateLong turns the first and last forecast dates and the
        // match time into Dates for the comparison.
        if (curTodayDate.getTime() >= todayOneDate.getTime() && curTodayDate.getTime() <= todayLastDate.getTime()) {
            for (int i = 0; i < lists.size(); i++) {
                Daily_forecast daily_forecast = lists.get(i);
                String curForecast = daily_forecast.getDate();
                // Dates are compared as strings, so the forecast date must be in the same
                // yyyy-MM-dd form; if no entry matches, the text keeps its previous value.
                if (ourriqi.equals(curForecast)) {
                    String weather;
                    // Hours 7 to 17 use the daytime description, any other hour the night one.
                    // Example: 18 uses txt_n.
                    if (ouringInt > 6 && ouringInt < 18) {
                        weather = daily_forecast.getCond().getTxt_d();// 白天天气状况描述
                    } else {
                        weather = daily_forecast.getCond().getTxt_n();
                    }
                    String temperatureMax = daily_forecast.getTmp().getMax();// 天气最大温度
                    String temperatureMin = daily_forecast.getTmp().getMin();// 天气最小温度
                    String winddirection = daily_forecast.getWind().getDir();// 风向
                    String windpower = daily_forecast.getWind().getSc();// 风力
                    String myPop = daily_forecast.getPop();// 降水率
                    // One line: condition, min~max in ℃, the pop value as a percentage, wind
                    // scale, then wind direction.
                    String result = weather + " " + temperatureMin + "℃ " + "~" + temperatureMax + "℃ " + " 降水率"
                            + myPop + "%" + " " + windpower + "级" + " " + winddirection + " ";
                    weatherforecast.setText(result);
                }
            }
        } else {
            weatherforecast.setText("未获取到天气");
        }
    }

    /**
     * Plain GET that reads the whole body as UTF-8, joining lines with CRLF; any exception is
     * printed and null is returned.
     */
    public String request(String httpUrl) {
        String result = null;
        StringBuffer sbf = new StringBuffer();
        try {
            URL url = new URL(httpUrl);
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            InputStream is = connection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String strRead = "";
            while ((strRead = reader.readLine()) != null) {
                sbf.append(strRead);
                sbf.append("\r\n");
            }
            reader.close();
            result = sbf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Back posts TeamDataLoadedEvent before finishing so listeners can reload; the header
        // share and the share icon open the same panel.
        switch (v.getId()) {
            case R.id.rel_matchdetailsback:
                // 按钮返回，发送事件通知刷新
                EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                finish();
                break;
            case R.id.rel_matchdetails_header_right:
                alterMatchMenu(img_sangediantubiao);
                break;
            case R.id.rel_matchdetails_header_share:
            case R.id.iv_share:
                // 分享功能
                createShareFragment();
                break;
            case R.id.qingjia:
                // 请假按钮点击事件，不能参加比赛按钮
                setQingjiaDialog("确定不能参加比赛了么？");
                break;
            case R.id.baoming:
                // 报名
                setQingjiaBaoming(1);
                break;
        }
    }

    /**
     * 解析天气的json解析
     */
    // 天气解析
    private ToayWeather setFastJson(String result) {
        ToayWeather toayWeather = new ToayWeather();
        try {
            // A null body (the request failed) posts case 4 and returns the empty ToayWeather.
            if (result != null) {
                JSONObject json = new JSONObject(result);
                // 使用JSONObject的getJSONArray方法来获取数据

                JSONArray jsonArray = json.getJSONArray("HeWeather data service 3.0");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString throws when status is absent, and the catch below then returns
                    // only what earlier entries stored.
                    String myStatus = jsonObject.getString("status").toString().trim();
                    if (myStatus.equals("ok")) {
                        // 解析basic json，basic是来自于basic后的json信息

                        String myBasic = jsonObject.optString("basic");
                        Basic basic = new Basic();
                        // optString gives "" for a missing key, so each optional section is
                        // skipped when absent and its empty object is still stored.
                        if (!TextUtils.isEmpty(myBasic)) {
                            JSONObject jsonObject1 = new JSONObject(myBasic);
                            String city = jsonObject1.optString("city");
                            String cnty = jsonObject1.optString("cnty");
                            String id = jsonObject1.optString("id");
                            String lat = jsonObject1.optString("lat");
                            String lon = jsonObject1.optString("lon");
                            basic.setCity(city);
                            basic.setCnty(cnty);
                            basic.setId(id);
                            basic.setLat(lat);
                            basic.setLon(lon);
                            String update = jsonObject1.optString("update");
                            // Update is an inner class of Basic, so it is created through an outer
                            // instance with basic.new Update().
                            Basic.Update myUpdate = basic.new Update();
                            if (!TextUtils.isEmpty(update)) {
                                JSONObject jsonObject2 = new JSONObject(update);
                                String loc = jsonObject2.optString("loc");
                                String utc = jsonObject2.optString("utc");
                                myUpdate.setLoc(loc);
                                myUpdate.setUtc(utc);
                            }
                            basic.setUpdate(myUpdate);
                        }
                        // 解析city
                        String apiStr = jsonObject.optString("aqi");
                        // The aqi section's nested city object fills a City; if either level is
                        // missing the City stays empty.
                        City myCity = new City();
                        if (!TextUtils.isEmpty(apiStr)) {
                            JSONObject jsonObject3 = new JSONObject(apiStr);
                            String cityStr = jsonObject3.optString("city");
                            if (!TextUtils.isEmpty(cityStr)) {
                                JSONObject jsonObject4 = new JSONObject(cityStr);
                                String aqi = jsonObject4.optString("aqi");
                                String co = jsonObject4.optString("co");
                                String no2 = jsonObject4.optString("no2");
                                String o3 = jsonObject4.optString("o3");
                                String pm10 = jsonObject4.optString("pm10");
                                String pm25 = jsonObject4.optString("pm25");
                                String qlty = jsonObject4.optString("qlty");
                                String so2 = jsonObject4.optString("so2");
                                myCity.setAqi(aqi);
                                myCity.setCo(co);
                                myCity.setNo2(no2);
                                myCity.setO3(o3);
                                myCity.setPm10(pm10);
                                myCity.setPm25(pm25);
                                myCity.setQlty(qlty);
                                myCity.setSo2(so2);
                            }
                        }
                        // 解析alarms
                        List<Alarms> alarmses = new ArrayList<>();
                        String myAlarms = jsonObject.optString("alarms");
                        if (!TextUtils.isEmpty(myAlarms)) {
                            // Each alarm object becomes one Alarms in list order; a missing alarms
                            // key leaves the list empty.
                            JSONArray jsonObject5 = new JSONArray(myAlarms);
                            for (int j = 0; j < jsonObject5.length(); j++) {
                                JSONObject jsonObject6 = jsonObject5.getJSONObject(j);
                                String level = jsonObject6.optString("level");
                                String stat = jsonObject6.optString("stat");
                                String title = jsonObject6.optString("title");
                                String txt = jsonObject6.optString("txt");
                                String type = jsonObject6.optString("type");
                                Alarms alarms = new Alarms();
                                alarms.setLevel(level);
                                alarms.setStat(stat);
                                alarms.setTitle(title);
                                alarms.setTxt(txt);
                                alarms.setType(type);
                                alarmses.add(alarms);
                            }
                        }
                        // 解析now
                        String nowStr = jsonObject.optString("now");
                        Now myNow = new Now();
                        // Inside now, cond and wind are parsed with no emptiness check: if either
                        // is missing, new JSONObject("") throws, and since the setters at the end
                        // of the entry never run, nothing from this entry is stored.
                        if (!TextUtils.isEmpty(nowStr)) {
                            JSONObject jsonObject7 = new JSONObject(nowStr);
                            String cond = jsonObject7.optString("cond");
                            String fl = jsonObject7.optString("fl");
                            String hum = jsonObject7.optString("hum");
                            String pcpn = jsonObject7.optString("pcpn");
                            String pres = jsonObject7.optString("pres");
                            String tmp = jsonObject7.optString("tmp");
                            String vis = jsonObject7.optString("vis");
                            String wind = jsonObject7.optString("wind");
                            myNow.setFl(fl);
                            myNow.setHum(hum);
                            myNow.setPcpn(pcpn);
                            myNow.setPres(pres);
                            myNow.setTmp(tmp);
                            myNow.setVis(vis);
                            JSONObject jsonObject71 = new JSONObject(cond);
                            String code = jsonObject71.optString("code");
                            String txt = jsonObject71.optString("txt");
                            Now.Cond myCond = myNow.new Cond();
                            myCond.setTxt(txt);
                            myCond.setCode(code);
                            myNow.setCond(myCond);
                            JSONObject jsonObject72 = new JSONObject(wind);
                            String deg = jsonObject72.optString("deg");
                            String dir = jsonObject72.optString("dir");
                            String sc = jsonObject72.optString("sc");
                            String spd = jsonObject72.optString("spd");
                            Now.Wind myWid = myNow.new Wind();
                            myWid.setDeg(deg);
                            myWid.setDir(dir);
                            myWid.setSc(sc);
                            myWid.setSpd(spd);
                            myNow.setWind(myWid);
                        }

                        // 解析 daily_forecast
                        List<Daily_forecast> daily_forecasts = new ArrayList<>();
                        String foreStr = jsonObject.optString("daily_forecast");
                        if (!TextUtils.isEmpty(foreStr)) {
                            JSONArray jsonObject8 = new JSONArray(foreStr);
                            // Each day must hold astro, cond, tmp and wind objects; if one is
                            // missing the parse throws, with the same result as for now.
                            for (int k = 0; k < jsonObject8.length(); k++) {
                                JSONObject jsonObject9 = jsonObject8.getJSONObject(k);
                                String date = jsonObject9.optString("date");
                                String astro = jsonObject9.optString("astro");
                                String cond2 = jsonObject9.optString("cond");
                                String hum2 = jsonObject9.optString("hum");
                                String pcpn2 = jsonObject9.optString("pcpn");
                                String pop = jsonObject9.optString("pop");
                                String pres2 = jsonObject9.optString("pres");
                                String tmp2 = jsonObject9.optString("tmp");
                                String vis2 = jsonObject9.optString("vis");
                                String wind2 = jsonObject9.optString("wind");
                                Daily_forecast daily_forecast = new Daily_forecast();
                                daily_forecast.setDate(date);
                                daily_forecast.setHum(hum2);
                                daily_forecast.setPcpn(pcpn2);
                                daily_forecast.setPop(pop);
                                daily_forecast.setPres(pres2);
                                daily_forecast.setVis(vis2);
                                JSONObject jsonObject91 = new JSONObject(astro);
                                String sr = jsonObject91.optString("sr");
                                String ss = jsonObject91.optString("ss");
                                Daily_forecast.Astro myAstro = daily_forecast.new Astro();
                                myAstro.setSr(sr);
                                myAstro.setSs(ss);
                                daily_forecast.setAstro(myAstro);
                                JSONObject jsonObject92 = new JSONObject(cond2);
                                String code_d = jsonObject92.optString("code_d");
                                String code_n = jsonObject92.optString("code_n");
                                String txt_d = jsonObject92.optString("txt_d");
                                String txt_n = jsonObject92.optString("txt_n");
                                Daily_forecast.Cond myCond2 = daily_forecast.new Cond();
                                myCond2.setCode_d(code_d);
                                myCond2.setCode_n(code_n);
                                myCond2.setTxt_d(txt_d);
                                myCond2.setTxt_n(txt_n);
                                daily_forecast.setCond(myCond2);
                                JSONObject jsonObject93 = new JSONObject(tmp2);
                                String max = jsonObject93.optString("max");
                                String min = jsonObject93.optString("min");
                                Daily_forecast.Tmp myTmp = daily_forecast.new Tmp();
                                myTmp.setMax(max);
                                myTmp.setMin(min);
                                daily_forecast.setTmp(myTmp);
                                JSONObject jsonObject94 = new JSONObject(wind2);
                                String deg2 = jsonObject94.optString("deg");
                                String dir2 = jsonObject94.optString("dir");
                                String sc2 = jsonObject94.optString("sc");
                                String spd2 = jsonObject94.optString("spd");
                                Daily_forecast.Wind myWid2 = daily_forecast.new Wind();
                                myWid2.setDeg(deg2);
                                myWid2.setDir(dir2);
                                myWid2.setSc(sc2);
                                myWid2.setSpd(spd2);
                                daily_forecast.setWind(myWid2);
                                daily_forecasts.add(daily_forecast);
                            }
                        }
                        // 解析 hourly_forecast
                        List<Hourly_forecast> hourly_forecasts = new ArrayList<>();
                        String hourStr = jsonObject.optString("hourly_forecast");
                        if (!TextUtils.isEmpty(hourStr)) {
                            JSONArray jsonObject10 = new JSONArray(hourStr);
                            // Each hour must hold a wind object, with the same effect if it is
                            // missing.
                            for (int m = 0; m < jsonObject10.length(); m++) {
                                JSONObject jsonObject11 = jsonObject10.getJSONObject(m);
                                String date = jsonObject11.optString("date");
                                String hum3 = jsonObject11.optString("hum");
                                String pop = jsonObject11.optString("pop");
                                String pres3 = jsonObject11.optString("pres");
                                String tmp3 = jsonObject11.optString("tmp");
                                String wind3 = jsonObject11.optString("wind");
                                Hourly_forecast hourly_forecast = new Hourly_forecast();
                                hourly_forecast.setDate(date);
                                hourly_forecast.setHum(hum3);
                                hourly_forecast.setPop(pop);
                                hourly_forecast.setPres(pres3);
                                hourly_forecast.setTmp(tmp3);
                                JSONObject jsonObject101 = new JSONObject(wind3);
                                String deg3 = jsonObject101.optString("deg");
                                String dir3 = jsonObject101.optString("dir");
                                String sc3 = jsonObject101.optString("sc");
                                String spd3 = jsonObject101.optString("spd");
                                Hourly_forecast.Wind myWid3 = hourly_forecast.new Wind();
                                myWid3.setDeg(deg3);
                                myWid3.setDir(dir3);
                                myWid3.setSc(sc3);
                                myWid3.setSpd(spd3);
                                hourly_forecast.setWind(myWid3);
                                hourly_forecasts.add(hourly_forecast);
                            }
                        }
                        // 解析 suggestion字段
                        String jianyiStr = jsonObject.optString("suggestion");
                        Suggestion suggestion = new Suggestion();
                        // Each of the seven advice parts is a brf/txt object and is stored only
                        // when present, so a missing part leaves that part of Suggestion unset.
                        if (!TextUtils.isEmpty(jianyiStr)) {
                            JSONObject jsonObject12 = new JSONObject(jianyiStr);
                            String comf = jsonObject12.optString("comf");
                            String cw = jsonObject12.optString("cw");
                            String drsg = jsonObject12.optString("drsg");
                            String flu = jsonObject12.optString("flu");
                            String sport = jsonObject12.optString("sport");
                            String trav = jsonObject12.optString("trav");
                            String uv = jsonObject12.optString("uv");
                            // 舒适度
                            if (!TextUtils.isEmpty(comf)) {
                                JSONObject jsonObject121 = new JSONObject(comf);
                                String brf = jsonObject121.optString("brf");
                                String txt = jsonObject121.optString("txt");
                                Suggestion.Comf myComf = suggestion.new Comf();
                                myComf.setBrf(brf);
                                myComf.setTxt(txt);
                                suggestion.setComf(myComf);
                            }
                            // 洗车
                            if (!TextUtils.isEmpty(cw)) {
                                JSONObject jsonObject122 = new JSONObject(cw);
                                String brf122 = jsonObject122.optString("brf");
                                String txt122 = jsonObject122.optString("txt");
                                Suggestion.Cw myCw = suggestion.new Cw();
                                myCw.setTxt(txt122);
                                myCw.setBrf(brf122);
                                suggestion.setCw(myCw);
                            }
                            // 穿衣建议
                            if (!TextUtils.isEmpty(drsg)) {
                                JSONObject jsonObject123 = new JSONObject(drsg);
                                String brf123 = jsonObject123.optString("brf");
                                String txt123 = jsonObject123.optString("txt");
                                Suggestion.Drsg myDrsg = suggestion.new Drsg();
                                myDrsg.setBrf(brf123);
                                myDrsg.setTxt(txt123);
                                suggestion.setDrsg(myDrsg);
                            }
                            // 感冒
                            if (!TextUtils.isEmpty(flu)) {
                                JSONObject jsonObject124 = new JSONObject(flu);
                                String brf124 = jsonObject124.optString("brf");
                                String txt124 = jsonObject124.optString("txt");
                                Suggestion.Flu myFlu = suggestion.new Flu();
                                myFlu.setTxt(txt124);
                                myFlu.setBrf(brf124);
                                suggestion.setFlu(myFlu);
                            }
                            // 运动建议
                            if (!TextUtils.isEmpty(sport)) {
                                JSONObject jsonObject125 = new JSONObject(sport);
                                String brf125 = jsonObject125.optString("brf");
                                String txt125 = jsonObject125.optString("txt");
                                Suggestion.Sport mySport = suggestion.new Sport();
                                mySport.setTxt(txt125);
                                mySport.setBrf(brf125);
                                suggestion.setSport(mySport);
                            }
                            // 旅游建议
                            if (!TextUtils.isEmpty(trav)) {
                                JSONObject jsonObject126 = new JSONObject(trav);
                                String brf126 = jsonObject126.optString("brf");
                                String txt126 = jsonObject126.optString("txt");
                                Suggestion.Trav myTraw = suggestion.new Trav();
                                myTraw.setTxt(txt126);
                                myTraw.setBrf(brf126);
                                suggestion.setTrav(myTraw);
                            }
                            // 防晒
                            if (!TextUtils.isEmpty(uv)) {
                                JSONObject jsonObject127 = new JSONObject(uv);
                                String brf127 = jsonObject127.optString("brf");
                                String txt127 = jsonObject127.optString("txt");
                                Suggestion.Uv myUv = suggestion.new Uv();
                                myUv.setTxt(txt127);
                                myUv.setBrf(brf127);
                                suggestion.setUv(myUv);
                            }
                        }
                        // Sections are attached only here, after every parse step of the entry has
                        // passed; the handler then reads just getDaily_forecasts.
                        toayWeather.setBasic(basic);
                        toayWeather.setAlarmses(alarmses);
                        toayWeather.setCity(myCity);
                        toayWeather.setDaily_forecasts(daily_forecasts);
                        toayWeather.setHourly_forecasts(hourly_forecasts);
                        toayWeather.setSuggestion(suggestion);
                        toayWeather.setNow(myNow);
                    }
                }
            } else {
                Message msg = handler.obtainMessage();
                msg.what = 4;
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            // Parse errors are only printed; the caller still gets the ToayWeather, and its
            // handler case decides between retry and message.
            e.printStackTrace();
        }
        return toayWeather;
    }

    /**
     * 获取比赛详情
     */
    public void getBasicMatchData(String refresh, Fragment fragment) {
        new GetMyBasicMatchData(refresh, fragment)
                .execute(ProtUtil.PATH
                        + "matchinfo?userid="
                        + SharedUtil.getString(getApplicationContext(), "user_id")
                        + "&token="
                        + SharedUtil.getString(getApplicationContext(), "login_token")
                        + "&matchid=" + matchId);
    }

    /**
     * 解析比赛详情
     */
    public class GetMyBasicMatchData extends
            com.rennorex.task.AsyncTask<String, Void, String> {
        /**
         * One of kaishi, qingjiabaomiing, qingjiabaomiingjinxingzhong, yes or no, as checked in
         * onPostExecute.
         */
        private String refresh;
        private Fragment fragment;

        public GetMyBasicMatchData(String refresh, Fragment fragment) {
            this.refresh = refresh;
            this.fragment = fragment;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            // ProtUtil.getJsonString fetches the URL; an empty or null result takes the
            // server-error branch below.
            return ProtUtil.getJsonString(params[0]);
        }

        protected void onPostExecute(String result) {
            Log.v("MatchDetails", "---myResult---" + result);
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // 获取结果
                    String ok = jsonObject.getString("result");
                    if (ok.equals("ok")) {
                        String myString = jsonObject.getString("match");
                        JSONObject jsonObject2 = new JSONObject(myString);
                        String color = jsonObject2.optString("color");
                        int goals = jsonObject2.optInt("goals");
                        String ground = jsonObject2.optString("ground");
                        int joinstatus = jsonObject2.optInt("joinstatus");// 是否报名
                        jsonObject2.optString("lineuptype");
                        String logo = jsonObject2.optString("logo");
                        int loses = jsonObject2.optInt("loses");
                        int matchid = jsonObject2.optInt("matchid");
                        int matchstatus = jsonObject2.optInt("matchstatus");
                        String name = jsonObject2.optString("name");
                        int rivalid = jsonObject2.optInt("rivalid");
                        String rivallogo = jsonObject2.optString("rivallogo");
                        String rivalname = jsonObject2.optString("rivalname");
                        String starttime = jsonObject2.optString("starttime");
                        long starttimems = jsonObject2.optLong("starttimems");
                        String summary = jsonObject2.optString("summary");
                        int teamid = jsonObject2.optInt("teamid");
                        String type = jsonObject2.optString("type");
                        String remark = jsonObject2.optString("remark");// 备注

                        // Fields are copied into the existing myMatch when there is one, so the
                        // object taken from the intent is updated in place.
                        if (myMatch == null) {
                            myMatch = new Match();
                        }
                        myMatch.setType(type);
                        myMatch.setTeamId(teamid);
                        myMatch.setStarttimems(starttimems);
                        myMatch.setStartTime(starttime);
                        myMatch.setAwayName(rivalname);
                        myMatch.setAwayLogo(rivallogo);
                        myMatch.setAwayId(rivalid);
                        myMatch.setHomeName(name);
                        myMatch.setMatchStatus(matchstatus);
                        myMatch.setMatchId(matchid);
                        myMatch.setLoses(loses);
                        myMatch.setLogo(logo);
                        myMatch.setJoinStatus(joinstatus);
                        myMatch.setGoals(goals);
                        myMatch.setColor(color);
                        myMatch.setGround(ground);
                        myMatch.setSummary(summary);
                        myMatch.setRemark(remark);
                        // qingjiabaomiing: finish and reopen this screen with the refreshed match
                        // and curItem 0. Because onCreate replaces curItem when the status is
                        // above 0, a started match opens on tab 1.
                        if (refresh.equals("qingjiabaomiing")) {
                            finish();
                            Intent intent = new Intent(MatchDetailsActivity.this, MatchDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("matchId", myMatch.getMatchId());
                            bundle.putSerializable("match", myMatch);
                            bundle.putInt("curItem", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        // Same restart, but the true isjinxinging extra makes onCreate keep tab 0
                        // for a started match.
                        if (refresh.equals("qingjiabaomiingjinxingzhong")) {
                            finish();
                            Intent intent = new Intent(MatchDetailsActivity.this, MatchDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("matchId", myMatch.getMatchId());
                            bundle.putSerializable("match", myMatch);
                            bundle.putInt("curItem", 0);
                            bundle.putBoolean("isjinxinging", true);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        // yes: restart with curItem 1; for a started match onCreate also ends on
                        // 1, since isjinxinging is absent.
                        if (refresh.equals("yes")) {
                            // 刷新主页面
                            finish();
                            Intent intent = new Intent(MatchDetailsActivity.this, MatchDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("matchId", myMatch.getMatchId());
                            bundle.putSerializable("match", myMatch);
                            bundle.putInt("curItem", 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        // no: stay on this screen and ask the given OutsFragment to refresh; any
                        // other fragment type is ignored.
                        if (refresh.equals("no")) {
                            if (fragment instanceof OutsFragment) {
                                OutsFragment outsFragment = (OutsFragment) fragment;
                                outsFragment.setRefresh();
                            }
                        }
                        // kaishi: first load with no Match in the intent, so the pager and header
                        // are built now, on tab 0.
                        if (refresh.equals("kaishi")) {
                            initViewFragment(0);
                            initDate();
                        }
                    } else {
                        // A result other than ok carries a message that is shown as a toast.
                        String hihtStr = jsonObject.getString("message");
                        Toast.makeText(MatchDetailsActivity.this, hihtStr,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常！";
                Toast.makeText(MatchDetailsActivity.this, hihtStr,
                        Toast.LENGTH_SHORT).show();
            }

        }

    }

    private void createShareFragment() {
        // One ShareFragment is kept and its arguments bundle reused; each open rewrites the type,
        // team names, id (as a string), logo and status before showing it over the decor view.
        if (mShareFragment == null) {
            mShareFragment = new ShareFragment();
            mShareFragment.setArguments(new Bundle());
        }
        mShareFragment.getArguments().putString("type", "isMatchInfo");
        mShareFragment.getArguments().putString("homeName", myMatch.homeName);
        mShareFragment.getArguments().putString("awayName", myMatch.awayName);
        mShareFragment.getArguments().putString("matchId", matchId + "");
        mShareFragment.getArguments().putString("teamLogo", myMatch.logo);
        mShareFragment.getArguments().putInt("matchStatus", myMatch.matchStatus);
        mShareFragment.showAtLocation(getSupportFragmentManager(), getWindow().getDecorView());
    }

    /**
     * 弹出比赛操作菜单
     */
    public void alterMatchMenu(View v) {
        // getPopupWindow either builds the popup or dismisses an existing one; the popup is then
        // shown 10 px below the menu icon.
        getPopupWindow();
        popupWindow.showAsDropDown(v, 0, 10);
    }

    /**
     * 获取PopupWindow实例
     */
    public void getPopupWindow() {
        // An existing popup is only dismissed, not rebuilt; a new one is inflated only after the
        // field has been cleared by the touch handler in initPopuptWindow.
        if (null != popupWindow) {
            popupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    /**
     * 获取手机屏幕宽度
     */
    private int getMyWidth() {
        // Screen width in pixels from the default display; the popup uses a third of it. Example:
        // 1080 gives 360.
        WindowManager manager = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * 创建PopuptWindow
     */
    public void initPopuptWindow() {
        View popView = null;
        // The menu layout depends on match status 0, 1 or 2, and each layout holds its own set of
        // buttons, so some lookups below return null.
        if (myMatch.getMatchStatus() == 0) {
            popView = getLayoutInflater().inflate(R.layout.matchdetails_altermatch_baominging, null, false);
        }
        if (myMatch.getMatchStatus() == 1) {
            popView = getLayoutInflater().inflate(R.layout.matchdetails_altermatch_jinxinging, null, false);
        }
        if (myMatch.getMatchStatus() == 2) {
            popView = getLayoutInflater().inflate(R.layout.matchdetails_altermatch_jieshuend, null, false);
        }

        bt_motify_mvp = (Button) popView.findViewById(R.id.bt_motify_mvp);
        bt_motify_chuqin = (Button) popView.findViewById(R.id.bt_motify_chuqin);
        bt_share = (Button) popView.findViewById(R.id.bt_share);
        xiugaibisai = (Button) popView.findViewById(R.id.xiugaibisai);
        bt_quxiao_match = (Button) popView.findViewById(R.id.bt_quxiao_match);
        bt_delete_match = (Button) popView.findViewById(R.id.bt_delete_match);

        // initListener runs after the lookups so it sees which buttons exist in this layout.
        initListener();
        // Width is a third of the screen, height wraps content, and the last argument makes the
        // popup focusable.
        popupWindow = new PopupWindow(popView, getMyWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A touch on the popup content that no button handles dismisses it and clears the field,
        // so the next menu press inflates a new popup; returning false leaves the event
        // unconsumed.
        popView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
    }

    /**
     * 为弹出窗口实现监听类
     */
    private void initListener() {

        // Each listener is attached only when its button exists in the inflated layout, and each
        // one dismisses the popup first.
        if (bt_delete_match != null) {
            bt_delete_match.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    setDeleteMatch();
                }
            });
        }


        if (xiugaibisai != null) {
            // Edit is hidden when starttimems is 0, the same test used for MVP and attendance
            // below.
            long startTiems = myMatch.getStarttimems();
            if (startTiems == 0) {
                xiugaibisai.setVisibility(View.GONE);
            }
            xiugaibisai.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    int matchStatus = myMatch.getMatchStatus();
                    // Status 0 opens ModifyReleaseMatchActivity and 2 opens
                    // ModifyEntryGameActivity, both with request code 1 so case 1 of
                    // onActivityResult handles the reply; status 1 does nothing here.
                    switch (matchStatus) {
                        case 0:
                            // 跳转到修改未开始比赛页面
                            Intent intent = new Intent(MatchDetailsActivity.this, ModifyReleaseMatchActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("match", myMatch);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1);
                            break;
                        case 2:
                            // 跳转到修改结束比赛页面
                            Intent intent1 = new Intent(MatchDetailsActivity.this, ModifyEntryGameActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putSerializable("match", myMatch);
                            intent1.putExtras(bundle2);
                            startActivityForResult(intent1, 1);
                            break;
                    }

                }
            });
        }
        if (bt_quxiao_match != null) {
            bt_quxiao_match.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // 传递一个dialog
                    setCancelMatch();
                }
            });
        }
        if (bt_motify_mvp != null) {
            long startTiems = myMatch.getStarttimems();
            if (startTiems == 0) {
                bt_motify_mvp.setVisibility(View.GONE);
            }
            bt_motify_mvp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // 跳转到修改MVP页面
                    Intent intent = new Intent(MatchDetailsActivity.this, MatchDetailsMVPActivity.class);
                    // Request code 2; onActivityResult restarts this screen with the returned
                    // match.
                    intent.putExtra("matchid", matchId);
                    intent.putExtra("modify", "modify");
                    startActivityForResult(intent, 2);
                }
            });
        }
        if (bt_motify_chuqin != null) {
            long startTiems = myMatch.getStarttimems();
            if (startTiems == 0) {
                bt_motify_chuqin.setVisibility(View.GONE);
            }
            bt_motify_chuqin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // 跳转到修改出勤页面
                    Intent intent = new Intent(MatchDetailsActivity.this, MatchDetailsConfirmAttendanceActivity.class);
                    // Request code 3, handled the same way as the MVP reply.
                    intent.putExtra("matchid", matchId);
                    intent.putExtra("modify", "modify");
                    startActivityForResult(intent, 3);
                }
            });
        }
        if (bt_share != null) {
            bt_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // 发起分享
                    createShareFragment();
                }
            });
        }


    }

    public LoadingDialog loadingDialog;

    /**
     * 请假弹出dialog
     */
    public void setQingjiaDialog(String noGroupStr) {
        // 这个是请假
        QingjiaDialog noGroupDialog = new QingjiaDialog(this, R.style.phone_dialog);

        // Only the confirm button calls back; its string argument is the prompt text, which is
        // ignored here, and status 2 is sent.
        noGroupDialog.QingjiaDialog(noGroupStr, new CallBackInterface() {
            @Override
            public void callBackFunction(String string) {
                // 请假
                setQingjiaBaoming(2);

            }
        });
        noGroupDialog.show();
    }

    /**
     * 报名和请假两种状态
     */
    private void setQingjiaBaoming(int statusInt) {//1是报名，2是请假
        // Sends v2/allotposition with user id, token, match id and status; the task reloads the
        // match on success.
        new setQingjiaBaomingTask(statusInt)
                .execute(ProtUtil.PATH
                        + "v2/allotposition?userid="
                        + SharedUtil.getString(getApplicationContext(), "user_id")
                        + "&token="
                        + SharedUtil.getString(getApplicationContext(), "login_token")
                        + "&matchid=" + (myMatch.getMatchId())
                        + "&status=" + statusInt);
    }

    /**
     * 取消活动
     */
    private void setCancelMatch() {
        CancelMatchDialog noGroupDialog = new CancelMatchDialog(this, R.style.phone_dialog);
        // The cancelmatch request goes out only after the user confirms in the dialog.
        noGroupDialog.CancelMatchDialog("取消的比赛将无法恢复!", new CallBackInterface() {
            @Override
            public void callBackFunction(String string) {
                new setCancelMatchTask()
                        .execute(ProtUtil.PATH
                                + "cancelmatch?userid="
                                + SharedUtil.getString(getApplicationContext(), "user_id")
                                + "&token="
                                + SharedUtil.getString(getApplicationContext(), "login_token")
                                + "&matchid=" + (myMatch.getMatchId()));
            }
        });
        noGroupDialog.show();
    }

    /**
     * 删除比赛弹出dialog
     */
    private void setDeleteMatch() {

        CancelMatchDialog noGroupDialog = new CancelMatchDialog(this, R.style.phone_dialog);
        // Same confirm flow as cancel, but the request goes to match/delete.
        noGroupDialog.CancelMatchDialog("删除的比赛将无法恢复!", new CallBackInterface() {
            @Override
            public void callBackFunction(String string) {
                new setDeleteMatchTask()
                        .execute(ProtUtil.PATH
                                + "match/delete?userid="
                                + SharedUtil.getString(getApplicationContext(), "user_id")
                                + "&token="
                                + SharedUtil.getString(getApplicationContext(), "login_token")
                                + "&matchid=" + (myMatch.getMatchId()));
            }
        });
        noGroupDialog.show();
    }

    /**
     * Confirm dialog built on PhoneDialog's inherited views: the prompt goes into
     * dialog_phone_vale and the dialog_phone_phone button is relabelled as confirm.
     */
    public class QingjiaDialog extends PhoneDialog {
        public String phoneNumber;// 显示的提示文字
        private CallBackInterface callBackInterface;// 回调，返回取消确定状态

        public QingjiaDialog(Context context, int theme) {
            super(context, theme);
        }

        /**
         * 设置对话框内容和回调
         */
        public void QingjiaDialog(final String phone, CallBackInterface callBackInterfac) {
            // Must be called before show(), since it sets the text and both click handlers; cancel
            // only dismisses, while confirm passes the prompt text to the callback and then
            // dismisses.
            this.phoneNumber = phone;
            this.callBackInterface = callBackInterfac;
            dialog_phone_vale.setText(phoneNumber);
            dialog_phone_phone.setText("确定");
            dialog_phone_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            dialog_phone_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBackInterface.callBackFunction(phoneNumber);
                    dismiss();
                }
            });
        }
    }

    /**
     * Same behaviour as QingjiaDialog; used for the cancel and delete confirmations.
     */
    public class CancelMatchDialog extends PhoneDialog {
        public String phoneNumber;// 显示的提示文字
        private CallBackInterface callBackInterface;// 回调，返回取消确定状态

        public CancelMatchDialog(Context context, int theme) {
            super(context, theme);
        }

        /**
         * 设置对话框内容和回调
         */
        public void CancelMatchDialog(final String phone, CallBackInterface callBackInterfac) {
            this.phoneNumber = phone;
            this.callBackInterface = callBackInterfac;
            dialog_phone_vale.setText(phoneNumber);
            dialog_phone_phone.setText("确定");
            dialog_phone_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            dialog_phone_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBackInterface.callBackFunction(phoneNumber);
                    dismiss();
                }
            });
        }
    }

    /**
     * 报名与请假
     */
    public class setQingjiaBaomingTask extends AsyncTask<String, Void, String> {
        /**
         * Each task owns its LoadingDialog, shown in onPreExecute and dismissed at the end of
         * onPostExecute whatever the outcome.
         */
        private LoadingDialog dialog;
        private int statusInt;//1是报名，2是请假

        public setQingjiaBaomingTask(int statusInt) {
            this.statusInt = statusInt;
            dialog = new LoadingDialog(MatchDetailsActivity.this,
                    R.style.MyDialog);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    String ok = jsobj.getString("result");// 获取结果
                    if (ok.equals("ok")) {
                        // The toast depends on statusInt; any other value shows no toast but still
                        // reloads.
                        switch (statusInt) {
                            case 1:
                                Toast.makeText(MatchDetailsActivity.this, "报名成功",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(MatchDetailsActivity.this, "请假成功",
                                        Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Reloads with the qingjiabaomiing tag, which finishes this screen and
                        // opens a new one showing the updated join status.
                        getBasicMatchData("qingjiabaomiing", null);
                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(MatchDetailsActivity.this, hihtStr,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常！";
                Toast.makeText(MatchDetailsActivity.this, hihtStr,
                        Toast.LENGTH_SHORT).show();
            }
            // Dismiss sits outside the try, so the dialog also closes after a parse error.
            dialog.dismiss();

        }
    }

    /**
     * 删除比赛
     */
    public class setDeleteMatchTask extends AsyncTask<String, Void, String> {
        private LoadingDialog dialog;

        public setDeleteMatchTask() {
            dialog = new LoadingDialog(MatchDetailsActivity.this,
                    R.style.MyDialog);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    String ok = jsobj.getString("result");// 获取结果
                    if (ok.equals("ok")) {
                        String hihtStr = "删除比赛成功！";
                        Toast.makeText(MatchDetailsActivity.this, hihtStr,
                                Toast.LENGTH_SHORT).show();
                        // The refresh event is posted before finish so screens listening for it
                        // reload the match list.
                        EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                        finish();

                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(MatchDetailsActivity.this, hihtStr,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常！";
                Toast.makeText(MatchDetailsActivity.this, hihtStr,
                        Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        }
    }

    /**
     * 取消活动
     */
    public class setCancelMatchTask extends AsyncTask<String, Void, String> {
        private LoadingDialog dialog;

        public setCancelMatchTask() {
            dialog = new LoadingDialog(MatchDetailsActivity.this,
                    R.style.MyDialog);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return ProtUtil.getJsonString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsobj = new JSONObject(result);
                    String ok = jsobj.getString("result");// 获取结果
                    if (ok.equals("ok")) {
                        String hihtStr = "取消比赛成功！";
                        Toast.makeText(MatchDetailsActivity.this, hihtStr,
                                Toast.LENGTH_SHORT).show();

                        // Same as delete: post the refresh event, then close this screen.
                        EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                        finish();

                    } else {
                        String hihtStr = jsobj.getString("message");
                        Toast.makeText(MatchDetailsActivity.this, hihtStr,
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String hihtStr = "服务器异常！";
                Toast.makeText(MatchDetailsActivity.this, hihtStr,
                        Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
        }
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check means only the first press of a held
        // key acts. The press posts the same refresh event as the on-screen back button, so the
        // list under this screen reloads before it shows again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EventBus.INSTANCE.post(new TeamDataLoadedEvent());
            finish();
            return true;
        }
        // Other keys, and repeated back events, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    class getTianqiTask extends AsyncTask<String, Void, String> {
        /**
         * Area level this request used: 2, 1 or 0.
         */
        int myTemp = 0;

        public getTianqiTask(int myTem) {
            myTemp = myTem;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // ProtUtil.getJsonStringTianqi does the fetch; a null result is reported by
            // setFastJson through case 4.
            return ProtUtil.getJsonStringTianqi(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            // Parsing runs in onPostExecute; level 2 maps to handler case 1, level 1 to 2 and
            // level 0 to 3, and any other level posts nothing.
            ToayWeather toayWeather = setFastJson(result);
            if (myTemp == 2) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = toayWeather;
                handler.sendMessage(msg);
            }
            if (myTemp == 1) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = toayWeather;
                handler.sendMessage(msg);
            }
            if (myTemp == 0) {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                msg.obj = toayWeather;
                handler.sendMessage(msg);
            }

        }
    }

    /**
     * Text shown in txt_vs in place of VS when the header is collapsed and the status isn't 0;
     * public and empty at start.
     */
    public String bifenxiansStr = "";

    /**
     * onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the menu: 1 edit, 2 MVP, 3 attendance.
        switch (requestCode) {
            case 1:
                // 修改
                if (data != null) {
                    // An edit reply carries refresh: an Integer posts the refresh event and ends
                    // this screen, while a Match restarts it on tab 0 with that match.
                    Serializable object = data.getSerializableExtra("refresh");
                    if (object instanceof Integer) {
                        EventBus.INSTANCE.post(new TeamDataLoadedEvent());
                        finish();
                    }
                    if (object instanceof Match) {
                        Match refresh = (Match) data.getSerializableExtra("refresh");
                        if (refresh != null) {
                            finish();
                            Intent intent = new Intent(MatchDetailsActivity.this, MatchDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("matchId", refresh.getMatchId());
                            bundle.putSerializable("match", refresh);
                            bundle.putInt("curItem", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case 2:
                //修改mvp
                if (data != null) {
                    // The new screen gets matchId and the match but no curItem, so onCreate starts
                    // from tab 0 and then applies its status rule.
                    Match match = (Match) data.getSerializableExtra("match");
                    int matchId = data.getIntExtra("matchId", 0);
                    finish();
                    Intent intent = new Intent(MatchDetailsActivity.this, MatchDetailsActivity.class);
                    intent.putExtra("matchId", matchId);
                    intent.putExtra("match", match);
                    startActivity(intent);
                }
                break;
            case 3:
                //线上确认出勤
                if (data != null) {
                    Match match = (Match) data.getSerializableExtra("match");
                    int matchId = data.getIntExtra("matchId", 0);
                    finish();
                    Intent intent = new Intent(MatchDetailsActivity.this, MatchDetailsActivity.class);
                    intent.putExtra("matchId", matchId);
                    intent.putExtra("match", match);
                    startActivity(intent);
                }
                break;

            default:
                break;

        }
        // super runs after every case, including the ones that have already called finish.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
