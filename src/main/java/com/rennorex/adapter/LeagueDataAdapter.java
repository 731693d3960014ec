/*
 * Defines a RecyclerView adapter for league standings rows. Its holder looks up six text views
 * once, when the row is created, and exposes them as public fields for binding code.
 */
package com.rennorex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.R;

/**
 * 联赛积分适配器
 * 
 */
public class LeagueDataAdapter extends RecyclerView.Adapter<LeagueDataAdapter.LeagueDataHolder> {

    @Override
    public LeagueDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves adding the view to RecyclerView.
        return new LeagueDataHolder(inflater.inflate(R.layout.item_league_data, parent, false));
    }

    @Override
    public void onBindViewHolder(LeagueDataHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class LeagueDataHolder extends RecyclerView.ViewHolder {

        /**
         * There is one field per column text view, each resolved by id in the constructor below.
         */
        public TextView mTv_ranking, mTv_team, mTv_wheel, mTv_winFlatLoad, mTv_goalfumbleClean, mTv_integral;

        public LeagueDataHolder(View itemView) {
            super(itemView);

            mTv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            mTv_team = (TextView) itemView.findViewById(R.id.tv_team);
            mTv_wheel = (TextView) itemView.findViewById(R.id.tv_wheel);
            mTv_winFlatLoad = (TextView) itemView.findViewById(R.id.tv_winFlatLoad);
            mTv_goalfumbleClean = (TextView) itemView.findViewById(R.id.tv_goalfumbleClean);
            mTv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
        }
    }
}
