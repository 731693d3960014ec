/*
 * Shows a cup's top-scorer list in a pull-to-refresh RecyclerView. onCreate registers on the bus
 * and reads the cup id from the arguments. onReady starts the spinner and, through the refresh
 * listener, a background thread that waits 500 ms and then messages the handler, which sends the
 * scorer request for that id. The response toggles the empty placeholder and the divider, fills
 * the adapter and stops the spinner; scorer data posted on the bus is shown the same way.
 */
package com.rennorex.footapp.competition.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.competition.adapter.CupPlayerAdapter;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.competition.bean.CupPlayer;
import com.rennorex.footapp.competition.bean.PlayerData;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;

import java.util.ArrayList;

/**
 * 赛事详情射手榜Fragment
 */

public class CompetitionShooterFragment extends BaseFragment {

    public SwipeRefreshLayout swipeRefreshLayout;
    public CupPlayerAdapter cupPlayerAdapter;
    public LinearLayout noScheduleLayout;
    public View lineView;
    /**
     * Set once in onCreate from the passed Competition and turned into a string for each request.
     */
    public int cupId;

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_competition_shooter, null);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.c009F5C);
        lineView = view.findViewById(R.id.view_line);
        noScheduleLayout = (LinearLayout) view.findViewById(R.id.ll_not_shooter);
        RecyclerView rvShooter = (RecyclerView) view.findViewById(R.id.rv_shooter);
        rvShooter.setLayoutManager(new MyLinearLayoutManager(getContext()));
        cupPlayerAdapter = new CupPlayerAdapter(getContext());
        // "S" is the stat type handed to the shared player adapter for this list.
        cupPlayerAdapter.setStatType("S");
        rvShooter.setAdapter(cupPlayerAdapter);
        // The same listener object serves pull gestures and the first load in onReady, so both go
        // through the 500 ms delay.
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        return view;
    }

    /**
     * Receives scorer data from the bus while this fragment is registered (onCreate to onDestroy).
     * An empty result shows the placeholder and clears the adapter's previous rows.
     */
    @Subscribe
    public void getCupPlayerData(CupPlayer.CupPlayerData cupPlayerData) {
        // A null list and an empty list are treated alike here.
        if (cupPlayerData.getScorerData() == null || cupPlayerData.getScorerData().size() == 0) {
            cupPlayerAdapter.setPlayers(new ArrayList<PlayerData>());
            noScheduleLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        }else{
            noScheduleLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
            cupPlayerAdapter.setPlayers(cupPlayerData.getScorerData());
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        // View.post queues the spinner start on the UI thread, while the request chain starts at
        // once below; either request callback stops the spinner again.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        refreshListener.onRefresh();
    }

    /**
     * 下拉刷新接口
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Each refresh starts a new thread, so two quick refreshes give two delayed messages
            // and two requests.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // 延迟后通知主线程加载数据
                        Thread.sleep(500);
                        // The message goes to the handler below, so the request is sent from the
                        // handler's thread rather than this worker thread; its what value of 0 is
                        // not read.
                        handler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    };

    /**
     * Bound to the looper of the thread that constructs the fragment; any message it receives
     * triggers one scorer request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // cupId + "" turns the int id into the string the request takes, e.g. 42 becomes "42".
            requestCupPlayerData(cupId + "");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusHelper.instance.register(this);
        //获取传入的赛事ID
        initCupId();
    }

    private void initCupId() {
        Bundle bundle = getArguments();
        // The arguments must hold a Competition under "competition" before onCreate runs; its cup
        // id is read only here.
        Competition competition = (Competition) bundle.getSerializable("competition");
        cupId = competition.getCupid();
    }

    private void requestCupPlayerData(String cupId) {
        CompetitionHttpManager.getHttpManager().getCupPlayerData(cupId, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                CupPlayer cupPlayer = (CupPlayer) response;
                CupPlayer.CupPlayerData cupPlayerData = cupPlayer.data;
                // A null and an empty scorer list both show the placeholder and hide the divider.
                if (cupPlayerData.getScorerData() == null || cupPlayerData.getScorerData().size() == 0) {
                    noScheduleLayout.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.GONE);
                }else{
                    noScheduleLayout.setVisibility(View.GONE);
                    lineView.setVisibility(View.VISIBLE);
                }
                // The adapter is updated even when the list is null or empty.
                cupPlayerAdapter.setPlayers(cupPlayerData.getScorerData());
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String error, long errorCode) {
                // On error only the spinner stops; the list and placeholder keep their earlier
                // state.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so bus events stop reaching this fragment.
        BusHelper.instance.unregister(this);
    }
}
