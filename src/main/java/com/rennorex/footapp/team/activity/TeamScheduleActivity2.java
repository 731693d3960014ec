/*
 * Shows a team's schedule of matches, trainings and events in a RecyclerView. The data comes from
 * the server through HttpDataManager and is split into two field lists, ended and upcoming, which
 * are handed to the adapter. Pull-to-refresh and onMatchUpdate clear both lists and call
 * loadNewMatches. Load-more calls loadMatchPage with the start time of the last loaded item, and
 * its results reach the same showMatches path through splitMatches. A sliding query panel sets
 * queryStatus, startDate and endDate, which both list requests send. Otto events reload the list
 * or, after publishing, fetch the new item and open its share menu.
 */
package com.rennorex.footapp.team.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.core.ActivityRegistry;
import com.rennorex.footapp.core.event.MatchUpdateEvent;
import com.rennorex.footapp.core.event.PublishMatchEvent;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.base.listener.ClickListener;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchListResponse;
import com.rennorex.footapp.bean.NewMatchListResponse;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.adapter.TeamMatchListAdapter2;
import com.rennorex.footapp.team.adapter.TeamTabAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.team.view.MatchMenuPopup;
import com.rennorex.footapp.util.share.MatchNavigator;
import com.rennorex.footapp.util.common.CommonUtils;
import com.rennorex.footapp.util.common.DateTimeUtils;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.DensityUtil;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.common.RecycleDecoration;
import com.rennorex.footapp.widget.popup.PublishTypePopup;
import com.rennorex.footapp.widget.timepicker.TimePickerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.IkickerFooterView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.IkickerHeaderView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Screen state lives in the fields below and is changed only on the main thread by view callbacks,
 * HTTP callbacks and Otto subscribers.
 */
public class TeamScheduleActivity2 extends BaseAppCompatActivity {

