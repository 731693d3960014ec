/*
 * Shows group-stage standings as a list of groups, each with its own inner list of team rows. The
 * outer adapter binds a group name and then builds a fresh inner adapter for that group's team
 * list on every bind. The group list is handed in through the constructor and read directly by the
 * outer adapter, so it has to be set before the fragment's view is built. Each inner row shows
 * rank, team, matches played, win/draw/loss, goals for and against, points and a logo loaded
 * through Picasso.
 */
package com.rennorex.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.base.BaseFragment;
import com.rennorex.entity.StartingData;
import com.rennorex.footapp.R;
import com.rennorex.util.MyLayoutManager;
import com.rennorex.view.MaskedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FragmentCompetitionGroupData extends BaseFragment {

    private RecyclerView rv_group_data;
    /**
     * Shared by reference with whoever built the fragment; the outer adapter sizes and binds from
     * it directly.
     */
    List<StartingData.Teamdata> list;

    public FragmentCompetitionGroupData() {
        // The no-argument form starts with an empty list, so the fragment shows no groups rather
        // than failing on a null list.
        this(new ArrayList<StartingData.Teamdata>());
    }

    /**
     * The group-list constructor is package-private and is used by the starting-data fragment to
     * pass in the parsed group data.
     */
    FragmentCompetitionGroupData(List<StartingData.Teamdata> list) {
        super();
        this.list = list;
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_group_data,null);
        rv_group_data = (RecyclerView) view.findViewById(R.id.rv_group_data);
        MyLayoutManager manager = new MyLayoutManager(mActivity);
        rv_group_data.setLayoutManager(manager);
        // The adapter holds no copy of the data and reads the outer list field on every call.
        CompetitionGroupDataAdapter adapter = new CompetitionGroupDataAdapter();
        rv_group_data.setAdapter(adapter);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
    }

    public class CompetitionGroupDataHolder extends RecyclerView.ViewHolder{
        public RecyclerView mRv_group_data_list;
        public TextView mTv_group_name;

        public CompetitionGroupDataHolder(View itemView) {
            super(itemView);
            mTv_group_name = (TextView) itemView.findViewById(R.id.tv_group_name);
            mRv_group_data_list = (RecyclerView) itemView.findViewById(R.id.rv_group_data_list);
        }
    }

    public class CompetitionGroupDataAdapter extends RecyclerView.Adapter<CompetitionGroupDataHolder>{

        @Override
        public CompetitionGroupDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_competition_group_data, parent, false);
            return new CompetitionGroupDataHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CompetitionGroupDataHolder holder, int position) {
            holder.mTv_group_name.setText(list.get(position).getGroupname());
            // A new layout manager and a new inner adapter are made each time a group row is
            // bound, so recycled rows never keep a previous group's teams.
            holder.mRv_group_data_list.setLayoutManager(new MyLayoutManager(mActivity));
            CompetitionGroupDataListAdapter adapter = new CompetitionGroupDataListAdapter();
            adapter.setData(list.get(position).getTeamlist());
            holder.mRv_group_data_list.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Caches the views of one team row, plus the row itself for alternating backgrounds.
     */
    public class CompetitionGroupDataListHolder extends RecyclerView.ViewHolder{

        public View item;
        public TextView mTv_ranking;
        public MaskedImageView iv_match_team_logo;
        public TextView mTv_team;
        public TextView mTv_wheel;
        public TextView mTv_winFlatLoad;
        public TextView mTv_goalfumbleClean;
        public TextView mTv_integral;

        public CompetitionGroupDataListHolder(View itemView) {
            super(itemView);
            item = itemView;
            this.iv_match_team_logo = (MaskedImageView) itemView.findViewById(R.id.iv_match_team_logo);
            this.mTv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            this.mTv_team = (TextView) itemView.findViewById(R.id.tv_team);
            this.mTv_wheel = (TextView) itemView.findViewById(R.id.tv_wheel);
            this.mTv_winFlatLoad = (TextView) itemView.findViewById(R.id.tv_winFlatLoad);
            this.mTv_goalfumbleClean = (TextView) itemView.findViewById(R.id.tv_goalfumbleClean);
            this.mTv_integral = (TextView) itemView.findViewById(R.id.tv_integral);

        }
    }

    public class CompetitionGroupDataListAdapter extends RecyclerView.Adapter<CompetitionGroupDataListHolder>{

        private List<StartingData.Teamdata.TeamDetailData> mList = new ArrayList<>();
        /**
         * The Picasso instance is fetched from the fragment's context when the adapter is created,
         * which happens inside onBindViewHolder while the fragment is attached.
         */
        private Picasso picasso = Picasso.with(getContext());

        @Override
        public CompetitionGroupDataListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View itemView = inflater.inflate(R.layout.item_league_data, parent, false);
            return new CompetitionGroupDataListHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CompetitionGroupDataListHolder holder, int position) {
            // Rank is the 1-based position, so the inner list must arrive already sorted by the
            // server.
            StartingData.Teamdata.TeamDetailData data = mList.get(position);
            holder.mTv_ranking.setText(""+(position+1));
            holder.mTv_team.setText(data.getTeamname());
            holder.mTv_wheel.setText(""+data.getEndmatchcount());
            // Shown as win/draw/loss; for example, 3 wins, 1 draw and 2 losses shows "3/1/2".
            holder.mTv_winFlatLoad.setText(data.getWin()+"/"+data.getDraw()+"/"+data.getFail());
            // Goals scored and goals conceded are shown as a pair; for example, 5 scored and 3
            // conceded shows "5/3".
            holder.mTv_goalfumbleClean.setText(data.getGoals()+"/"+data.getLoses());
            holder.mTv_integral.setText(""+data.getPoints());
            // The image load is skipped when the logo is null or empty, and the row's image is cleared.
            if(!TextUtils.isEmpty(data.getLogo())) {
                picasso.load(data.getLogo()).into(holder.iv_match_team_logo);
            } else {
                // Cancelling first stops a load still pending from the row's earlier binding from
                // filling the view after it has been reused.
                picasso.cancelRequest(holder.iv_match_team_logo);
                holder.iv_match_team_logo.setImageDrawable(null);
            }

            // Even positions get item_background and odd ones get white, restarting from the top
            // in each group.
            if(position % 2 == 0){
                holder.item.setBackgroundResource(R.color.item_background);
            }else{
                holder.item.setBackgroundResource(R.color.item_background_white);
            }
        }

        public void setData(List<StartingData.Teamdata.TeamDetailData> list){
            // A null team list leaves the current contents unchanged, so a group without teams
            // shows an empty inner list.
            if(list!=null) {
                mList.clear();
                mList.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
