/*
 * Shows a team's matches in a pull-to-refresh list split into unfinished and ended sections, or a
 * placeholder fragment chosen by role when nothing is loaded. Pull-down clears both accumulated
 * lists and fetches an already split list through loadNewMatchList. Pull-up pages further through
 * loadMatchList, using the last loaded start time as cursor, and handleMatchList splits that flat
 * page by match status. Both paths end in showMatches, which filters, sorts and appends into the
 * fields and hands them to the adapter. The fragment registers on the event bus when its view is
 * built and clears and reloads on each match update event.
 */
package com.rennorex.footapp.team.match.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rennorex.footapp.R;
import com.rennorex.footapp.core.ActivityRegistry;
import com.rennorex.footapp.event.MatchUpdateEvent;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.base.fragment.FragmentSwitcher;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bean.MatchListResponse;
import com.rennorex.footapp.bean.NewMatchListResponse;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.adapter.MatchListAdapter;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TeamFragmentMatch extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Page size sent with each paged request in loadMatchList; loadNewMatchList does not send it.
     */
    private int pageSize = 10;
    /**
     * Paging cursor: the start time of the last loaded match, set in onPullUpToRefresh.
     */
    private String lastStartTime;
    private PullToRefreshListView listView;
    private MatchListAdapter adapter;
    private View contentView;
    /**
     * Forwarded unchanged as the list type argument of the paged request.
     */
    private int listType = 2;
    /**
     * These lists accumulate across pages; showMatches appends to them, and only pull-down or a
     * match update event clears them.
     */
    private List<Match> endMatches = new ArrayList<Match>();
    private List<Match> noEndMatches = new ArrayList<Match>();
    /**
     * Set when a response holds unfinished matches; showMatches merges the unfinished list only
     * while it is true and resets it afterwards.
     */
    private boolean hasNoEndMatches = false;
    private boolean reloading = false;
    private long teamId;
    private int role;
    private FrameLayout emptyContainer;
    /**
     * Filter values forwarded unchanged to both list requests.
     */
    private int statusFilter = -1;
    private String dateFilter = "";
    private String sortFilter = "";
    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing first makes the fresh result replace, not extend, what showMatches had
        // accumulated.
        endMatches.clear();
        noEndMatches.clear();
        loadNewMatchList(teamId);
    }

    /**上拉加载更多
     *
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The cursor prefers the ended list: with 10 ended matches loaded, the 10th one's
        // starttime is sent; the unfinished list supplies it only when no ended match is loaded.
        if(null != endMatches && endMatches.size() >= 1) {
            lastStartTime = endMatches.get(endMatches.size() - 1).starttime;
            loadMatchList(teamId, lastStartTime);
        } else if (null != noEndMatches && noEndMatches.size() >= 1) {
            lastStartTime = noEndMatches.get(noEndMatches.size() - 1).starttime;
            loadMatchList(teamId, lastStartTime);
        } else {
            // Nothing is loaded to page from, so only the refresh indicator is stopped.
            listView.onRefreshComplete();
        }
    }

    @Override
    protected View createContentView() {
        // Registered here so onMatchUpdate receives events; onDestroy unregisters.
        ActivityRegistry.bus.register(this);
        contentView = View.inflate(getActivity(), R.layout.tab_fragment_team_match, null);
        initViews();
        return contentView;
    }

    public void initViews() {
        listView = (PullToRefreshListView) contentView.findViewById(R.id.team_match_list);
        listView.setOnRefreshListener(this);
        adapter = new MatchListAdapter(getActivity());
        listView.setAdapter(adapter);
        emptyContainer = (FrameLayout) contentView.findViewById(R.id.container);
        // Returning true consumes every touch on the placeholder container so none reach the list
        // beneath it.
        emptyContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 按是否已结束拆分比赛列表
     *
     * @param matches
     */
    public void handleMatchList(List<Match> matches) {
        List<Match> endList = new ArrayList<>();
        List<Match> noEndList = new ArrayList<>();

        // matchstatus 2 counts as ended and any other value as unfinished; the flag lets
        // showMatches merge the unfinished part.
        for (Match m : matches) {
            if (m.matchstatus != 2) {
                noEndList.add(m);
                hasNoEndMatches = true;
            } else {
                endList.add(m);
            }
        }
        showMatches(endList, noEndList);
    }

    /**
     * 展示比赛列表，无比赛时显示空页面
     *
     * @param endMatches
     * @param noEndMatches
     */
    private void showMatches(List<Match> endMatches, List<Match> noEndMatches) {
        //如果noend存在 且存在未结束的比赛
        if (null != noEndMatches && noEndMatches.size() > 0 && hasNoEndMatches) {
            listView.onRefreshComplete();
            // Only matches whose joinstatus is not -1 are kept, appended to the accumulated field
            // list.
            for (Match match : noEndMatches) {
                if (match.joinstatus != -1) {
                    this.noEndMatches.add(match);
                }
            }
            //进行排序
            Collections.sort(this.noEndMatches, new Comparator<Match>() {
                @Override
                public int compare(Match lhs, Match rhs) {
                    // Pairs with both matchstatus 0, both status 0 or both matchstatus 1 compare
                    // starttime as strings; otherwise matchstatus 1 sorts first, e.g. lhs 1 and
                    // rhs 0 gives -1, and any other pair counts as equal.
                    if (lhs.matchstatus == 0 && rhs.matchstatus == 0 || lhs.status == 0 && rhs.status == 0) {
                        return lhs.starttime.compareTo(rhs.starttime);
                    } else if (lhs.matchstatus == 1 && rhs.matchstatus == 1) {
                        return lhs.starttime.compareTo(rhs.starttime);
                    } else if (lhs.matchstatus == 1) {
                        return -1;
                    } else if (rhs.matchstatus == 1) {
                        return 1;
                    }
                    return 0;
                }
            });
            // The adapter receives the unfinished list only while reloading is false.
            if (!reloading) {
                adapter.setNoEndMatches(this.noEndMatches);
            }
            emptyContainer.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Reset so the flag holds only for the response that set it.
            hasNoEndMatches = false;
        }
        if (null != endMatches && endMatches.size() > 0) {
            listView.onRefreshComplete();
            emptyContainer.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Each page's ended matches are appended, so the adapter gets the whole accumulated
            // list, not just this page.
            this.endMatches.addAll(endMatches);
            adapter.setEndMatches(this.endMatches);
        }
        if (!reloading) {
            listView.onRefreshComplete();
            emptyContainer.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // This checks the accumulated fields, not the arguments, so the placeholder appears only
        // when nothing at all is loaded; role 1 gets MatchEmptyAdminFragment, any other role
        // MatchEmptyFragment.
        if (this.endMatches.size() <= 0 && this.noEndMatches.size() <= 0) {
            listView.setVisibility(View.INVISIBLE);
            if (role == 1) {
                emptyContainer.setVisibility(View.VISIBLE);
                //展示
                FragmentSwitcher.from(this).beginTransaction().replace(R.id.container, MatchEmptyAdminFragment.class).commit();
            } else {
                //跳转至空页面
                emptyContainer.setVisibility(View.VISIBLE);
                FragmentSwitcher.from(this).beginTransaction().replace(R.id.container, MatchEmptyFragment.class).commit();
            }
        }
        // Reached on every successful response, closing the loading shown when the request began.
        hideLoading();
    }

    public void loadMatchList(long teamId, String startTime) {
        showLoading();
        HttpDataManager.getHttpManager().matchList(String.valueOf(teamId), listType, startTime, pageSize, statusFilter, dateFilter,sortFilter, new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object body) {
                // The paged response is one flat list, which handleMatchList splits by status
                // before showing.
                MatchListResponse response = JsonUtils.fromJson(body.toString(), MatchListResponse.class);
                handleMatchList(response.data);
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(String statusMsg, long statusCode) {
                // showMatches does not run on failure, so the refresh indicator and loading are
                // closed here.
                listView.onRefreshComplete();
                hideLoading();
            }
        });
    }

    public void loadNewMatchList(long teamId) {
        showLoading();
        HttpDataManager.getHttpManager().matchNewList(String.valueOf(teamId), statusFilter, dateFilter,sortFilter,  new HttpDataManager.HttpCallback() {
            @Override
            public void onSuccess(Object body) {
                NewMatchListResponse response = JsonUtils.fromJson(body.toString(), NewMatchListResponse.class);
                // The flag follows this response alone: true only when it carries unfinished
                // matches, which lets showMatches merge them.
                if (null != response.noEndMatchs && response.noEndMatchs.size() > 0) {
                    hasNoEndMatches = true;
                } else {
                    hasNoEndMatches = false;
                }
                showMatches(response.endMatchs, response.noEndMatchs);
            }

            @Override
            public void onFailure(String statusMsg, long statusCode) {
                listView.onRefreshComplete();
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in createContentView so no event reaches a destroyed
        // fragment.
        ActivityRegistry.bus.unregister(this);
    }

    @Subscribe
    public void onMatchUpdate(MatchUpdateEvent event) {
        endMatches.clear();
        noEndMatches.clear();
        // Both lists are cleared and handed empty to the adapter before reloading; all of this is
        // skipped when no adapter exists yet.
        if (null != adapter) {
            adapter.setNoEndMatches(this.noEndMatches);
            adapter.setEndMatches(this.endMatches);
            if (0 != event.matchId) {
                loadNewMatchList(teamId);
            } else {
                loadNewMatchList(teamId);
            }
        }
    }
}
