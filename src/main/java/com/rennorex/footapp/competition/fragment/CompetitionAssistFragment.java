/*
 * Shows a cup's assist leaderboard in a list, using CupPlayerAdapter with stat type "A". The cup
 * id is read in onCreate from the Competition passed in the arguments. A refresh, whether pulled
 * or started from onReady, spawns a thread that sleeps 500 ms and then posts a message to a
 * Handler. The Handler's handleMessage calls loadPlayerData, and the response's assist list fills
 * the adapter, switches the empty layout and divider, and stops the spinner. The fragment also
 * subscribes on the event bus to CupPlayerData and renders any posted instance the same way,
 * without touching the spinner.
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
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.competition.adapter.CupPlayerAdapter;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.competition.bean.CupPlayer;
import com.rennorex.footapp.competition.bean.PlayerData;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CompetitionAssistFragment extends BaseFragment {

    public SwipeRefreshLayout refreshLayout;
    public LinearLayout emptyLayout;
    public View divider;

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_competition_assist, null);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.c009F5C);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_not_assist);
        divider = view.findViewById(R.id.view_line);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_assist);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        adapter = new CupPlayerAdapter(getContext());
        // The stat type is set before the adapter is attached, so the first bind already uses it.
        adapter.setStatType("A");
        recyclerView.setAdapter(adapter);
        // Swipes go to refreshListener, which defers the load through the thread-and-Handler path
        // below.
        refreshLayout.setOnRefreshListener(refreshListener);
        return view;
    }

    /**
     * Created with the looper of the thread that constructs the fragment, so handleMessage, and
     * with it the request, runs there rather than on the sleeping thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Turns the int cupId into text for the request; for example, cupId 12 becomes "12".
            loadPlayerData(cupId+"");
        }
    };
    public CupPlayerAdapter adapter;
    public int cupId;

    @Override
    public void onViewClicked(View v) {
    }

    /**
     * Each refresh starts a new thread that waits 500 ms and then sends message 0. If the sleep is
     * interrupted, no message is sent, so no request runs and the spinner stays on.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(500);
                        handler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    };

    @Override
    public void onReady() {
        super.onReady();
            // Posted so the spinner turns on after the current pass; the direct call below starts
            // the delayed load at the same time.
            refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        refreshListener.onRefresh();
    }

    @Subscribe
    public void getCupPlayerData(CupPlayer.CupPlayerData bean){
        // Null or empty data puts a fresh empty list into the adapter, shows the empty layout and
        // hides the divider. Otherwise the list is shown with the divider, and the spinner is left
        // untouched either way.
        List<PlayerData> assistArray = bean.getAssistData();
        if (assistArray == null || assistArray.size() == 0) {
            adapter.setPlayers(new ArrayList<PlayerData>());
            emptyLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
            adapter.setPlayers(assistArray);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here means CupPlayerData can reach getCupPlayerData until onDestroy
        // unregisters the fragment.
        BusHelper.instance.register(this);
        loadCupId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    private void loadCupId(){
        // Expects the arguments to hold a Competition under "competition"; a missing bundle or
        // entry throws here.
        Bundle bundle = getArguments();
        Competition competition = (Competition) bundle.getSerializable("competition");
        this.cupId = competition.getCupid();
    }

    private void loadPlayerData(String cupId) {
        CompetitionHttpManager.getHttpManager().getCupPlayerData(cupId, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object resp) {
                CupPlayer cupPlayer = (CupPlayer)resp;
                CupPlayer.CupPlayerData cupPlayerData = cupPlayer.data;
                // Reads the same assist list and follows the same rules as getCupPlayerData, so a
                // pulled refresh and a bus event render identically.
                List<PlayerData> assistArray = cupPlayerData.getAssistData();
                if (assistArray == null || assistArray.size() == 0) {
                    // An empty list is passed instead of null, so the adapter always receives a
                    // list.
                    adapter.setPlayers(new ArrayList<PlayerData>());
                    emptyLayout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                    adapter.setPlayers(assistArray);
                }
                // The spinner is stopped when the request completes.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String msg, long errorCode) {
                // On error, the previous list and layouts stay as they were.
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
