/*
 * Shows a team's schedule as a list of finished and upcoming matches that the server fills and
 * updateMatchLists merges into the adapter. onCreate binds views, setupScreen wires the refresh
 * layout, query panel and click handlers, and initData reads the intent extras, builds the adapter
 * and makes the first loadNewMatches call. Pull-to-refresh and the query panel clear both match
 * lists and reload them, while load-more asks loadMatches for the page after the last held match
 * and passes it through splitMatches. Bus events reload the list, patch the row at
 * clickedPosition, or fetch a published match and open a share menu, and shareMatch sends to the
 * chosen platform once the logo bitmap has loaded or failed.
 */
package com.rennorex.footapp.team.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchListResponse;
import com.rennorex.footapp.bean.NewMatchListResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.CommentEvent;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.adapter.TeamMatchRecyclerAdapter;
import com.rennorex.footapp.team.adapter.TeamTabAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.widget.SharePopup;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.ScreenShotUtil;
import com.rennorex.footapp.util.share.ShareHelper;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.common.RecycleDecoration;
import com.rennorex.footapp.widget.popup.PublishMatchDialog;
import com.rennorex.footapp.widget.timepicker.TimePickerView;
import com.rennorex.footapp.widget.view.MyNestedScrollView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.footer.IkickerFooterView;
import com.lcodecore.tkrefreshlayout.header.IkickerHeaderView;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements the nested scroll listener so that onScrolled can show or hide the screenshot icon as
 * the page scrolls.
 */
