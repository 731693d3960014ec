/*
 * Lists competitions in a pull-to-refresh list and opens one on tap. A tab change requests a
 * location, stores its zone code and loads a first page; pulling down reloads the first page, and
 * pulling up asks for the next page with the last item's creation time and the index from the
 * previous response. loadCompetitions parses the reply and either replaces or extends the shared
 * competitions list, depending on isLoadMore as it stands when the reply arrives. The header also
 * shows a message count or red dot, and bus events reload the list or that count.
 */
package com.rennorex.footapp.competition.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.competition.dialog.InviteCodeDialog;
import com.rennorex.footapp.event.ReplyEvent;
import com.rennorex.footapp.event.ScoreEvent;
import com.rennorex.footapp.base.controller.ControllerFactory;
import com.rennorex.footapp.base.controller.TeamController;
import com.rennorex.footapp.base.fragment.MainBaseFragment;
import com.rennorex.footapp.competition.adapter.CompetitionListAdapter;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.competition.bean.CompetitionList;
import com.rennorex.footapp.competition.bean.CompetitionListData;
import com.rennorex.footapp.mine.bean.MessageCount;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.util.common.KeyboardUtil;
import com.rennorex.footapp.util.common.JsonUtils;
import com.rennorex.footapp.util.common.LogUtil;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.lbs.Location;
import com.rennorex.footapp.util.lbs.LocationCallback;
import com.rennorex.footapp.util.lbs.LocationManager;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshBase;
import com.rennorex.footapp.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 赛事列表
 */
public class NewCompetitionFragment extends MainBaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2 {
    private View rootView;
    private PullToRefreshListView listView;
    public CompetitionListAdapter competitionAdapter;
    /**
     * Empty until a location succeeds; a failed location reuses whatever code was stored last.
     */
    private String zoneCode = "";
    public List<Competition> competitions = new ArrayList<>();
    /**
     * Sent with every request; pull-down sets it back to 20.
     */
    private int pageSize = 20;
    /**
     * Holds data.index from the last successful response and is sent as the zonelvl argument for
     * the next page or a located reload.
     */
    private int pageIndex = 0;
    /**
     * Shared mode flag set before each load and read when the response comes back, by both
     * loadCompetitions and buildCompetitionList; false replaces the list, true appends to it.
     */
    private boolean isLoadMore = false;

    /**
     * Joins the response's lists in a fixed order. On a first page toplist, adminList and joinList
     * come first, then zoneList and pageList; a load-more page adds only zoneList and pageList, so
     * the leading lists appear once at the top. Null or empty lists are skipped, so an all-empty
     * response yields an empty list.
     */
    private List<Competition> buildCompetitionList(CompetitionListData data) {
        List<Competition> competitionList = new ArrayList<>();
        if (!isLoadMore) {
            if (data.toplist != null && data.toplist.size() > 0) {
                competitionList.addAll(data.toplist);
            }
            if (data.adminList != null && data.adminList.size() > 0) {
                competitionList.addAll(data.adminList);
            }
            if (data.joinList != null && data.joinList.size() > 0) {
                competitionList.addAll(data.joinList);
            }
        }
        if (data.zoneList != null && data.zoneList.size() > 0) {
            competitionList.addAll(data.zoneList);
        }
        if (data.pageList != null && data.pageList.size() > 0) {
            competitionList.addAll(data.pageList);
        }
        return competitionList;
    }

