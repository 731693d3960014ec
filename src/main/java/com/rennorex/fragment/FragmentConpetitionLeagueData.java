/*
 * Shows the league standings table, one row per entry of mList. The rank comes from the row
 * position, so mList must already be in standing order. The "Competition_Status" value stored in
 * shared preferences sets the rank column: when it is 2, the first three rows show champion,
 * second and third icons instead of numbers. Wins, draws, losses, goals and points come straight
 * from each Teamdata entry.
 */
package com.rennorex.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.base.BaseFragment;
import com.rennorex.entity.StartingData;
import com.rennorex.footapp.R;
import com.rennorex.util.MyLayoutManager;
import com.rennorex.util.SharedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 联赛数据
 */
public class FragmentConpetitionLeagueData extends BaseFragment {

    private RecyclerView   rv_leagun_data;
    /**
     * Read from shared preferences in onViewCreated. A value of 2 switches the top three ranks to
     * icons; any other value shows plain numbers only.
     */
    private int status;
    public List<StartingData.Teamdata> mList;

    /**
     * Stores the caller's list reference without copying it.
     */
    FragmentConpetitionLeagueData(List<StartingData.Teamdata> list){
        mList = list;
    }

    /**
     * Starts empty, so the table shows no rows.
     */
    public FragmentConpetitionLeagueData(){
        mList = new ArrayList<StartingData.Teamdata>();
    }


    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_league_data, null);

        rv_leagun_data = (RecyclerView) view.findViewById(R.id.rv_leagun_data);

        rv_leagun_data.setLayoutManager(new MyLayoutManager(mActivity));

        LeagueDataAdapter leagueDataAdapter = new LeagueDataAdapter();

        rv_leagun_data.setAdapter(leagueDataAdapter);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        status = SharedUtil.getInt(mActivity, "Competition_Status");

    }

    @Override
    public void initData() {
        super.initData();
    }


    /**
     * 联赛数据适配器
     */
    public class LeagueDataAdapter extends RecyclerView.Adapter<LeagueDataHolder> {

        @Override
        public LeagueDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);

            return new LeagueDataHolder(inflater.inflate(R.layout.item_league_data, parent, false));
        }

        @Override
        public void onBindViewHolder(LeagueDataHolder holder, int position) {
            // 设置排名
            StartingData.Teamdata teamDetailData = mList.get(position);
            // Example with status 2: position 0 shows champion_icon, position 3 hides the icon and
            // shows "4".
            if(status == 2){
                if (position < 3) {
                    // Both visibilities are set in each case, so a recycled holder does not keep
                    // the previous row's mix of icon and number.
                    holder.iv_ranking.setVisibility(View.VISIBLE);
                    holder.mTv_ranking.setVisibility(View.GONE);
                    switch (position) {
                        case 0:
                            holder.iv_ranking.setImageResource(R.drawable.champion_icon);
                            break;

                        case 1:
                            holder.iv_ranking.setImageResource(R.drawable.second_place_icon);
                            break;

                        case 2:
                            holder.iv_ranking.setImageResource(R.drawable.third_icon);
                            break;

                        default:
                            break;
                    }
                } else {
                    holder.iv_ranking.setVisibility(View.GONE);
                    holder.mTv_ranking.setVisibility(View.VISIBLE);
                    // Evaluated left to right, position + 1 is added as integers before "" turns
                    // the result into text. Position 3 gives "4", not "31".
                    holder.mTv_ranking.setText(position + 1  +"");
                }

            } else {
                // Visibility is not touched in this branch, so the icon and text keep whatever
                // state the layout or an earlier bind left.
                holder.mTv_ranking.setText(position + 1  +"");
            }

            holder.mTv_team.setText(teamDetailData.getTeamname());
            holder.mTv_wheel.setText(teamDetailData.getEndmatchcount()+"");
            holder.mTv_winFlatLoad.setText(teamDetailData.getWin() + "/" + teamDetailData.getDraw() + "/" +teamDetailData.getFail());
            // Goal difference. For example, 7 scored and 9 conceded gives -2, and the text becomes
            // "7/9/-2".
            int clean = teamDetailData.getGoals() - teamDetailData.getLoses();  //净胜球
            holder.mTv_goalfumbleClean.setText(teamDetailData.getGoals() + "/" + teamDetailData.getLoses() + "/"+clean);
            // The + "" turns the int into a string, so setText gets text and not an int argument.
            holder.mTv_integral.setText(teamDetailData.getPoints()+"");

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    public class LeagueDataHolder extends RecyclerView.ViewHolder {
        public TextView mTv_team;
        public TextView mTv_wheel;
        public TextView mTv_winFlatLoad;
        public TextView mTv_goalfumbleClean;
        public TextView mTv_integral;
        public ImageView iv_ranking;
        public TextView mTv_ranking;

        public LeagueDataHolder(View itemView) {
            super(itemView);
            mTv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            mTv_team = (TextView) itemView.findViewById(R.id.tv_team);
            mTv_wheel = (TextView) itemView.findViewById(R.id.tv_wheel);
            mTv_winFlatLoad = (TextView) itemView.findViewById(R.id.tv_winFlatLoad);
            mTv_goalfumbleClean = (TextView) itemView.findViewById(R.id.tv_goalfumbleClean);
            mTv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
            iv_ranking = (ImageView) itemView.findViewById(R.id.iv_ranking);
        }
    }

}
