/*
 * Screen listing another team's schedule, with pull to refresh and load more. Refresh clears both
 * lists and calls loadNewMatches, which gets unfinished and finished matches in one response. Load
 * more pages by start time through loadMatchList, and dispatchMatches splits those results by
 * status. Both paths end in showMatches, which appends to the two field lists, pushes them to
 * TeamReMatchListAdapter and shows the empty layout when both are empty. onCreate must bind views
 * before setupScreen builds the adapter; initData then wires the click listeners and starts the
 * first load.
 */
package com.rennorex.footapp.account.other;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchListResponse;
import com.rennorex.footapp.bean.NewMatchListResponse;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.adapter.TeamReMatchListAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.common.RecycleDecoration;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.IkickerFooterView;
import com.lcodecore.tkrefreshlayout.header.IkickerHeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OtherTeamScheduleActivity extends BaseTitleBarActivity {

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.team_schedule_list)
    RecyclerView teamScheduleList;
    @BindView(R.id.no_schedule_layout)
    LinearLayout noScheduleLayout;
    private TeamReMatchListAdapter matchAdapter;
    /**
     * Sent as the list type with every paged request; nothing here changes it.
     */
    private int listType = 2;
    private List<Match> endMatches = new ArrayList<>();
    private List<Match> noEndMatches = new ArrayList<>();
    /**
     * Gate for showMatches: unfinished matches are only appended while this is true, and
     * showMatches sets it back to false after appending.
     */
    private boolean hasUnfinished = false;
    /**
     * Number of matches asked for per load more request.
     */
    private int pageSize = 10;
    /**
     * Becomes true on load more. While it is true, an empty page shows the all loaded toast.
     */
    private boolean loadingMore;
    private long teamId;
    private String areaName;
    /**
     * Fake flag from the last loadNewMatches response, passed on when opening match and training
     * details.
     */
    public int fakeMode;
    /**
     * Start time of the last held match, used as the cursor for the next page.
     */
    private String lastStartTime;

    /**
     * Copies the given lists into the field lists and refreshes the adapter, so callers may pass
     * temporary lists. The unfinished part runs only when hasUnfinished is true, and it sorts the
     * whole accumulated list, not just the new items.
     */
    private void showMatches(List<Match> endMatchs, List<Match> noEndMatchs) {
        //保证未完成比赛在最前面
        if (noEndMatchs != null && noEndMatchs.size() > 0 && hasUnfinished) {
            for (Match m : noEndMatchs) {
                noEndMatches.add(m);
            }
            // Two started matches, or two not started, sort by start time, compared as strings, so
            // that format must sort in time order. A started match goes ahead of any other.
            Collections.sort(noEndMatches, new Comparator<Match>() {
                @Override
                public int compare(Match m1, Match m2) {
                    if ((m1.matchstatus == 1) == (m2.matchstatus == 1)) {
                        return m1.starttime.compareTo(m2.starttime);
                    } else if (m1.matchstatus == 1) {//进行中的在前
                        return -1;
                    }
                    return 1;
                }
            });
            matchAdapter.setMatches(noEndMatches);
            noScheduleLayout.setVisibility(View.GONE);
            teamScheduleList.setVisibility(View.VISIBLE);
            // Reset so a later call brings in unfinished matches only after a load sets the flag
            // again.
            hasUnfinished = false;
        }

        if (endMatchs != null && endMatchs.size() > 0) {
            noScheduleLayout.setVisibility(View.GONE);
            teamScheduleList.setVisibility(View.VISIBLE);
            endMatches.addAll(endMatchs);
            matchAdapter.setEndMatches(endMatches);
        }
        // Checks the accumulated fields, not the arguments, so an empty page after earlier results
        // keeps the list visible.
        if (endMatches.size() <= 0 && noEndMatches.size() <= 0) {
            teamScheduleList.setVisibility(View.INVISIBLE);
            noScheduleLayout.setVisibility(View.VISIBLE);

        }
        // Hides the loading shown by whichever request led here.
        hideLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_team_schedule;
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.left_title_layout:
                finish();
                break;
        }
    }

    /**
     * Loads the first view of the schedule. hasUnfinished is set from the response before
     * showMatches, so unfinished matches are accepted only when the response has some.
     */
    public void loadNewMatches(final long teamId) {
        showLoading();
        HttpDataManager.getHttpManager().matchNewList(teamId + "", -1, "", "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object ret) {

                NewMatchListResponse response = JsonUtils.fromJson(ret.toString(), NewMatchListResponse.class);

                if (response.noEndMatchs != null && response.noEndMatchs.size() > 0) {
                    hasUnfinished = true;
                } else {
                    hasUnfinished = false;
                }
                // Overwritten on every successful refresh.
                fakeMode = response.fake;
                showMatches(response.endMatchs, response.noEndMatchs);

            }

            @Override
            public void onFailure(String errorInfo, long errorCode) {
                // On failure only the loading is hidden; lists cleared by a refresh stay empty and
                // the empty layout is not switched on.
                hideLoading();
            }
        });
    }

    /**
     * Requests one page of pageSize matches of listType, starting from startTime, which is taken
     * from the last shown match.
     */
    public void loadMatchList(long teamId, String startTime) {
        showLoading();
        HttpDataManager.getHttpManager().matchList(teamId + "", listType, startTime, pageSize, -1, "", "", new HttpDataManager.DataCallback() {

            @Override
            public void onSuccess(Object ret) {


                MatchListResponse response = JsonUtils.fromJson(ret.toString(), MatchListResponse.class);
                // An empty page during load more tells the user everything is loaded. The empty
                // list still goes through dispatchMatches, so the loading is hidden.
                if (response.data.size() <= 0 && loadingMore) {
                    ToastUtils.showToast(R.string.all_data_load);
                }
                dispatchMatches(response.data);

            }

            @Override
            public void onFailure(String errorInfo, long errorCode) {
                hideLoading();
            }
        });
    }

    /**
     * Forwards to openMatchDetail with the same arguments.
     */
    public void onMatchClicked(Match match, boolean isOther, String areaName) {
        openMatchDetail(match, isOther, areaName);
    }

    /**
     * Splits a page into finished and unfinished: a match counts as finished when either
     * matchstatus or status is 2. The local lists shadow the fields of the same names; showMatches
     * copies them in. Example: (matchstatus, status) pairs (2,0), (1,0) and (0,2) give two
     * finished matches and one unfinished.
     */
    public void dispatchMatches(List<Match> matches) {
        List<Match> endMatches = new ArrayList<>();
        List<Match> noEndMatches = new ArrayList<>();
        for (Match match : matches) {
            if (match.matchstatus == 2 || match.status == 2) {
                endMatches.add(match);
            } else {
                noEndMatches.add(match);
                // Any unfinished match lets showMatches append and re-sort the unfinished list.
                hasUnfinished = true;
            }
        }

        showMatches(endMatches, noEndMatches);
    }

    /**
     * Must run after view binding and before initData, which sets listeners on the adapter created
     * here.
     */
    public void setupScreen() {
        setClickListeners(new View[]{findViewById(R.id.left_title_layout)});

        matchAdapter = new TeamReMatchListAdapter(OtherTeamScheduleActivity.this);
        matchAdapter.setHideActions(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        teamScheduleList.setLayoutManager(linearLayoutManager);
        teamScheduleList.addItemDecoration(new RecycleDecoration(this, 0, R.drawable.divider_schdule));
        teamScheduleList.setAdapter(matchAdapter);
        refreshLayout.setHeaderView(new IkickerHeaderView(this));
        refreshLayout.setBottomView(new IkickerFooterView(this));
        refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Both lists are cleared before reloading so showMatches starts from empty instead
                // of appending duplicates.
                endMatches.clear();
                noEndMatches.clear();
                loadNewMatches(teamId);
                // The refresh header closes at once while the request is still running; the
                // request shows its own loading.
                refreshLayout.finishRefreshing();
            }

            //加载更多
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadingMore = true;
                // The cursor is the start time of the last finished match, or of the last
                // unfinished one when no finished match is held. With neither, no request is made
                // and only the footer closes.
                if (endMatches != null && endMatches.size() >= 1) {
                    lastStartTime = endMatches.get(endMatches.size() - 1).starttime;
                    loadMatchList(teamId, lastStartTime);
                } else if (noEndMatches != null && noEndMatches.size() >= 1) {
                    lastStartTime = noEndMatches.get(noEndMatches.size() - 1).starttime;
                    loadMatchList(teamId, lastStartTime);
                }
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Fetches full match info by the item's matchid before opening the detail screen. It passes 0
     * and the fakeMode from the last refresh.
     */
    public void openMatchDetail(Match match, final boolean isOther, final String areaName) {
        showLoading();
        HttpDataManager.getHttpManager().matchInfo(match.matchid + "", new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object ret) {
                hideLoading();
                MatchInfoResponse response = JsonUtils.fromJson(ret.toString(), MatchInfoResponse.class);
                ActivityNavigator.getInstance().openMatchDetail(OtherTeamScheduleActivity.this, isOther, 0, areaName, response.match, fakeMode);
            }

            @Override
            public void onFailure(String errorInfo, long errorCode) {
                hideLoading();
                // A failure shows the server's error text.
                ToastUtils.showToast(errorInfo);
            }
        });
    }

    /**
     * Reads teamid (default -1) and areaname from the intent, resets the lists, wires the adapter
     * listeners, then starts the first load.
     */
    public void initData() {
        teamId = getIntent().getLongExtra("teamid", -1);
        areaName = getIntent().getStringExtra("areaname");
        endMatches.clear();
        noEndMatches.clear();
        matchAdapter.setMatchClickListener(new TeamReMatchListAdapter.MatchClickListener() {
            @Override
            public void onItemClick(int position, Match match) {
                // Match clicks always open as another team's match.
                onMatchClicked(match, true, areaName);
            }
        });

        matchAdapter.setEventClickListener(new TeamReMatchListAdapter.EventClickListener() {
            @Override
            public void onItemClick(int position, Match match) {
                // The adapter's event listener opens the training detail with team role 0.
                ActivityNavigator.getInstance().openTrainDetail(OtherTeamScheduleActivity.this, match, teamId, 0, areaName, fakeMode, true);
            }
        });

        matchAdapter.setEndMatchClickListener(new TeamReMatchListAdapter.EndMatchClickListener() {
            @Override
            public void onItemClick(int position, Match match) {
                // The end match listener opens the event detail, also with team role 0.
                ActivityNavigator.getInstance().openEventDetail(OtherTeamScheduleActivity.this, match, teamId, 0, areaName, true);
            }
        });

        loadNewMatches(teamId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        BusHelper.instance.register(this);
        // Binding must come before setupScreen, which uses the bound views.
        ButterKnife.bind(this);

        setupScreen();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregisterAll(this);
    }
}
