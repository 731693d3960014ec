/*
 * Shows the home and away lineups of one match in two lists. The Match comes from the BusHelper
 * bus: initMatchEvent passes each team name to its adapter and fetches the lineup. A successful
 * response fills both adapters, while onError leaves the lists as they were. The fragment
 * registers on the bus in createContentView and unregisters in onDestroy.
 */
package com.rennorex.footapp.competition.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.fragment.BaseFragment;
import com.rennorex.footapp.bean.Match;
import com.rennorex.footapp.bus.BusHelper;
import com.rennorex.footapp.competition.adapter.MatchLineUpAdapter;
import com.rennorex.footapp.competition.bean.LineupList;
import com.rennorex.footapp.net.CompetitionHttpManager;

public class CompetitionMatchLineupFragment extends BaseFragment {

    public RecyclerView homeRecyclerView;
    public MatchLineUpAdapter homeAdapter;
    public RecyclerView guestRecyclerView;
    public MatchLineUpAdapter guestAdapter;

    /**
     * The response's home players go to homeAdapter and its away players to guestAdapter.
     */
    private void loadLineup(String matchId) {
        CompetitionHttpManager.getHttpManager().getMatchLineupList(matchId, new CompetitionHttpManager.ResponseCallback() {
            @Override
            public void onSuccess(Object responseData) {
                LineupList.LineupListData data = ((LineupList) responseData).data;

                homeAdapter.setPlayers(data.getHome_player());
                guestAdapter.setPlayers(data.getAway_player());
            }

            @Override
            public void onError(String msg, long code) {

            }
        });
    }

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    protected View createContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_competition_match_lineup, null);
        homeRecyclerView = view.findViewById(R.id.rv_home_lineup);
        // Nested scrolling is turned off on both lists.
        homeRecyclerView.setNestedScrollingEnabled(false);
        homeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        homeAdapter = new MatchLineUpAdapter(getContext());
        homeRecyclerView.setAdapter(homeAdapter);

        guestRecyclerView = view.findViewById(R.id.rv_guest_lineup);
        guestRecyclerView.setNestedScrollingEnabled(false);
        guestRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        guestAdapter = new MatchLineUpAdapter(getContext());
        guestRecyclerView.setAdapter(guestAdapter);

        // Registered once the adapters exist: a match that arrived earlier comes at once from the
        // activity's producer.
        BusHelper.instance.register(this);
        return view;
    }

    @Subscribe
    public void initMatchEvent(Match match) {
        homeAdapter.setTeamName(match.name);
        guestAdapter.setTeamName(match.rivalname);
        loadLineup(match.matchid + "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here, pairing with the registration made in createContentView.
        BusHelper.instance.unregister(this);
    }
}