public class TeamScheduleActivity extends BaseTitleBarActivity implements MyNestedScrollView.NestedScrollListener {

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.team_schedule_list)
    RecyclerView teamScheduleList;

    @BindView(R.id.scroll_view)
    MyNestedScrollView scroll_view;

    @BindView(R.id.rl_schedule)
    RelativeLayout rl_schedule;

    private TeamMatchRecyclerAdapter scheduleAdapter;
    /**
     * Passed unchanged to matchList on every load-more request; nothing in this activity changes
     * it.
     */
    private int listType = 2;

    /**
     * Paging cursor: the start time of the last held finished match, or of the last upcoming match
     * when no match has finished.
     */
    private String lastStartTime;//最后一场比赛时间

    /**
     * Read from the "teamid" extra, or -1 when the extra is absent, and sent with every list
     * request.
     */
    long teamId;
    /**
     * Read from the "isadmin" extra; a value above 0 shows the publish button, and the value also
     * goes to the adapter filter and to the detail screens.
     */
    int isAdmin;
    @BindView(R.id.no_schedule_layout)
    LinearLayout noScheduleLayout;

    @BindView(R.id.publish_schedule_icon)
    RelativeLayout publishSchedule;

    @BindView(R.id.iv_screen_shot_icon)
    ImageView iv_screen_shot_icon;
    private Animation pushTopInAnim;
    private Animation pushTopOutAnim;
    /**
     * The Glide callback writes this just before it calls shareToPlatform, which reads it; it is
     * null when the logo fails to load.
     */
    private Bitmap shareBitmap;

    @BindView(R.id.cover_lay)
    FrameLayout coverLay;
    @BindView(R.id.from_date)
    TextView fromDate;
    @BindView(R.id.to_date)
    TextView toDate;
    @BindView(R.id.query_schedule_grid)
    NoScrollGridView queryScheduleGrid;
    TeamTabAdapter queryAdapter;
    @BindView(R.id.query_nodata_layout)
    LinearLayout queryNoScheduleLayout;
    @BindView(R.id.schedule_query)
    LinearLayout scheduleQuery;

    /**
     * Set together with clickedPosition on each adapter click; onMatchUpdate refetches this match
     * to refresh its row.
     */
    public Match selectedMatch;

    private List<Match> endMatches = new ArrayList<>();//比赛结束的比赛
    private List<Match> upcomingMatches = new ArrayList<>();//即将举行的比赛
    /**
     * While true, updateMatchLists merges the upcoming matches it receives; it is cleared after
     * each merge.
     */
    private boolean pendingSort = false;//即将举行的比赛是否要排序

    boolean showLineup = false;
    String areaName;
    private int pageSize = 10;
    /**
     * -1 means no type filter. Refresh resets it to -1, the query grid sets it through
     * mapQueryType, and updateMatchLists uses it to choose which empty layout to show.
     */
    int queryType = -1;
    /**
     * Counts successful loadNewMatches responses; only the first one sets firstDate and lastDate.
     */
    private int loadCount = 0;

    /**
     * Filled into the query panel's date fields each time the panel opens.
     */
    private String firstDate = "";//赛程的时间的最小值
    private String lastDate = "";//赛程的时间的最大值

    /**
     * Sent with every list request, where empty means no date range. queryMatches sets them from
     * the panel and a refresh clears them.
     */
    private String fromDateText = "";
    private String toDateText = "";
    /**
     * Taken from the fake field of each full-list response, then passed to the adapter state and
     * to the match and training detail screens.
     */
    public int fakeMode;

    /**
     * Measured once after the first layout; until then it is 0, so the icon hides after 100 px of
     * scroll.
     */
    private int titleBottom = 0;//标题栏底部高度

    /**
     * -1 until the first adapter click; it then names the row that refreshMatchInfo and
     * onMatchUpdate patch.
     */
    public int clickedPosition = -1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_team_schedule;
    }

    /**
     * Maps a query grid position to the server's query type and also stores it in queryType: 0
     * gives 0, 1 gives 3, 2 gives 1, 3 gives 2. Any other position leaves queryType as it was and
     * returns that value.
     */
    public int mapQueryType(int position) {
        switch (position) {
            case 0:
                queryType = 0;
                break;
            case 1:
                queryType = 3;
                break;
            case 2:
                queryType = 1;
                break;
            case 3:
                queryType = 2;
                break;
        }
        return queryType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place when the base class's onCreate runs.
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Registration lets onMatchUpdate and onPublishMatch receive bus events; onDestroy
        // unregisters it.
        BusHelper.instance.register(this);
        // Views are bound before setupScreen and initData, which both touch bound
        // views.
        ButterKnife.bind(this);
        setupScreen();
        initData();
    }
    @Override
    public void onScrolled(int sx, int sy, int oldX, int oldY) {
        if(sy > titleBottom+100){
            iv_screen_shot_icon.setVisibility(View.GONE);
        }else {
            iv_screen_shot_icon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds a display time from starttime: the first 10 characters are taken as the date, the
     * rest as the time, and the first 5 characters of the date are dropped, giving "date-part
     * weekday time". Any exception, such as a starttime shorter than 10 characters, falls back to
     * the raw starttime.
     */
    public void shareMatch(int platform, Match match,int shareType) {
        int shareMode = 0;
        String timeString="";
        if (match != null) {
            try {
                String date = match.starttime.substring(0, 10);
                String time = match.starttime.substring(10, match.starttime.length());
                String weekday = CommonUtils.getWeekdayOfDate(date);
                String dateString = date.substring(5, date.length());
               timeString = dateString + " " + weekday + " " + time;
            } catch (Exception e) {
               timeString = match.starttime;
            }
        }
        // 发布类型转换为分享类型
        switch (shareType) {
            case 22:
                shareMode = 1;
                break;
            case 33:
                shareMode = 2;
                break;
        }
        // Copied into final locals so the anonymous Glide target can capture them.
        final String shareTime = timeString;
        final int finalShareMode = shareMode;
        // The logo loads asynchronously. Both success and failure go on to share, and on failure
        // the share carries a null bitmap.
        Glide.with(this).load(match.logo + "?imageView2/1/w/180/h/180").asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                shareBitmap = resource;
                shareToPlatform(platform, match, shareTime, finalShareMode);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                shareBitmap = null;
                shareToPlatform(platform, match, shareTime, finalShareMode);
            }
        });
    }

    /**
     * Takes the SharePopup index and shares through one channel: 0 and 1 are the two WeChat
     * targets, 2 and 3 the QQ targets, 4 Weibo. Any other index does nothing.
     */
    private void shareToPlatform(int platform, Match match, String timeString, int shareMode) {
        switch (platform) {
            case 0://微信好友
                ShareHelper.getInstance().shareMatch(this, match, "", timeString, shareBitmap,shareMode, "WEIXIN_FRIEND");
                break;
            case 1://微信朋友圈
                ShareHelper.getInstance().shareMatch(this, match, "", timeString, shareBitmap,shareMode, "WEIXIN_FRIEND_ZONE");
                break;
            case 2://QQ
                ShareHelper.getInstance().shareMatch(this, match, "", timeString, shareBitmap,shareMode, "QQ_FRIEND");
                break;
            case 3://QQ空间
                ShareHelper.getInstance().shareMatch(this, match, "", timeString, shareBitmap,shareMode, "QQ_ZONE");
                break;
            case 4://微博
                ShareHelper.getInstance().shareMatch(this, match, "", timeString, shareBitmap,shareMode, "WEIBO_TIME_LINE");
                break;
        }
    }

    /**
     * Fetches the whole list for the current type and date filter. Callers clear both match lists
     * first, because updateMatchLists appends to them. On success the loading indicator is hidden
     * inside updateMatchLists.
     */
    public void loadNewMatches(long teamId) {
        showLoading();
        HttpDataManager.getHttpManager().matchNewList(String.valueOf(teamId), queryType, fromDateText, toDateText, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                NewMatchListResponse response = JsonUtils.fromJson(obj.toString(), NewMatchListResponse.class);
                fakeMode = response.fake;
                scheduleAdapter.setState(fakeMode);
                // The merge of upcoming matches is allowed only when this response brings some;
                // otherwise only finished matches are appended.
                if (response.noEndMatchs != null && response.noEndMatchs.size() > 0) {
                    pendingSort = true;
                } else {
                    pendingSort = false;
                }
                updateMatchLists(response.endMatchs, response.noEndMatchs);
                // The date bounds come only from the first response, so later filtered queries do
                // not narrow the range shown in the panel.
                loadCount++;
                if (loadCount == 1) {
                    if (!TextUtils.isEmpty(response.firstdate)) {
                        try {
                            // A value such as "date time" is cut to the part before the first
                            // space.
                            if (response.firstdate.contains(" ")) {
                                String[] date = response.firstdate.split(" ");
                                firstDate = date[0];
                            }
                        } catch (Exception e) {
                            firstDate = response.firstdate;
                        }
                    } else {
                        // When the server sends no first date, today's date is used; lastDate
                        // follows the same rule below.
                        firstDate = CommonUtils.getTodayDate();
                    }
                    if (!TextUtils.isEmpty(response.lastdate)) {
                        if (response.lastdate.contains(" ")) {
                            try {
                                String[] date = response.lastdate.split(" ");
                                lastDate = date[0];
                            } catch (Exception e) {
                                lastDate = response.lastdate;
                            }
                        }
                    } else {
                        lastDate = CommonUtils.getTodayDate();
                    }
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
            }
        });
    }

    /**
     * Load-more request for up to pageSize (10) matches after the startTime cursor, under the
     * current filters. An empty page shows the all-loaded toast, adds 10 dp of bottom padding and
     * hides loading itself; a non-empty page removes that padding and goes through splitMatches.
     */
    public void loadMatches(long teamId, String startTime) {
        showLoading();
        HttpDataManager.getHttpManager().matchList(String.valueOf(teamId), listType, startTime, pageSize, queryType, fromDateText, toDateText, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                MatchListResponse response = JsonUtils.fromJson(obj.toString(), MatchListResponse.class);
                if (response.data.size() <= 0) {
                    ToastUtils.showToast(R.string.all_data_load);
                    teamScheduleList.setPadding(DensityUtil.dpToPx(6.0F), 0, DensityUtil.dpToPx(6.0F), DensityUtil.dpToPx(10.0F));
                    hideLoading();
                } else {
                    teamScheduleList.setPadding(DensityUtil.dpToPx(6.0F), 0, DensityUtil.dpToPx(6.0F), 0);
                    splitMatches(response.data);
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
            }
        });
    }

    /**
     * Anchors the share popup to the window's decor view; the platform picked there goes to
     * shareMatch with this match and publish type.
     */
    public void showShareMenu(Match match, int shareType) {
        SharePopup sharePopup = new SharePopup(TeamScheduleActivity.this);
        sharePopup.show(getWindow().getDecorView());
        sharePopup.setCallSelectListener(new SharePopup.CallSelectListener() {
            @Override
            public void onCallSelected(int type) {
                shareMatch(type, match,shareType);
            }
        });
    }

    /**
     * Fetches fresh match info before opening the detail screen, instead of using the list row's
     * copy.
     */
    public void openMatchDetail(Match match, boolean showLineup, String areaName) {
        refreshMatchInfo(false, match, showLineup, areaName);
    }

    /**
     * Fetches the match by id and opens the share menu for it; a failed fetch shows the server
     * message.
     */
    public void loadMatchInfoAndPublish(String matchId, int shareType) {
        showLoading();
        HttpDataManager.getHttpManager().matchInfo(matchId, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                MatchInfoResponse response = JsonUtils.fromJson(obj.toString(), MatchInfoResponse.class);
                showShareMenu(response.match,shareType);
                hideLoading();
            }

            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * A match counts as finished when matchstatus or status equals 2. Any other match sets
     * pendingSort so that updateMatchLists will merge the upcoming ones from this page.
     */
    public void splitMatches(List<Match> matches) {
        List<Match> endMatches = new ArrayList<>();
        List<Match> noEndMatches = new ArrayList<>();
        for (Match match : matches) {
            if (match.matchstatus == 2 || match.status == 2) {
                endMatches.add(match);
            } else {
                pendingSort = true;
                noEndMatches.add(match);
            }
        }
        updateMatchLists(endMatches, noEndMatches);
    }


    /**
     * With refreshUI true, the row at clickedPosition is patched with the fetched match as
     * payload. Otherwise the detail screen opens, except when showLineup is set and matchstatus is
     * 1, in which case nothing happens.
     */
    public void refreshMatchInfo(boolean refreshUI, Match tempMatch, boolean showLineup, String areaName) {
        showLoading();
        HttpDataManager.getHttpManager().matchInfo(String.valueOf(tempMatch.matchid), new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                // Loading is hidden first so the early return below still clears the indicator.
                hideLoading();
                MatchInfoResponse response = JsonUtils.fromJson(obj.toString(), MatchInfoResponse.class);
                if (refreshUI) {
                    scheduleAdapter.notifyItemChanged(clickedPosition, response.match);
                } else {
                    if (showLineup) {
                        if (response.match.matchstatus == 1) {
                            return;
                        }
                        else
                            ActivityNavigator.getInstance().openMatchDetail(TeamScheduleActivity.this, showLineup, isAdmin, areaName, response.match,fakeMode);
                    } else {
                        ActivityNavigator.getInstance().openMatchDetail(TeamScheduleActivity.this, showLineup, isAdmin, areaName, response.match,fakeMode);
                    }
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * 更新比赛列表信息
     *
     * @param endMatches     已结束比赛列表
     * @param noEndMatches 即将进行比赛列表
     */
    private void updateMatchLists(List<Match> endMatches, List<Match> noEndMatches) {
        // New upcoming matches are appended, except those with joinstatus -1, and then the whole
        // accumulated list is re-sorted rather than only the new page.
        if (noEndMatches != null && noEndMatches.size() > 0 && pendingSort) {
            for (Match match : noEndMatches) {
                if (match.joinstatus != -1) {
                    this.upcomingMatches.add(match);
                }
            }
            // Matches with matchstatus 1 come first, and within each group they are ordered by
            // starttime compared as strings. For example, A with status 1 and a later time comes
            // before B with status 0 and an earlier time; between two status-0 matches, the one
            // with the earlier time string comes first.
            Collections.sort(this.upcomingMatches, (match1, match2) -> {
                int result;
                if ((match1.matchstatus == 1) == (match2.matchstatus == 1)) {
                    result = match1.starttime.compareTo(match2.starttime);
                } else if (match1.matchstatus == 1) {
                    result = -1;
                } else {
                    result = 1;
                }
                return result;
            });
            scheduleAdapter.setMatches(this.upcomingMatches);
            queryNoScheduleLayout.setVisibility(View.GONE);
            noScheduleLayout.setVisibility(View.GONE);
            teamScheduleList.setVisibility(View.VISIBLE);
            // Reset so that a later call with no new upcoming matches does not merge again.
            pendingSort = false;
        }
        if (endMatches != null && endMatches.size() > 0) {
            queryNoScheduleLayout.setVisibility(View.GONE);
            noScheduleLayout.setVisibility(View.GONE);
            teamScheduleList.setVisibility(View.VISIBLE);
            // Finished matches accumulate across pages, and the adapter receives the whole
            // accumulated list each time.
            this.endMatches.addAll(endMatches);
            scheduleAdapter.setEndMatches(this.endMatches);
        }
        // The empty state depends on both accumulated lists, not only this page. A filtered query
        // (queryType other than -1) shows the query-empty layout; otherwise the general empty
        // layout is shown.
        if (this.endMatches.size() <= 0 && this.upcomingMatches.size() <= 0) {
            teamScheduleList.setVisibility(View.GONE);
            if (queryType != -1) {
                noScheduleLayout.setVisibility(View.GONE);
                queryNoScheduleLayout.setVisibility(View.VISIBLE);
            } else {
                queryNoScheduleLayout.setVisibility(View.GONE);
                noScheduleLayout.setVisibility(View.VISIBLE);
            }
        }
        // Ends the loading started by loadNewMatches or by a non-empty loadMatches page.
        scheduleAdapter.notifyDataSetChanged();
        hideLoading();
    }

    /**
     * Must run after binding; it reads bound views and loads the two query panel animations.
     */
    public void setupScreen() {
        pushTopInAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
        pushTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
        IkickerHeaderView headerView = new IkickerHeaderView(this);
        IkickerFooterView footerView = new IkickerFooterView(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setBottomView(footerView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh drops any query filter and reloads the unfiltered full list.
                queryType = -1;
                fromDateText = "";
                toDateText = "";
                endMatches.clear();//已结束比赛
                upcomingMatches.clear();//即将举行的比赛
                loadNewMatches(teamId);
                // The header closes at once; the request goes on, and its result arrives through
                // updateMatchLists.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The cursor comes from finished matches before upcoming ones. With both lists
                // empty, no request is made and only the footer closes.
                if (endMatches != null && endMatches.size() >= 1) {
                    lastStartTime = endMatches.get(endMatches.size() - 1).starttime;//设置最后一场比赛开始的时间
                    loadMatches(teamId, lastStartTime);
                } else if (upcomingMatches != null && upcomingMatches.size() >= 1) {
                    lastStartTime = upcomingMatches.get(upcomingMatches.size() - 1).starttime;//设置最后一场比赛开始的时间
                    loadMatches(teamId, lastStartTime);
                }
                refreshLayout.finishLoadmore();
            }
        });
        publishSchedule.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openPublish(v);
            }
        });
        // The listener removes itself in its first callback, so titleBottom is measured once,
        // after the title bar has been laid out.
        title_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                title_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                titleBottom = title_layout.getBottom();
            }
        });
        scroll_view.setOnScrollListener(this);
        // Clicks on these views arrive in onNoDoubleClick, whose switch handles each of these ids.
        setClickListeners(findViewById(R.id.left_title_layout), findViewById(R.id.query_schedule_icon), coverLay, fromDate, toDate, findViewById(R.id.query_btn),iv_screen_shot_icon);

    }

    /**
     * Creates the adapter before the first loadNewMatches call, because the response callback uses
     * scheduleAdapter.
     */
    public void initData() {
        teamId = getIntent().getLongExtra("teamid", -1);
        isAdmin = getIntent().getIntExtra("isadmin", 0);
        areaName = getIntent().getStringExtra("areaname");

        if(isAdmin>0){
            publishSchedule.setVisibility(View.VISIBLE);
        }else{
            publishSchedule.setVisibility(View.GONE);
        }
        endMatches.clear();//已结束比赛
        upcomingMatches.clear();//即将举行的比赛
        scheduleAdapter = new TeamMatchRecyclerAdapter(this);
        scheduleAdapter.setReadOnly(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TeamScheduleActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teamScheduleList.setLayoutManager(linearLayoutManager);
        teamScheduleList.addItemDecoration(new RecycleDecoration(this, 0,R.drawable.divider_schdule));
        teamScheduleList.setAdapter(scheduleAdapter);
        scheduleAdapter.setFilterType(isAdmin);
        // Each of the three row listeners records the position and match so that a later
        // MatchUpdateEvent can patch that row.
        scheduleAdapter.setEventClickListener((position, match) -> {
            clickedPosition = position;
            selectedMatch = match;
            trackEventWithLabel(getString(R.string.event_lookevent), getString(R.string.label_schdule));
            ActivityNavigator.getInstance().openEventDetail(this, match, teamId, isAdmin, areaName, false);
        });

        scheduleAdapter.setMatchClickListener((position, match) -> {
            clickedPosition = position;
            selectedMatch = match;
            trackEventWithLabel(getString(R.string.event_lookmatch), getString(R.string.label_schdule));
            openMatchDetail(match, showLineup, areaName);
        });

        scheduleAdapter.setTrainClickListener((position, match) -> {
            clickedPosition = position;
            selectedMatch = match;
            trackEventWithLabel(getString(R.string.event_looktrain), getString(R.string.label_schdule));
            ActivityNavigator.getInstance().openTrainDetail(this, match, teamId, isAdmin, areaName, fakeMode, false);
        });

        // First load runs unfiltered, since queryType is still -1 and both date texts are empty.
        loadNewMatches(teamId);
        queryAdapter = new TeamTabAdapter(this);
        queryScheduleGrid.setAdapter(queryAdapter);
        // Choosing a grid tab only sets queryType; the request is sent by the query button through
        // queryMatches.
        queryScheduleGrid.setOnItemClickListener((parent, view, position, id) -> {
            queryAdapter.setSelectedIndex(position);
            queryType = mapQueryType(position);
        });
    }

    /**
     * Both dates are required; a missing one shows a toast and sends nothing. queryType is already
     * set from the grid when the panel opened or a tab was chosen.
     */
    public void queryMatches() {
        fromDateText = fromDate.getText().toString();
        toDateText = toDate.getText().toString();
        if (TextUtils.isEmpty(fromDateText)) {
            ToastUtils.showToast(R.string.toast_input_startdate);
            return;
        }
        if (TextUtils.isEmpty(toDateText)) {
            ToastUtils.showToast(R.string.toast_input_enddate);
            return;
        }
        endMatches.clear();//已结束比赛
        upcomingMatches.clear();//即将举行的比赛
        loadNewMatches(teamId);
    }

    /**
     * Hides the panel with the push-out animation and hides the dimming cover behind it.
     */
    public void hideQueryPanel() {
        scheduleQuery.setVisibility(View.GONE);
        scheduleQuery.startAnimation(pushTopOutAnim);
        coverLay.setVisibility(View.GONE);
        coverLay.getBackground().setAlpha(120);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_layout:
                finish();
                break;
            case R.id.query_schedule_icon:
                // The query icon toggles the panel. Opening it fills the dates with firstDate and
                // lastDate and re-derives queryType from the selected tab, so opening the panel
                // alone already changes the type sent by a later load-more.
                if (scheduleQuery.getVisibility() == View.VISIBLE) {
                    hideQueryPanel();
                } else {
                    fromDate.setText(firstDate);
                    toDate.setText(lastDate);
                    queryType = mapQueryType(queryAdapter.getSelectedIndex());
                    scheduleQuery.setVisibility(View.VISIBLE);
                    scheduleQuery.startAnimation(pushTopInAnim);
                    coverLay.setVisibility(View.VISIBLE);
                    coverLay.getBackground().setAlpha(120);
                }
                break;
            case R.id.from_date:
                showDatePicker(0);
                break;
            case R.id.to_date:
                showDatePicker(1);
                break;
            case R.id.query_btn:
                // The panel is hidden before the query runs, so it closes even when a missing date
                // stops the query.
                hideQueryPanel();
                queryMatches();
                break;
            case R.id.cover_lay:
                hideQueryPanel();
                break;
            case R.id.iv_screen_shot_icon:
                // With no matches held, the empty-state layout is captured; otherwise the whole
                // scroll view is captured.
                if(endMatches.size()==0&&upcomingMatches.size()==0)
                    ScreenShotUtil.capture(this, rl_schedule);
                else
                    ScreenShotUtil.capture(this, scroll_view);
                break;
        }
    }

    /**
     * On a successful UCrop result, the cropped file's path opens the screenshot share screen. A
     * UCrop error result is read and nothing else happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            String screenShotPath = resultUri.getPath();
            ActivityNavigator.getInstance().openScreenShotShare(this, screenShotPath, true);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    /**
     * 日期选择控件
     */
    private void showDatePicker(final int type) {
        TimePickerView pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pickerView.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR));
        pickerView.setDate(new Date());
        pickerView.setCyclic(true);
        pickerView.setCancelable(true);
        pickerView.setupPicker();
        pickerView.setOnTimeSelectListener(date -> {
            if (type == 0) {
                fromDate.setText(DateTimeUtils.formatYmd(date));
            } else {
                toDate.setText(DateTimeUtils.formatYmd(date));
            }
        });
        pickerView.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    /**
     * A matchId of -1 reloads the full list. An event carrying a match patches the clicked row
     * directly. Otherwise, if a row was clicked, that match is refetched and its row refreshed.
     * Nothing happens before the adapter exists.
     */
    @com.squareup.otto.Subscribe
    public void onMatchUpdate(MatchUpdateEvent event) {
        if (scheduleAdapter != null) {
            if (event.matchId == -1) {
                endMatches.clear();
                upcomingMatches.clear();
                loadNewMatches(teamId);
                return;
            }

            if (event.match != null)
            {
            scheduleAdapter.notifyItemChanged(clickedPosition,event.match);
            return;
            }

            if (clickedPosition != -1)
                if(selectedMatch!=null)
                    refreshMatchInfo(true, selectedMatch, showLineup, areaName);
        }
    }

    /**
     * Counts 11, 22 and 33 fetch the match whose id is the event's timestamp and open the share
     * menu with that count as the publish type; other counts are ignored.
     */
    @com.squareup.otto.Subscribe
    public void onPublishMatch(CommentEvent event) {
        if (event.count == 11) {
            loadMatchInfoAndPublish(String.valueOf(event.timestamp),11);
        }
        else if(event.count == 22){
            loadMatchInfoAndPublish(String.valueOf(event.timestamp),22);
        }
        else if(event.count == 33){
            loadMatchInfoAndPublish(String.valueOf(event.timestamp),33);
        }
    }

    /**
     * Dialog choices 0, 1 and 2 open the event, training and match publish screens with codes 11,
     * 22 and 33.
     */
    public void openPublish(View v) {
        PublishMatchDialog dialog = new PublishMatchDialog(this, index -> {
            switch (index) {
                case 0:
                    ActivityNavigator.getInstance().openPublishEvent(this, teamId, 11);
                    break;
                case 1:
                    ActivityNavigator.getInstance().openPublishTrain(this, teamId, 22);
                    break;
                case 2:
                    ActivityNavigator.getInstance().openPublishMatch(this, teamId, 33);
                    break;
            }
        });
        dialog.showAtBottom(v);
    }
}
