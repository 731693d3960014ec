/*
 * Shows another team's match schedule as two lists, finished and unfinished, loaded page by page
 * from the server. initData reads the team id and area name from the intent, wires the adapter's
 * click, action and long-click callbacks to navigation, then calls loadNewMatches for the first
 * batch. Both loaders end in displayMatches, which appends the results to the two member lists,
 * sorts the unfinished one, hands both lists to the adapter and switches between the list and the
 * empty layout. Method a clears both lists and reloads from the start. Method b uses the start
 * time of the last loaded match as the cursor for loadMatches, whose page is split by status in
 * handleMatches. hasUnfinishedMatches is shared state: each loader sets it before displayMatches,
 * and it decides whether the unfinished results are merged at all.
 */
package com.rennorex.footapp.team.other;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseAppCompatActivity;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchListResponse;
import com.rennorex.footapp.bean.NewMatchListResponse;
import com.rennorex.footapp.core.ActivityRegistry;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.adapter.MatchListAdapter;
import com.rennorex.footapp.team.match.matchdetail.bean.MatchInfoResponse;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.Navigator;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 其他球队的赛程界面
 */
public class OtherTeamScheduleActivity extends BaseAppCompatActivity implements PullToRefreshBase.d {
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.team_schedule_list)
    PullToRefreshListView teamScheduleList;
    @BindView(R.id.no_schedule_layout)
    LinearLayout noScheduleLayout;

    /**
     * Sent as the page argument of each time-based matchList request in loadMatches.
     */
    private int page = 2;

    private MatchListAdapter scheduleAdapter;
    /**
     * Accumulates across requests, and the adapter is given this same list object; only initData
     * and a empty it.
     */
    private List<Match> finishedMatches = new ArrayList<>();
    private List<Match> unfinishedMatches = new ArrayList<>();

    private long teamId;
    /**
     * Start time of the last loaded match, set in b and sent as the date cursor of loadMatches.
     */
    private String lastStartTime;
    private String areaName;
    /**
     * displayMatches merges the unfinished matches only while this is true, then resets it;
     * loadNewMatches sets it from noEndMatchs, and handleMatches sets it when a page holds any
     * match that has not ended.
     */
    private boolean hasUnfinishedMatches = false;

    /** 每页显示的比赛数量 */
    private int pageSize = 10;
    /**
     * Set in b; loadMatches shows the all-loaded toast for an empty page only when this is true.
     */
    private boolean loadingMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseCustomLayout(true);
        super.onCreate(savedInstanceState);
        ActivityRegistry.EventBusHelper.register(this);
        // Must run before initViews, which calls a method on teamScheduleList.
        ButterKnife.bind(this);
        initViews();
        initData();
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
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityRegistry.EventBusHelper.unregister(this);
    }

    public void initViews() {
        //初始化下拉刷新控件
        teamScheduleList.setOnRefreshListener(this);
        setClickListeners(
                findViewById(R.id.left_title_layout)
        );
    }

    public void initData() {
        // A missing extra gives -1, which is then sent to the server as the string "-1".
        teamId = getIntent().getLongExtra("teamid", -1);
        areaName = getIntent().getStringExtra("areaname");
        finishedMatches.clear();
        unfinishedMatches.clear();
        scheduleAdapter = new MatchListAdapter(this);
        scheduleAdapter.setOtherTeam(true);
        teamScheduleList.setAdapter(scheduleAdapter);
        //设置比赛条目点击事件
        scheduleAdapter.setOnMatchClickListener(new MatchListAdapter.MatchClickListener() {
            @Override
            public void onMatchClick(Match match) {
                // The area name is passed into openMatch's teamName parameter.
                openMatch(match, true, areaName);
            }
        });
        scheduleAdapter.setOnMatchActionListener(new MatchListAdapter.MatchActionListener() {
            @Override
            public void onMatchAction(Match match) {
                Navigator.getInstance().toMatchAction(OtherTeamScheduleActivity.this,match, teamId,0, areaName,true);
            }
        });
        scheduleAdapter.setOnMatchLongClickListener(new MatchListAdapter.MatchLongClickListener() {
            @Override
            public void onMatchLongClick(Match match) {
                Navigator.getInstance().toMatch(OtherTeamScheduleActivity.this,match, teamId,0,areaName,true);
            }
        });
        // The first request carries no date cursor; later pages go through b and loadMatches.
        loadNewMatches(teamId);
    }

    /**
     * 下拉刷新显示最新数据,没有则显示暂无赛程提示
     */
    public void loadNewMatches(long teamId) {
        showLoading();
        HttpDataManager.getHttpManager().matchNewList(String.valueOf(teamId), -1, "", "", new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                NewMatchListResponse newMatchListResponse = JsonUtils.fromJson(response.toString(),NewMatchListResponse.class);
                // Only a non-null, non-empty noEndMatchs list sets the flag, so a null or empty
                // one leaves the unfinished branch of displayMatches skipped.
                if (newMatchListResponse.noEndMatchs != null && newMatchListResponse.noEndMatchs.size() > 0) {
                    hasUnfinishedMatches = true;
                } else {
                    hasUnfinishedMatches = false;
                }
                displayMatches(newMatchListResponse.endMatchs, newMatchListResponse.noEndMatchs);
            }

            @Override
            public void onFailure(String cause, long statusCode) {
                // On failure the lists and the empty layout stay as they were; only the loading
                // indicator is hidden.
                teamScheduleList.f();
                hideLoading();
            }
        });

    }

    /**
     * 显示数据
     * @param finishedMatches 已结束的比赛
     * @param unfinishedMatches 未结束的比赛
     */
    private void displayMatches(List<Match> finishedMatches, List<Match> unfinishedMatches) {
        //获取数据成功后，将数据显示在界面上
        if (unfinishedMatches != null && unfinishedMatches.size() > 0 && hasUnfinishedMatches) {
            teamScheduleList.f();
            // Appended rather than replaced, so after several pages the sort below orders every
            // unfinished match collected so far.
            for (Match match : unfinishedMatches) {
                this.unfinishedMatches.add(match);
            }
            // Two matches that both have matchstatus 1, or both another matchstatus, are ordered
            // by starttime compared as strings. Otherwise a match with matchstatus 1 comes
            // first. Elements are cast to Match, so the list must hold only Match.
            Collections.sort(this.unfinishedMatches, new Comparator() {
                //按比赛状态和开始时间排序
                public int compareMatches(Match match1, Match match2) {
                    // The starting value 1 is what is returned when only match2 has matchstatus 1,
                    // e.g. matchstatus 3 against 1 returns 1 and puts the status-1 match first
                    // whatever its start time.
                    int rs = 1;
                    if ((match1.matchstatus == 1) == (match2.matchstatus == 1)) {
                        rs = match1.starttime.compareTo(match2.starttime);
                    } else if (match1.matchstatus == 1) {
                        rs = -1;
                    }
                    return rs;
                }

                @Override
                public int compare(Object rnp1, Object rnp2) {
                    Match m1 = (Match) rnp1;
                    Match m2 = (Match) rnp2;
                    return compareMatches(m1, m2);
                }
            });
            // The adapter receives the whole accumulated list, not only this batch.
            scheduleAdapter.setNoEndMatches(this.unfinishedMatches);
            noScheduleLayout.setVisibility(View.GONE);  //隐藏暂无赛程界面
            teamScheduleList.setVisibility(View.VISIBLE);
            // Reset so that a later call merges unfinished matches only if its loader sets the
            // flag again.
            hasUnfinishedMatches = false;
        }
        if (finishedMatches != null && finishedMatches.size() > 0) {
            teamScheduleList.f();
            noScheduleLayout.setVisibility(View.GONE);
            teamScheduleList.setVisibility(View.VISIBLE);
            // New finished matches go after the existing ones in server order, so the last element
            // is the cursor b reads.
            this.finishedMatches.addAll(finishedMatches);
            scheduleAdapter.setEndMatches(this.finishedMatches);
        }
        // The empty layout appears only when nothing at all has been collected, not just when this
        // batch is empty.
        if (this.finishedMatches.size() <= 0 && this.unfinishedMatches.size() <= 0) {
            teamScheduleList.setVisibility(View.INVISIBLE);
            noScheduleLayout.setVisibility(View.VISIBLE);
        }
        teamScheduleList.f();
        // The success paths of both loaders hide the loading indicator only here.
        hideLoading();
    }

    @Override
    public void a(PullToRefreshBase refreshView) {
        // Clearing first keeps displayMatches, which only appends, from duplicating the rows
        // already shown.
        finishedMatches.clear();
        unfinishedMatches.clear();
        loadNewMatches(teamId);
    }

    @Override
    public void b(PullToRefreshBase refreshView) {
        loadingMore = true;
        // The finished list is preferred as the cursor source; for example, with three finished
        // matches the third one's starttime is sent.
        if (finishedMatches != null && finishedMatches.size() >= 1) {
            lastStartTime = finishedMatches.get(finishedMatches.size() - 1).starttime;
            loadMatches(teamId, lastStartTime);
        } else if (unfinishedMatches != null && unfinishedMatches.size() >= 1) {
            lastStartTime = unfinishedMatches.get(unfinishedMatches.size() - 1).starttime;
            loadMatches(teamId, lastStartTime);
        } else {
            // With both lists empty there is no cursor, so no request is made.
            teamScheduleList.f();
        }
    }

    /**
     * 根据时间进行分页加载比赛
     */
    public void loadMatches(long teamId, String dateStr) {
        showLoading();
        HttpDataManager.getHttpManager().matchList(String.valueOf(teamId), page, dateStr, pageSize, -1, "", "", new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                MatchListResponse matchListResponse = JsonUtils.fromJson(response.toString(),MatchListResponse.class);
                // The toast only reports the end; the empty page still goes through handleMatches
                // so the loading indicator is hidden.
                if (matchListResponse.data.size() <= 0 && loadingMore) {
                    ToastUtils.showToast(R.string.all_data_load);
                }
                handleMatches(matchListResponse.data);
                teamScheduleList.f();
            }

            @Override
            public void onFailure(String cause, long statusCode) {
                teamScheduleList.f();
                hideLoading();
            }
        });
    }

    public void openMatch(Match match, boolean isOtherPage, String teamName) {
        openMatchInfo(match, isOtherPage, teamName);
    }

    public void handleMatches(List<Match> matches) {
        List<Match> hasEndMatches = new ArrayList<>();
        List<Match> noEndMatches = new ArrayList<>();
        for (Match match : matches) {
            // A match counts as ended if either field is 2; e.g. matchstatus 1 with status 2 goes
            // to the finished list.
            if (match.matchstatus == 2 || match.status == 2) {
                hasEndMatches.add(match);
            } else {
                noEndMatches.add(match);
                // Without this, displayMatches would drop the unfinished part of a time-based
                // page.
                hasUnfinishedMatches = true;
            }
        }
        displayMatches(hasEndMatches, noEndMatches);
    }

    /**
     * 从后台获取比赛数据，再跳转至比赛界面
     * @param match 比赛对象
     */
    public void openMatchInfo(final Match match, final boolean isOthers, final String areaName) {
        showLoading();
        // The match id is sent as a string, and the screen opens only after its details arrive.
        HttpDataManager.getHttpManager().matchInfo(match.matchid + "", new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                // Hidden before navigating so the indicator does not remain on this screen.
                hideLoading();
                MatchInfoResponse matchInfoResponse = JsonUtils.fromJson(response.toString(),MatchInfoResponse.class);
                Navigator.getInstance().toMatchInfo(OtherTeamScheduleActivity.this,isOthers,0,areaName,matchInfoResponse);
            }

            @Override
            public void onFailure(String cause, long statusCode) {
                hideLoading();
                // On failure the server's cause text is shown and no navigation happens.
                ToastUtils.showToast(cause);
            }
        });
    }
}