    @BindView(R.id.cover_lay)
    FrameLayout           coverLay;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.team_schedule_list)
    RecyclerView           teamScheduleList;
    @BindView(R.id.no_schedule_layout)
    LinearLayout           noScheduleLayout;
    @BindView(R.id.query_nodata_layout)
    LinearLayout           queryNoScheduleLayout;
    @BindView(R.id.from_date)
    TextView               fromDate;
    @BindView(R.id.to_date)
    TextView               toDate;
    @BindView(R.id.query_schedule_grid)
    NoScrollGridView       queryScheduleGrid;
    @BindView(R.id.schedule_query)
    LinearLayout           scheduleQuery;
    private TeamTabAdapter queryAdapter;

    /**
     * Sent only by loadMatchPage, as the matchType argument of the paged list request.
     */
    private int                matchType           = 2;
    private TeamMatchListAdapter2 matchAdapter;
    /**
     * Both lists grow across loads because showMatches appends to them; every full reload clears
     * them first so old rows don't remain.
     */
    private List<Match> finishedMatches      = new ArrayList<>();
    private List<Match> upcomingMatches      = new ArrayList<>();
    /**
     * Set when a response carries upcoming items; showMatches adds and sorts upcoming items only
     * while it is true, then resets it.
     */
    private boolean     pendingSort = false;
    /**
     * Never changed in this class, so openMatchDetail always opens the detail screen without the
     * matchstatus check.
     */
    private boolean     isTeamView               = false;
    private int         pageSize            = 10;
    /**
     * -1 means no status filter; showMatches also uses it to pick which empty-state layout to
     * show.
     */
    private int         queryStatus         = -1;
    private long teamId;
    private String lastStartTime;
    private int adminLevel;
    private String areaName;
    /**
     * Counts successful loadNewMatches responses and is never reset, so only the first response
     * fills firstDate and lastDate.
     */
    private int pageIndex = 0;
    private Animation enterAnim;
    private Animation exitAnim;

    /**
     * firstDate and lastDate prefill the query panel's date fields; startDate and endDate hold the
     * applied query range and stay empty until a query is applied.
     */
    private String firstDate = "";
    private String lastDate = "";
    private String startDate = "";
    private String endDate = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_team_schedule2;
    }

    /**
     * Maps a query grid position to a server status: 0→0, 1→3, 2→1, 3→2. Any other position leaves
     * queryStatus as it was and returns it. The method writes the field itself, and callers also
     * assign the return value.
     */
    public int mapQueryType(int queryType) {
        switch (queryType) {
            case 0:
                queryStatus = 0;
                break;
            case 1:
                queryStatus = 3;
                break;
            case 2:
                queryStatus = 1;
                break;
            case 3:
                queryStatus = 2;
                break;
        }
        return queryStatus;
    }


    /**
     * Builds the bundle for MatchNavigator from one list item. menuId 0 to 4 picks the share channel;
     * other values open nothing. A null match does nothing.
     */
    public void onMatchMenuAction(int menuId, Match matchData, int type) {
        Bundle mMatchBundle = new Bundle();
        String matchTime = "";
        if (matchData != null) {
            try {
                // The first 10 characters are taken as the date and the rest as the time;
                // characters 5 onward of the date drop the year. A shorter or null starttime
                // throws and falls back to the raw value.
                String temp = matchData.starttime.substring(0, 10);
                String timeStr = matchData.starttime.substring(10, matchData.starttime.length());
                String dateStr = temp.substring(5, temp.length());
                String weekDayStr = CommonUtils.getWeekdayOfDate(temp);
                matchTime = dateStr + " " + weekDayStr + " " + timeStr;
            } catch (Exception ex) {
                matchTime = matchData.starttime;
            }
            // 11, 22 and 33 are the same type codes that openPublish sends. Matches read
            // matchstatus and ground; trainings and events read status and groudname. Any other
            // type leaves type, matchStatus and ground out of the bundle.
            if (type == 11) {
                mMatchBundle.putString("type", "isMatchInfo");
                mMatchBundle.putInt("matchStatus", matchData.matchstatus);
                mMatchBundle.putString("ground", matchData.ground);
            } else if (type == 22) {
                mMatchBundle.putString("type", "isTrainInfo");
                mMatchBundle.putInt("matchStatus", matchData.status);
                mMatchBundle.putString("ground", matchData.groudname);
            } else if (type == 33) {
                mMatchBundle.putString("type", "isEventInfo");
                mMatchBundle.putInt("matchStatus", matchData.status);
                mMatchBundle.putString("ground", matchData.groudname);
                mMatchBundle.putString("eventTheme", matchData.title);
            }
            mMatchBundle.putString("homeName", matchData.name);
            mMatchBundle.putString("starttime", matchTime);
            mMatchBundle.putString("awayName", matchData.rivalname);
            mMatchBundle.putString("matchId", matchData.matchid + "");
            if (DbManager.getInstance().getTeam() != null) {
                // DbManager.saveTeamInfo keeps the team logo in the homeName column
                mMatchBundle.putString("teamLogo", DbManager.getInstance().getTeam().homeName);
            }
            mMatchBundle.putInt("goals", matchData.goals);
            mMatchBundle.putInt("loses", matchData.loses);
            MatchNavigator navigator = new MatchNavigator(TeamScheduleActivity2.this, mMatchBundle);

            switch (menuId) {
                case 0:
                    navigator.shareWechat();
                    break;
                case 1:
                    navigator.shareWechatMoments();
                    break;
                case 2:
                    navigator.shareQQ();
                    break;
                case 3:
                    navigator.shareQzone();
                    break;
                case 4:
                    navigator.shareWeibo();
                    break;
            }
        }
    }

    /**
     * Fetches the whole schedule for the current status and date filter without paging. On
     * success, showMatches updates the list and hides the loading view; on failure, only the
     * loading view is hidden.
     */
    public void loadNewMatches(long teamId) {

        showLoading();
        HttpDataManager.getHttpManager().matchNewList(String.valueOf(teamId), queryStatus, startDate,
                endDate, new HttpDataManager.HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        NewMatchListResponse response = JsonUtils.fromJson(data.toString(), NewMatchListResponse.class);

                        // An empty or missing upcoming list turns pendingSort off, so showMatches
                        // skips the upcoming branch.
                        if (response.noEndMatchs == null || response.noEndMatchs.size() <= 0) {
                            pendingSort = false;

                        } else {
                            pendingSort = true;
                        }
                        showMatches(response.endMatchs, response.noEndMatchs);

                        // Runs after showMatches, so the date defaults below are taken from the
                        // first successful response only.
                        pageIndex++;
                        if (pageIndex == 1) {
                            if (!TextUtils.isEmpty(response.firstdate)) {
                                try {
                                    // Only the part before the first space is kept, so a value "D
                                    // T" becomes "D".
                                    if (response.firstdate.contains(" ")) {
                                        firstDate = response.firstdate.split(" ")[0];
                                    }
                                } catch (Exception ex) {
                                    firstDate = response.firstdate;
                                }
                            } else {
                                // An empty firstdate or lastdate falls back to today's date.
                                firstDate = CommonUtils.getTodayDate();
                            }

                            if (!TextUtils.isEmpty(response.lastdate)) {
                                if (response.lastdate.contains(" ")) {
                                    try {
                                        lastDate = response.lastdate.split(" ")[0];
                                    } catch (Exception ex) {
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
     * Asks for up to pageSize items after lastStartTime; splitMatches then routes them into
     * showMatches, which hides the loading view.
     */
    public void loadMatchPage(long teamId, String lastStartTime) {
        showLoading();
        HttpDataManager.getHttpManager().matchList(String.valueOf(teamId), matchType, lastStartTime,
                pageSize, queryStatus, startDate, endDate, new HttpDataManager.HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        MatchListResponse response = JsonUtils.fromJson(data.toString(), MatchListResponse.class);
                        // An empty page shows the all-loaded toast and adds 10dp of bottom
                        // padding; a non-empty page removes the padding.
                        if (response.data.size() <= 0) {
                            ToastUtils.showToast(R.string.all_data_load);
                            teamScheduleList.setPadding(0, 0, 0, DensityUtil.dpToPx(10.0F));
                        } else {
                            teamScheduleList.setPadding(0, 0, 0, 0);
                        }
                        splitMatches(response.data);
                    }

                    @Override
                    public void onFailure(String msg, long code) {
                        hideLoading();
                    }
                });


    }

    /**
     * Opens the share menu over the whole window; the chosen item index goes to onMatchMenuAction
     * together with the fetched match and type.
     */
    public void showMatchMenu(final Match data, final int type) {
        MatchMenuPopup popup = new MatchMenuPopup(this);
        popup.show(getWindow().getDecorView());
        popup.setOnMenuItemClickListener(new MatchMenuPopup.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuId) {
                onMatchMenuAction(menuId, data, type);
            }
        });
    }

    public void openMatch(Match data, boolean isTeamView, String areaName) {
        openMatchDetail(data, isTeamView, areaName);
    }

    /**
     * Used after publishing: fetches the full record for the new item and then opens its share
     * menu with the given type code.
     */
    public void loadMatchInfo(String matchid, final int itemType) {
        showLoading();
        HttpDataManager.getHttpManager().matchInfo(matchid, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                MatchInfoResponse res = JsonUtils.fromJson(data.toString(), MatchInfoResponse.class);
                showMatchMenu(res.match, itemType);
                hideLoading();
            }

            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });
    }

    private void showMatches(List<Match> finishMatches, List<Match> pendingMatches) {
        // Upcoming items are added to the field list only when pendingSort is set, and the sort
        // then covers every upcoming item loaded so far.
        if (pendingMatches != null && pendingMatches.size() > 0 && pendingSort) {
            for (Match item : pendingMatches) {
                // Items whose joinstatus is -1 never appear in the upcoming list.
                if (item.joinstatus != -1) {
                    upcomingMatches.add(item);
                }
            }
            // Pairs with matchstatus 1 on both sides, or on neither side, sort by starttime.
            // Otherwise the matchstatus 1 item goes first. String order matches time order only while starttime
            // is fixed-width and zero-padded.
            Collections.sort(upcomingMatches, new Comparator() {
                private int compareMatches(Match lm, Match rm){

                    if ((lm.matchstatus == 1) == (rm.matchstatus == 1)) {

                        return lm.starttime.compareTo(rm.starttime);

                    }

                    if (lm.matchstatus == 1 && rm.matchstatus == 1) {

                    return lm.starttime.compareTo(rm.starttime);

                    }

                     if (lm.matchstatus == 1 ){

                         return -1;

                       }else if (rm.matchstatus == 1){

                         return 1;

                     }
                    return 0;


                }
                @Override
                public int compare(Object o1, Object o2) {
                    return compareMatches((Match) o1, (Match) o2);
                }

            });
            // The adapter receives the field list itself, so later appends and clears are seen
            // once notifyDataSetChanged runs.
            matchAdapter.setUpcomingMatches(upcomingMatches);
            queryNoScheduleLayout.setVisibility(View.GONE);
            noScheduleLayout.setVisibility(View.GONE);
            teamScheduleList.setVisibility(View.VISIBLE);
            pendingSort = false;
        }
        // Finished items are appended after earlier pages, and the full accumulated list is passed
        // to the adapter again.
        if (finishMatches != null && finishMatches.size() > 0) {
            queryNoScheduleLayout.setVisibility(View.GONE);
            noScheduleLayout.setVisibility(View.GONE);
            teamScheduleList.setVisibility(View.VISIBLE);
            finishedMatches.addAll(finishMatches);
            matchAdapter.setEndedMatches(finishedMatches);
        }

        // Only when both accumulated lists are empty is the list hidden. A filtered query shows
        // the query-no-data layout; the unfiltered view shows the no-schedule layout.
        if (finishedMatches.size() <= 0 && upcomingMatches.size() <= 0) {
            teamScheduleList.setVisibility(View.GONE);
            if (queryStatus != -1) {
                noScheduleLayout.setVisibility(View.GONE);
                queryNoScheduleLayout.setVisibility(View.VISIBLE);

            } else {
                queryNoScheduleLayout.setVisibility(View.GONE);
                noScheduleLayout.setVisibility(View.VISIBLE);
            }
        }

        // This is the single place where the loading view started by loadNewMatches or
        // loadMatchPage is hidden on success.
        matchAdapter.notifyDataSetChanged();
        hideLoading();

    }

    public void splitMatches(List<Match> matches) {
        // These locals shadow the fields; showMatches appends their contents to the fields.
        List<Match> finishedMatches = new ArrayList<>();
        List<Match> upcomingMatches = new ArrayList<>();
        for (Match match : matches) {
            // status 2 marks an ended match or training
            if (match.matchstatus == 2 || match.status == 2) {
                finishedMatches.add(match);
            } else {
                upcomingMatches.add(match);
                // Any upcoming item on this page turns on sorting for the upcoming branch in
                // showMatches.
                pendingSort = true;
            }
        }
        showMatches(finishedMatches, upcomingMatches);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so Otto stops delivering events to a finished
        // activity.
        ActivityRegistry.EventBusHelper.register(this);
        // Must run before setupViews and initData, which use the bound views.
        ButterKnife.bind(this);
        setupViews();
        initData();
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
        ActivityRegistry.EventBusHelper.unregister(this);
    }


    /**
     * Empties both lists and the adapter before reloading so the reload does not append to stale
     * rows. An event teamId of -1 means this screen's own team. Nothing is reloaded until initData
     * has created the adapter.
     */
    @Subscribe
    public void onMatchUpdate(MatchUpdateEvent event) {
        finishedMatches.clear();
        upcomingMatches.clear();
        if (matchAdapter != null) {
            matchAdapter.setUpcomingMatches(upcomingMatches);
            matchAdapter.setEndedMatches(finishedMatches);
            matchAdapter.notifyDataSetChanged();

            if (event.teamId == -1) {
                loadNewMatches(teamId);
            } else {
                loadNewMatches(event.teamId);
            }
        }

    }

    /**
     * Only type codes 11, 22 and 33 are handled, and each is passed through unchanged; other types
     * are ignored.
     */
    @Subscribe
    public void onPublishMatch(PublishMatchEvent event) {
        if (event.type == 11) {
            loadMatchInfo(String.valueOf(event.matchId), 11);
        } else if (event.type == 22) {
            loadMatchInfo(String.valueOf(event.matchId), 22);
        } else if (event.type == 33) {
            loadMatchInfo(String.valueOf(event.matchId), 33);
        }

    }

    /**
     * Fetches the full match before opening details. In team view, a match whose matchstatus is 1
     * does not open. The adminLevel and areaName values are passed to the detail screen.
     */
    public void openMatchDetail(final Match lastData, final boolean isTeamView, final String areaName) {

        showLoading();
        HttpDataManager.getHttpManager().matchInfo(lastData.matchid + "", new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                MatchInfoResponse mMatchInfoRes = JsonUtils.fromJson(data.toString(), MatchInfoResponse.class);
                if (isTeamView) {
                    if (mMatchInfoRes.match.matchstatus != 1) {
                        ActivityNavigator.getInstance().openMatchDetail(TeamScheduleActivity2.this, isTeamView, adminLevel, areaName, mMatchInfoRes.match, 0);
                    }
                } else {
                    ActivityNavigator.getInstance().openMatchDetail(TeamScheduleActivity2.this, isTeamView, adminLevel, areaName, mMatchInfoRes.match, 0);
                }
            }

            @Override
            public void onFailure(String msg, long code) {
                hideLoading();
                ToastUtils.showToast(msg);
            }
        });

    }

    public void setupViews() {
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_in);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.push_top_out);
        refreshLayout.setHeaderView(new IkickerHeaderView(this));
        refreshLayout.setBottomView(new IkickerFooterView(this));
        // Both handlers end the refresh or load-more animation right away instead of waiting for
        // the HTTP response.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // pull to refresh: reload the whole schedule
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh clears the status filter but keeps startDate and endDate from the last
                // applied query.
                queryStatus = -1;
                finishedMatches.clear();
                upcomingMatches.clear();
                loadNewMatches(teamId);
                refreshLayout.finishRefreshing();
            }

            // load more: continue after the start time of the last loaded item
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Ended items are checked first, so load-more continues after the last ended item
                // whenever one is loaded; with neither list filled, nothing is requested.
                if (finishedMatches != null && finishedMatches.size() >= 1) {
                    lastStartTime = finishedMatches.get(finishedMatches.size() - 1).starttime;
                    loadMatchPage(teamId, lastStartTime);
                } else if (upcomingMatches != null && upcomingMatches.size() >= 1) {
                    lastStartTime = upcomingMatches.get(upcomingMatches.size() - 1).starttime;
                    loadMatchPage(teamId, lastStartTime);
                }
                refreshLayout.finishLoadmore();
            }
        });

        publishSchedule.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                openPublish(v);
            }
        });

        // The ids of these views are the cases that onNoDoubleClick handles.
        setClickListeners(findViewById(R.id.left_title_layout),
                findViewById(R.id.query_schedule_icon),
                findViewById(R.id.cover_lay),
                findViewById(R.id.from_date),
                findViewById(R.id.to_date),
                findViewById(R.id.query_btn));
    }

    /**
     * Shown only when adminLevel is greater than 0 (see initData).
     */
    @BindView(R.id.publish_schedule_icon) RelativeLayout publishSchedule;


    public void initData() {
        // A missing teamid extra leaves teamId at -1, and that value is still sent to the server.
        teamId = getIntent().getLongExtra("teamid", -1);
        adminLevel = getIntent().getIntExtra("isadmin", 0);      //  adminLevel 是普通用户还是管理员
        areaName = getIntent().getStringExtra("areaname");
        if (adminLevel > 0) {
            publishSchedule.setVisibility(View.VISIBLE);
        } else {
            publishSchedule.setVisibility(View.GONE);
        }
        finishedMatches.clear();
        upcomingMatches.clear();
        matchAdapter = new TeamMatchListAdapter2(this);
        matchAdapter.setHideActions(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teamScheduleList.setLayoutManager(linearLayoutManager);

        teamScheduleList.addItemDecoration(new RecycleDecoration(this, 0, R.drawable.divider_schdule));
        teamScheduleList.setAdapter(matchAdapter);
        // The adapter receives adminLevel to choose how rows are displayed.
        matchAdapter.setDisplayMode(adminLevel);
        matchAdapter.setMatchClickListener(new TeamMatchListAdapter2.MatchClickListener() {
            @Override
            public void onMatchClick(Match data) {

                trackEventWithLabel(getString(R.string.event_lookmatch), getString(R.string.label_schdule));
                openMatch(data, isTeamView, areaName);
            }
        });
        matchAdapter.setTrainClickListener(new TeamMatchListAdapter2.TrainClickListener() {
            @Override
            public void onTrainClick(Match data) {
                trackEventWithLabel(getString(R.string.event_looktrain), getString(R.string.label_schdule));
                ActivityNavigator.getInstance().openTrainDetail(TeamScheduleActivity2.this, data, teamId, adminLevel, areaName, 0, false);
            }
        });
        matchAdapter.setEventClickListener(new TeamMatchListAdapter2.EventClickListener() {
            @Override
            public void onEventClick(Match data) {
                trackEventWithLabel(getString(R.string.event_lookevent), getString(R.string.label_schdule));
                ActivityNavigator.getInstance().openEventDetail(TeamScheduleActivity2.this, data, teamId, adminLevel, areaName, false);
            }
        });
        // The first load runs with queryStatus -1 and empty dates, which gives the unfiltered
        // schedule.
        loadNewMatches(teamId);

        queryAdapter = new TeamTabAdapter(this);
        queryScheduleGrid.setAdapter(queryAdapter);
        // Tapping a grid item only records the selection and status; nothing loads until the query
        // button is pressed.
        queryScheduleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                queryAdapter.setSelectedIndex(position);
                queryStatus = mapQueryType(position);
            }
        });
    }


    /**
     * position 0 writes the start-date field and any other value writes the end-date field. The
     * year range runs from 20 years before the current year up to it, so a current year Y gives
     * Y-20 to Y.
     */
    private void showDatePicker(final int position) {
        TimePickerView pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        pickerView.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR));
        pickerView.setTime(new Date());
        pickerView.setCyclic(true);
        pickerView.setCancelable(true);
        pickerView.prepare();
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (position == 0) {
                    fromDate.setText(DateTimeUtils.formatYmd(date));
                } else {
                    toDate.setText(DateTimeUtils.formatYmd(date));
                }
            }
        });

        pickerView.show();
    }

    /**
     * Both date fields must be filled; a missing start date is reported first. Only then does
     * loadNewMatches run with the new range and the current queryStatus.
     */
    public void applyQuery() {
        startDate = fromDate.getText().toString();
        endDate = toDate.getText().toString();
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showToast(R.string.toast_input_startdate);
        } else if (TextUtils.isEmpty(endDate)) {
            ToastUtils.showToast(R.string.toast_input_enddate);
        } else {
            loadNewMatches(teamId);
        }
    }

    /**
     * Hides the query panel and the dimming cover behind it; the same alpha of 120 is set when the
     * panel opens.
     */
    public void hideQueryPanel() {
        scheduleQuery.setVisibility(View.GONE);
        scheduleQuery.startAnimation(exitAnim);
        coverLay.setVisibility(View.GONE);
        coverLay.getBackground().setAlpha(120);

    }

    @Override
    public void onNoDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.left_title_layout:
                finish();
                break;

            case R.id.cover_lay:
                hideQueryPanel();
                break;
            case R.id.query_schedule_icon:
                if (scheduleQuery.getVisibility() == View.VISIBLE) {
                    hideQueryPanel();
                } else {
                    // The panel opens prefilled with the range from the first load, and
                    // queryStatus is rebuilt from the grid's current selection.
                    fromDate.setText(firstDate);
                    toDate.setText(lastDate);
                    queryStatus = mapQueryType(queryAdapter.getSelectedIndex());

                    scheduleQuery.setVisibility(View.VISIBLE);
                    scheduleQuery.startAnimation(enterAnim);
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
                // The lists are cleared before the query so its results replace the current rows
                // instead of being appended to them.
                finishedMatches.clear();
                upcomingMatches.clear();
                hideQueryPanel();
                applyQuery();
                break;
        }
    }

    /**
     * Popup indexes 0, 1 and 2 open the match, training and event publish screens with codes 11,
     * 22 and 33, which onPublishMatch and onMatchMenuAction recognise.
     */
    public void openPublish(View v) {
        PublishTypePopup popup = new PublishTypePopup(this, new PublishTypePopup.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int type) {
                switch (type) {
                    case 0:
                        ActivityNavigator.getInstance().openPublishMatch(TeamScheduleActivity2.this, teamId, 11);
                        break;
                    case 1:
                        ActivityNavigator.getInstance().openPublishTrain(TeamScheduleActivity2.this, teamId, 22);
                        break;
                    case 2:
                        ActivityNavigator.getInstance().openPublishEvent(TeamScheduleActivity2.this, teamId, 33);
                        break;
                }
            }
        });
        popup.show(v);
    }
}
