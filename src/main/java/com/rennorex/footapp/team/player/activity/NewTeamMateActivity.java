/*
 * Lists the players who newly joined a team in a RecyclerView with pull-to-refresh and an
 * empty-state layout. onCreate registers on the bus and builds the views in setupScreen; initData
 * then reads teamId and isAdmin and starts the first load. loadTeammates has two modes. With
 * isClicked false it fills the list or shows the empty layout and ends the loading indicators.
 * With isClicked true, sent once from onDestroy, it ignores the data and only posts a
 * FeedbackEvent on success. Pull-to-refresh and any ChatEvent received on the bus reload the list.
 */
package com.rennorex.footapp.team.player.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.activity.BaseTitleBarActivity;
import com.rennorex.footapp.base.listener.NoDoubleClickListener;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.bean.NewAndQuitTeammate;
import com.rennorex.footapp.bean.NewAndQuitTeammateInfo;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.event.ChatEvent;
import com.rennorex.footapp.event.FeedbackEvent;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.net.HttpDataManager;
import com.rennorex.footapp.team.player.adapter.NewTeammateOrQuitTeamAdapter;
import com.rennorex.footapp.util.common.ActivityNavigator;

import java.util.List;

/**
 * 新队友
 */

public class NewTeamMateActivity extends BaseTitleBarActivity implements OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    public NewTeammateOrQuitTeamAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout teamLayout;
    private LinearLayout emptyLayout;
    public long teamId;
    public int isAdmin;
    /**
     * Holds the list from the last successful non-clicked load; onItemClick indexes it by adapter
     * position, so it must match what the adapter was given.
     */
    public List<NewAndQuitTeammateInfo> teammates;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_teammate;
    }

    private void initTitleBar() {
        setCenterTitle(R.string.new_player);
        setLeftImageVisibility(View.VISIBLE);
        setLeftClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onNoDoubleClick(View v) {

    }

    @Override
    public void onItemClick(int position) {
        // A status above 0 opens the player detail with the record id, a status of 0 builds a
        // request for the other player's home page, and a negative status does nothing.
        NewAndQuitTeammateInfo teammateInfo = teammates.get(position);
        if(teammateInfo.getPlayerstatus()>0){
            ActivityNavigator.getInstance().openPlayerDetail(this,"" + teammateInfo.getPlayerid(), teammateInfo.getId() + "",true);
        }else if(teammateInfo.getPlayerstatus() == 0){
            OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
            request.playerId = teammateInfo.getPlayerid();
            request.persionnoticeid = teammateInfo.getId();
            request.teamId = teammateInfo.getTeamid();
            // Only reached with status 0, so inviteType is always 0 here.
            request.inviteType = teammateInfo.getPlayerstatus();
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(this,request);
        }
    }


    public void setupScreen() {
        initTitleBar();
        // The loading view stays up until a non-clicked load returns.
        showLoading();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        teamLayout = (LinearLayout) findViewById(R.id.ll_teammate_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_not_new_teammate);
        RecyclerView recycleView = (RecyclerView) findViewById(R.id.rv_new_teammate);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewTeammateOrQuitTeamAdapter(this);
        adapter.setOnItemClickListener(this);
        recycleView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

    }
    public void initData() {
        // teamId falls back to -1, which is then sent as the string "-1".
        teamId = getIntent().getLongExtra("teamId", -1);
        isAdmin = getIntent().getIntExtra("isAdmin", -1);
        loadTeammates(teamId, false);
    }
    private void loadTeammates(long teamId,final boolean isClicked) {
        // The "join" argument asks for the newly joined list, and isClicked is passed on to the
        // request as well as deciding what the callback does.
        HttpDataManager.getHttpManager().getNewOrQuitTeamPlayerList(String.valueOf(teamId), "join",isClicked, new HttpDataManager.DataCallback() {
            @Override
            public void onSuccess(Object o) {
                if(!isClicked) {
                    NewAndQuitTeammate newTeammate = (NewAndQuitTeammate) o;
                    teammates = newTeammate.data.getJoinTeamPlayerList();
                    // In the empty case the adapter keeps its old rows, but their layout is
                    // hidden.
                    if (teammates == null || teammates.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        teamLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        teamLayout.setVisibility(View.VISIBLE);
                        adapter.setTeammates(teammates);
                    }
                    hideLoading();
                    refreshLayout.setRefreshing(false);
                }else{
                    // A clicked load touches no views; it only tells other bus subscribers that
                    // the request succeeded.
                    BusHelper.instance.postEvent(new FeedbackEvent());
                }
            }

            @Override
            public void onFailure(String s, long l) {
                // Clicked-mode failures are silent, and a null message shows no toast.
                if(!isClicked) {
                    hideLoading();
                    refreshLayout.setRefreshing(false);
                    if (s != null) {
                        Toast.makeText(NewTeamMateActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        setupScreen();
        // Must run after setupScreen, because the load callback uses the adapter and
        // layouts created there.
        initData();
    }

    @Override
    public void onRefresh() {
        loadTeammates(teamId, false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fires the clicked-mode request while the activity is being destroyed, so its callback
        // must not use this activity's views.
        loadTeammates(teamId, true);
        BusHelper.instance.unregisterAll(this);
    }
    @Subscribe
    public void refreshList(ChatEvent event) {
        loadTeammates(teamId, false);
    }
}
