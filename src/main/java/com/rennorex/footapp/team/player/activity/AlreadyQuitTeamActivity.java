/*
 * Lists the players who have left a team, taking the team id from the launching intent, and shows
 * either the list or an empty layout. Every load goes through loadPlayers. With refresh false it
 * fetches the "out" list and updates the views, the swipe spinner and the loading overlay; with
 * refresh true it only posts a FeedbackEvent on success. The activity stays on the event bus from
 * onCreate to onDestroy, so a ChatEvent reloads the list, and tapping a row opens that player's
 * home page.
 */
package com.rennorex.footapp.team.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ChatEvent;
import com.rennorex.footapp.event.FeedbackEvent;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.bean.NewAndQuitTeammate;
import com.rennorex.footapp.bean.NewAndQuitTeammateInfo;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.player.adapter.NewTeammateOrQuitTeamAdapter;
import com.rennorex.footapp.util.common.ActivityNavigator;

import java.util.List;

public class AlreadyQuitTeamActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    private LinearLayout quitLayout, emptyLayout;
    public NewTeammateOrQuitTeamAdapter adapter;
    public long teamId;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_already_quit_team;
    }

    private void loadPlayers(final long teamid, final boolean refresh) {
        HttpDataManager.getHttpManager().getNewOrQuitTeamPlayerList(String.valueOf(teamid), "out", refresh, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object result) {
                // Refresh mode touches no views, because onDestroy uses it after the screen is
                // gone. It only notifies bus subscribers.
                if (!refresh) {
                    NewAndQuitTeammate t = (NewAndQuitTeammate) result;
                    // Stored so onItemClick can map adapter positions back to entries; the adapter
                    // is given this same list.
                    quitPlayers = t.data.getOutTeamPlayerList();
                    // Both null and empty show the empty layout, and the adapter keeps whatever it
                    // held before.
                    if (quitPlayers == null || quitPlayers.size() == 0) {
                        quitLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        quitLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        adapter.setTeammates(quitPlayers);
                    }
                    hideLoading();
                    refreshLayout.setRefreshing(false);
                } else {
                    FeedbackEvent event = new FeedbackEvent();
                    BusHelper.instance.postEvent(event);
                }
            }

            @Override
            public void onFailure(String errorMsg, long errorCode) {
                // In refresh mode a failure is dropped without any message.
                if (!refresh) {
                    hideLoading();
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(AlreadyQuitTeamActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Null until the first successful non-refresh load, and onItemClick indexes it directly.
     */
    public List<NewAndQuitTeammateInfo> quitPlayers;

    private void initTitleBar() {
        setCenterTitle(R.string.already_quit_team);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemClick(int index) {
        NewAndQuitTeammateInfo teammateInfo = quitPlayers.get(index);
        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
        request.playerId = teammateInfo.getPlayerid();
        request.teamId = teammateInfo.getTeamid();
        // The entry's own id goes into persionnoticeid, alongside the player and team ids.
        request.persionnoticeid = teammateInfo.getId();
        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(this, request);
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    public void initView() {
        initTitleBar();
        // The overlay stays up until the first load succeeds or fails.
        showLoading();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_already_quit_team);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewTeammateOrQuitTeamAdapter(this);
        adapter.setOnItemClickListener(this);

        adapter.setManagerMode(true);
        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);

        quitLayout = (LinearLayout) findViewById(R.id.ll_quit_team_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_not_quit_team);
    }

    @Override
    public void onRefresh() {
        loadPlayers(teamId, false);
    }

    public void loadData() {
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing, and that value is then sent as the team id
        // string.
        teamId = intent.getLongExtra("teamId", -1);
        loadPlayers(teamId, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Issued after super.onDestroy and before unregistering. If the request succeeds, its
        // callback only posts a FeedbackEvent.
        loadPlayers(teamId, true);
        BusHelper.instance.unregister(this);
    }

    @Subscribe
    public void refreshList(ChatEvent event) {
        loadPlayers(teamId, false);
    }
}
