/*
 * Shows the assist ranking that arrives in the fragment's arguments as CompetitionStartingData,
 * without any request of its own. A list of more than ten entries first shows ten rows. The
 * load-more callback raises count to the full size, refreshes the adapter and passes true to the
 * list's isNotData, so one load-more shows everything.
 */
package com.rennorex.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.base.BaseFragment;
import com.rennorex.entity.CompetitionStartingData;
import com.rennorex.entity.StartingData;
import com.rennorex.footapp.R;
import com.rennorex.view.LoadMoreListView;

import java.util.List;

public class FragmentAssists extends BaseFragment {
    private LoadMoreListView lv_assists;
    private AssistsAdapter assistsAdapter;
    private CompetitionStartingData competitionStartingData;
    private List<StartingData.AssistData> assistData;
    /**
     * Row cap for lists longer than ten; it is only ever raised, by the load-more callback.
     */
    private int count = 10;

    @Override
    public View initView() {
        // The arguments must hold a CompetitionStartingData under "CompetitionData"; a missing
        // bundle or entry ends view creation with an exception.
        competitionStartingData = (CompetitionStartingData) getArguments().getSerializable("CompetitionData");
        assistData = competitionStartingData.getData().getAssistData();
        View view = View.inflate(getContext(), R.layout.fragment_assists, null);
        lv_assists = (LoadMoreListView) view.findViewById(R.id.lv_assists);
        lv_assists.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                // A single load-more reveals every remaining row.
                count = assistData.size();
                assistsAdapter.notifyDataSetChanged();
                lv_assists.isNotData(true);
            }
        });
        // The listener reads assistsAdapter only when it fires, so creating the adapter after
        // registering the listener works.
        assistsAdapter = new AssistsAdapter();
        lv_assists.setAdapter(assistsAdapter);
        return view;
    }

    class AssistsAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            // For 25 entries this gives 10 until load-more, then 25; for 8 entries it gives 8 and
            // count is ignored; with no list it gives 0.
            return assistData != null ? assistData.size() > 10 ? count : assistData.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyHolder holder;
            // Recycled rows keep their holder in the tag, so findViewById runs only when a row is
            // first inflated.
            if (view == null) {
                view = View.inflate(getContext(), R.layout.item_shooter, null);
                holder = new MyHolder();
                holder.mTv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
                holder.mTv_players = (TextView) view.findViewById(R.id.tv_players);
                holder.mTv_team_name = (TextView) view.findViewById(R.id.tv_team_name);
                holder.mTv_goals = (TextView) view.findViewById(R.id.tv_goals);
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }
            if (assistData != null) {
                StartingData.AssistData assistData_ = assistData.get(i);
                // Rank is the position plus one, so rows keep the order the data came in.
                holder.mTv_ranking.setText(i + 1 + "");
                holder.mTv_players.setText(assistData_.getName());
                holder.mTv_team_name.setText(assistData_.getTeamname());
                // Assist counts go into the item_shooter layout's goals column.
                holder.mTv_goals.setText(assistData_.getAssists() + "");
            }
            return view;
        }
    }

    class MyHolder {
        public TextView mTv_ranking;
        public TextView mTv_players;
        public TextView mTv_team_name;
        public TextView mTv_goals;
    }
}
