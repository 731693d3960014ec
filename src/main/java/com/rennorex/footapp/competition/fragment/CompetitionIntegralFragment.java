/*
 * Shows a competition's standings in a pull-to-refresh list. createContentView calls initViews,
 * which installs the shared IntegralAdapter, and then loadArguments, which reads the cup id and
 * Competition and starts the first load. loadIntegral fetches the data through
 * CompetitionHttpManager. When the type is "L" it installs a new league adapter; for any other
 * type it fills the shared adapter in place. Each load then toggles the empty layout and stops the
 * spinner. onReady shows the spinner and starts a second load through refreshHandler.
 */
package com.rennorex.footapp.competition.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.competition.adapter.IntegralAdapter;
import com.rennorex.footapp.competition.adapter.LeagueIntegralAdapter;
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.competition.bean.CompetitionIntegral;
import com.rennorex.footapp.net.CompetitionHttpManager;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;

public class CompetitionIntegralFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public SwipeRefreshLayout refreshLayout;

    public String cupid;
    public IntegralAdapter integralAdapter;
    public String competitionType;
    public String competitionName;

    /**
     * Pull-to-refresh entry point, also reached through refreshHandler. It reloads only when cupid
     * is non-empty, so a missing argument just leaves the list as it is.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (!TextUtils.isEmpty(cupid)) {
                loadIntegral(cupid);
            }
        }
    };

    /**
     * Created when the fragment is constructed, so it delivers on that thread's looper. The
     * message sent from onReady's background thread therefore runs onRefresh, and so loadIntegral,
     * on that thread.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshListener.onRefresh();
        }
    };

    /**
     * Expects the arguments to hold a "cupid" string and a serializable "competition". It must run
     * after initViews, because loadIntegral's callbacks use refreshLayout, emptyLayout and
     * integralAdapter.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        cupid = arguments.getString("cupid");
        Competition competition = (Competition) arguments.getSerializable("competition");
        competitionName = competition.getName();
        competitionType = competition.getType();
        loadIntegral(cupid);
    }

    private void loadIntegral(final String cupId) {
        CompetitionHttpManager.getHttpManager().getIntegralList(cupId, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object responseData) {
                CompetitionIntegral.CompetitionIntegralData data = ((CompetitionIntegral) responseData).data;

                // Each successful league response builds a new LeagueIntegralAdapter. It replaces
                // whatever adapter the list held, including the one set in initViews, so repeated
                // refreshes swap adapters.
                if (competitionType.equals("L")) {
                    LeagueIntegralAdapter leagueIntegralAdapter = new LeagueIntegralAdapter(getContext());
                    leagueIntegralAdapter.setRanks(data.getTeam_rank());
                    leagueIntegralAdapter.setChampions(data.getChampion());
                    leagueIntegralAdapter.setCompetitionName(competitionName);
                    leagueIntegralAdapter.setCupId(cupId);
                    recyclerView.setAdapter(leagueIntegralAdapter);

                    // For league data only ranks and champions decide emptiness; the match list is
                    // not consulted here.
                    if (data.getTeam_rank().size() == 0 && data.getChampion().size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    integralAdapter.setChampions(data.getChampion());
                    integralAdapter.setMatches(data.getMatch_list());
                    integralAdapter.setTeamRanks(data.getTeam_rank());
                    integralAdapter.setCompetitionName(competitionName);
                    integralAdapter.setCupId(cupId);

                    // All three lists must be empty before the empty layout shows. For example, no
                    // ranks and no champions but one match still hides it.
                    if (data.getTeam_rank().size() == 0 && data.getChampion().size() == 0 && data.getMatch_list().size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String msg, long code) {
                // The toast is skipped when the fragment is detached (getContext() is null) or the
                // message is empty, but the spinner stops in every case.
                refreshLayout.setRefreshing(false);
                if (getContext() != null && !TextUtils.isEmpty(msg)) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.c009F5C);
        emptyLayout = rootView.findViewById(R.id.ll_not_integral);
        recyclerView = rootView.findViewById(R.id.rv_integral);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Installed before any data arrives so non-league competitions already have the adapter
        // that loadIntegral later fills.
        integralAdapter = new IntegralAdapter(getContext());
        recyclerView.setAdapter(integralAdapter);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    protected View createContentView() {
        View rootView = View.inflate(getContext(), R.layout.fragment_competition_integral, null);
        initViews(rootView);
        loadArguments();
        return rootView;
    }

    @Override
    public void onReady() {
        // post defers setRefreshing until refreshLayout is laid out. The spinner is then cleared
        // by whichever load finishes, either this one or the one from loadArguments.
        super.onReady();
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);

                new Thread() {
                    @Override
                    public void run() {
                        refreshHandler.sendEmptyMessage(0);
                        super.run();
                    }
                }.start();
            }
        });
    }
}
