/*
 * Shows a cup's foul records in an ExpandableListView backed by CupFoulAdapter, with a title row
 * and two dividers that appear only when there is data. The cup id is read in onCreate from the
 * Competition passed in the arguments. A refresh, whether pulled or started from onReady, runs a
 * thread that sleeps 500 ms and then posts to a Handler, which calls loadPlayerData. The
 * response's foul groups set the visibility of the title, dividers and empty layout, then fill the
 * adapter. The same rendering applies to any CupPlayerData posted on the event bus while the
 * fragment is registered.
 */
package com.rennorex.footapp.competition.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.competition.adapter.CupFoulAdapter;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.competition.bean.CupFoulData;
import com.rennorex.footapp.competition.bean.CupPlayer;
import com.rennorex.footapp.net.CompetitionHttpManager;

import java.util.List;

public class CompetitionFoulFragment extends BaseFragment {

    public SwipeRefreshLayout refreshLayout;
    public View divider1;
    public View divider2;
    public LinearLayout emptyLayout;
    public ExpandableListView foulList;
    public RelativeLayout titleLayout;

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_competition_foul, null);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.c009F5C);
        divider1 = view.findViewById(R.id.view_line_1);
        divider2 = view.findViewById(R.id.view_line_2);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_not_foul);
        foulList = (ExpandableListView) view.findViewById(R.id.elv_foul);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_foul_title);

        foulList.setGroupIndicator(null); //去掉默认带的箭头
        // The adapter is created here although its field is declared further down, so it exists
        // before any bus event or response can use it.
        foulAdapter = new CupFoulAdapter(getContext());
        foulList.setAdapter(foulAdapter);
        // Swipes go through refreshListener, which delays the load by 500 ms before the Handler
        // triggers it.
        refreshLayout.setOnRefreshListener(refreshListener);
        return view;
    }

    public CupFoulAdapter foulAdapter;
    public int cupId;

    @Subscribe
    public void getCupPlayerData(CupPlayer.CupPlayerData bean){
        List<CupFoulData> foulData = bean.getFoulData();
        // When data is null or empty, the empty layout shows and the title row and both dividers
        // hide; otherwise the reverse holds.
        if (foulData == null || foulData.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        }
        // Called in both branches with foulData as received, even when it is null.
        foulAdapter.setGroups(foulData);
    }

    @Override
    public void onViewClicked(View v) {

    }

    /**
     * Bound to the looper of the thread that builds the fragment, so loadPlayerData runs there,
     * not on the thread that slept.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Turns the int cupId into text for the request; for example, 7 becomes "7".
            loadPlayerData(cupId+"");
        }
    };
    /**
     * Each pull starts a new thread that sleeps 500 ms and then sends message 0; an interrupted
     * sleep sends nothing, so no load runs and the spinner is not stopped.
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
        // Posted so the spinner turns on after the current pass, while the direct call below
        // schedules the delayed load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        refreshListener.onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered until onDestroy, so getCupPlayerData can fire during that whole span.
        BusHelper.instance.register(this);
        // Reads cupId now so the Handler has it when a refresh fires; the arguments must contain a
        // Competition.
        loadCupId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHelper.instance.unregister(this);
    }

    private void loadCupId(){
        Bundle bundle = getArguments();
        Competition competition = (Competition) bundle.getSerializable("competition");
        // Stored as an int and converted to text only when a request is made.
        this.cupId = competition.getCupid();
    }

    private void loadPlayerData(String cupId) {
        CompetitionHttpManager.getHttpManager().getCupPlayerData(cupId, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object resp) {
                CupPlayer cupPlayer = (CupPlayer)resp;
                CupPlayer.CupPlayerData cupPlayerData = cupPlayer.data;
                // Uses the same rules as getCupPlayerData, so a pulled refresh and a bus event
                // leave the screen in the same state.
                List<CupFoulData> foulData = cupPlayerData.getFoulData();
                if (foulData == null || foulData.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                    divider2.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.VISIBLE);
                    divider1.setVisibility(View.VISIBLE);
                    divider2.setVisibility(View.VISIBLE);
                }
                foulAdapter.setGroups(foulData);
                // The spinner is stopped on success and on error.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String msg, long errorCode) {
                // On error, the previous groups and visibility stay unchanged.
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