    //跳转消息中心相关控件
    public TextView messageCountView;
    public TextView messageRedPointView;
    private RelativeLayout messageLayout;

    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_message:
                // An empty team name opens the login screen instead of the message center.
                if (TextUtils.isEmpty(ControllerFactory.getController(TeamController.class).getTeamName())) {
                    ActivityNavigator.getInstance().openLoginFinishing(getActivity(), 0);
                    break;
                } else {
                    ActivityNavigator.getInstance().openMessage(getActivity());
                }
                break;
        }
    }

    @Override
    protected void showMessageCount(MessageCount.MessageCountData messageCountData) {
        // The number wins over the red dot: count 3 shows "3"; count 0 with the red-point flag
        // shows only the dot; otherwise neither shows.
        int allMessageCount = messageCountData.getAllNoticeCount();
        if (allMessageCount > 0) {
            messageCountView.setVisibility(View.VISIBLE);
            messageRedPointView.setVisibility(View.GONE);
            messageCountView.setText(allMessageCount + "");
        } else if (messageCountData.getAllNoticeShowRedPoint()) {
            messageCountView.setVisibility(View.GONE);
            messageRedPointView.setVisibility(View.VISIBLE);
        } else {
            messageCountView.setVisibility(View.GONE);
            messageRedPointView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        pageSize = 20;
        isLoadMore = false;
        // First page: empty start token and zonelvl 0, regardless of the stored pageIndex.
        loadCompetitions(zoneCode, pageSize, "", 0);
        // The pull indicator closes as soon as the request is sent; the loading dialog covers the
        // wait.
        listView.onRefreshComplete();

    }

    public void initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_competition);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        competitionAdapter = new CompetitionListAdapter(getActivity());
        listView.setAdapter(competitionAdapter);
        //跳转消息中心相关控件
        messageCountView = (TextView) rootView.findViewById(R.id.tv_message_count);
        messageRedPointView = (TextView) rootView.findViewById(R.id.tv_message_red_point);
        messageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_message);
        messageLayout.setOnClickListener(this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String createTime = "";
        // The last loaded item's createtime is the start token for the next page; with nothing
        // loaded the token stays empty.
        if (competitions != null && competitions.size() > 0) {
            Competition competition = competitions.get(competitions.size() - 1);
            createTime = competition.getCreatetime();
        }
        isLoadMore = true;
        // pageIndex, as returned by the previous response, goes in the zonelvl slot.
        loadCompetitions(zoneCode, pageSize, createTime, pageIndex);
        listView.onRefreshComplete();
    }

    @Override
    protected View createContentView() {
        rootView = View.inflate(getActivity(), R.layout.tab_fragment_competition, null);
        initViews();
        return rootView;
    }

    public void locateAndLoad() {
        LocationManager.getInstance().getClient().requestLocation(new LocationCallback() {
            @Override
            public void onLocationResult(Location loc) {
                // A location result always starts a replacing load, never an append.
                isLoadMore = false;
                //定位成功
                if (loc.isLocated()) {
                    zoneCode = loc.getZoneCode();
                    // Located: the new zone code is stored and sent with the stored pageIndex.
                    loadCompetitions(zoneCode, pageSize, "", pageIndex);
                }
                //定位失败
                else {
                    // Not located: the previous zone code, empty on the first run, is sent with
                    // zonelvl 1.
                    loadCompetitions(zoneCode, pageSize, "", 1);
                }
            }
        });
    }

    @Override
    public void onTabChanged(int position) {
        super.onTabChanged(position);
        // Every tab change relocates and rebuilds the list from a first page.
        locateAndLoad();
        // The message count is fetched only when the TeamController has a team name.
        if (!TextUtils.isEmpty(ControllerFactory.getController(TeamController.class).getTeamName())) {
            loadMessageCount();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        //点击邀请码位置
        if (position == 2) {
            final InviteCodeDialog dialog = new InviteCodeDialog(getActivity(), R.style.MyDialog);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The keyboard is hidden 200 ms after the dialog closes, on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtil.hideKeyboard(getActivity());
                        }
                    }, 200);
                }
            });
            return;
        }

        // Rows after the invite-code row sit one place ahead of their item, e.g. row 3 reads
        // competitions.get(2), while rows 0 and 1 map directly.
        position = (position >= 2 ? position - 1 : position);
        Competition competition = competitions.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("eventid", competition.cupid);
        // Status codes 0 to 3 map to string resources; any other value leaves "status" out of the
        // tracked map.
        switch (competition.status) {
            case 2:
                map.put("status", getString(R.string.over));
                break;
            case 1:
                map.put("status", getString(R.string.gaming));
                break;
            case 3:
                map.put("status", getString(R.string.prepare));
                break;
            case 0:
                map.put("status", getString(R.string.entering));
                break;
        }

        // The tracking event, with the competition's cupid as "eventid", is sent before the
        // details screen opens.
        trackEventWithParams(getString(R.string.event_lookcup), "", map);
        ActivityNavigator.getInstance().openCompetitionDetails(getActivity(), competition);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void loadCompetitions(final String zoneCode, int size, final String nextStartToken, final int zonelvl) {
        // The loading view is hidden when the response arrives, on success or failure.
        showLoadingDialog();
        HttpDataManager.getHttpManager().loadCityCompetitionList(zoneCode, size, nextStartToken, zonelvl, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                //加载网络数据
                LogUtil.print("competitionList", "", "competitionList:" + response.toString());
                CompetitionList competitionList = JsonUtils.fromJson(response.toString(), CompetitionList.class);
                if (competitionList != null && competitionList.data != null) {
                    // pageIndex changes only when the parsed response has data; a null parse or
                    // null data leaves the list and index as they were.
                    pageIndex = competitionList.data.index;
                    if (isLoadMore) {
                        competitions.addAll(buildCompetitionList(competitionList.data));
                    } else {
                        // A replacing load clears first, so a pull-down with an empty response
                        // shows an empty list.
                        competitions.clear();
                        competitions.addAll(buildCompetitionList(competitionList.data));
                    }
                    LogUtil.print("competitionList", "", "competitionList:" + competitions.size());
                    // The adapter is handed the same list object each time.
                    competitionAdapter.setCompetitions(competitions);
                }
            }

            @Override
            public void onFailure(String error, long errorCode) {
                hideLoadingDialog();
                // Failures only log; the list keeps its contents.
                LogUtil.print("competitionList", "", "competitionList error:" + errorCode + " " + error);
            }
        });
    }

    @Subscribe
    public void refreshCompetitionList(ReplyEvent replyEvent) {
        isLoadMore = false;
        // A ReplyEvent reloads the first page with the current zone code.
        loadCompetitions(zoneCode, pageSize, "", 0);
    }

    @Subscribe
    public void refreshMessage(ScoreEvent scoreEvent) {
        // A ScoreEvent refreshes only the message count.
        loadMessageCount();
    }
}
