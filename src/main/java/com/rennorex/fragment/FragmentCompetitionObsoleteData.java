/*
 * Shows knockout-stage results as a two-level list: an outer RecyclerView with one row per entry
 * of outdataList, and inside each row a nested RecyclerView of that entry's matches. The outer
 * adapter reads outdataList at bind time. For each bound row it builds a fresh inner adapter,
 * copies the entry's match list into it and attaches it. Rows come only from the package-private
 * constructor's list, since the public constructor starts empty. Team logos load through Picasso
 * and fall back to a default drawable when a URL is empty.
 */
package com.rennorex.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.base.BaseFragment;
import com.rennorex.entity.StartingMatchData;
import com.rennorex.footapp.R;
import com.rennorex.util.MyLayoutManager;
import com.rennorex.view.MaskedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 淘汰赛数据
 */
public class FragmentCompetitionObsoleteData extends BaseFragment {

    /**
     * Outer list of entries, found and wired up in initView.
     */
    private RecyclerView   rv_eliminate_list;
    /**
     * Shared by the outer adapter: getItemCount returns its size and onBindViewHolder indexes into
     * it. The constructor stores the caller's list reference as is, so both sides see the same
     * list.
     */
    List<StartingMatchData.Outdata> outdataList;

    /**
     * Starts with an empty list, so a fragment created this way shows no rows.
     */
    public FragmentCompetitionObsoleteData(){
        outdataList = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference rather than copying it.
     */
    FragmentCompetitionObsoleteData(List<StartingMatchData.Outdata> outdata){
        outdataList = outdata;
    }

    @Override
    public View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_eliminate_data, null);

        rv_eliminate_list = (RecyclerView) view.findViewById(R.id.rv_eliminate_list);

        MyLayoutManager myLayoutManager = new MyLayoutManager(mActivity);
        rv_eliminate_list.setLayoutManager(myLayoutManager);

        // The adapter holds no data of its own; it reads outdataList each time it binds.
        ObsoleteDataAdapter obsoleteDataAdapter = new ObsoleteDataAdapter();
        rv_eliminate_list.setAdapter(obsoleteDataAdapter);

       return view;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void initData() {
        super.initData();

    }


    public class ObsoleteDataAdapter extends RecyclerView.Adapter<ObsoleteDataHolder> {

        @Override
        public ObsoleteDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            return new ObsoleteDataHolder(inflater.inflate(R.layout.item_competition_eliminate_data, parent, false));
        }

        @Override
        public void onBindViewHolder(ObsoleteDataHolder holder, int position) {
            // position indexes outdataList directly, so the list must not shrink without the
            // adapter being notified.
            holder.mTv_competition_name.setText(outdataList.get(position).getName());

            // A new layout manager and inner adapter are set on each bind. A recycled holder
            // therefore drops the previous row's matches and shows only this entry's.
            holder.mRv_eliminate_data_list.setLayoutManager(new MyLayoutManager(mActivity));
            ObsoleteDataListAdapter obsoleteDataListAdapter = new ObsoleteDataListAdapter();
            // setData copies the matches into the inner adapter's own list.
            obsoleteDataListAdapter.setData(outdataList.get(position).getMatch());
            holder.mRv_eliminate_data_list.setAdapter(obsoleteDataListAdapter);

        }

        @Override
        public int getItemCount() {
            return outdataList.size();
        }
    }


    public class ObsoleteDataHolder extends RecyclerView.ViewHolder {

        public TextView mTv_competition_name;
        public RecyclerView mRv_eliminate_data_list;

        public ObsoleteDataHolder(View itemView) {
            super(itemView);
            mTv_competition_name = (TextView) itemView.findViewById(R.id.tv_competition_name);

            mRv_eliminate_data_list = (RecyclerView) itemView.findViewById(R.id.rv_eliminate_data_list);
        }
    }



    public class ObsoleteDataListAdapter extends RecyclerView.Adapter<ObsoleteDataListHolder> {

        /**
         * Owned by this adapter and starts empty, so getItemCount is 0 until setData runs.
         */
        List<StartingMatchData.Outdata.Match> matchList = new ArrayList<>();

        @Override
        public ObsoleteDataListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            return new ObsoleteDataListHolder(inflater.inflate(R.layout.item_obsolete_data_list, parent, false));
        }

        /**
         * Clears, then copies. The argument must not be null, because ArrayList.addAll throws on
         * null. Calling it twice with the same list leaves one copy, not two.
         */
        public void setData(List<StartingMatchData.Outdata.Match> list) {
            matchList.clear();
            matchList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ObsoleteDataListHolder holder, int position) {
            if(matchList != null){
                Picasso picasso = Picasso.with(mActivity);

                StartingMatchData.Outdata.Match match = matchList.get(position);

                holder.mTv_match_main_team_name.setText(match.getTeamname());
                holder.mTv_match_rival_team_name.setText(match.getRivalname());
                // Formats the score as goals:loses. For example, goals 3 and loses 1 give "3:1".
                holder.mTv_match_contrast_score.setText(String.format("%d:%d", match.getGoals(), match.getLoses()));

                // While the image loads, the placeholder shows the default logo.
                if (!TextUtils.isEmpty(match.getLogo()))
                    picasso.load(Uri.parse(match.getLogo())).placeholder(R.drawable.new_team_default_logo_mini).into(holder.mIv_match_main_team_logo);
                else {
                    // The holder may be recycled. Cancelling stops a load still pending for an
                    // earlier row from finishing later and overwriting the default logo set next.
                    picasso.cancelRequest(holder.mIv_match_main_team_logo);
                    holder.mIv_match_main_team_logo.setImageResource(R.drawable.new_team_default_logo_mini);
                }

                // Same logic as the main team logo, applied to the rival's logo.
                if (!TextUtils.isEmpty(match.getRivallogo()))
                    picasso.load(Uri.parse(match.getRivallogo())).placeholder(R.drawable.new_team_default_logo_mini).into(holder.mIv_match_rival_team_logo);
                else {
                    picasso.cancelRequest(holder.mIv_match_rival_team_logo);
                    holder.mIv_match_rival_team_logo.setImageResource(R.drawable.new_team_default_logo_mini);
                }
            }

        }

        @Override
        public int getItemCount() {
            return matchList.size();
        }
    }


    public class ObsoleteDataListHolder extends RecyclerView.ViewHolder {

        public TextView mTv_match_main_team_name;
        public TextView mTv_match_rival_team_name;
        public TextView mTv_match_contrast_score;

        public MaskedImageView mIv_match_main_team_logo;
        public MaskedImageView mIv_match_rival_team_logo;


        public ObsoleteDataListHolder(View itemView) {
            super(itemView);
            mTv_match_contrast_score = (TextView) itemView.findViewById(R.id.tv_match_contrast_score);

            mIv_match_main_team_logo = (MaskedImageView) itemView.findViewById(R.id.iv_match_main_team_logo);

            mTv_match_main_team_name = (TextView) itemView.findViewById(R.id.tv_match_main_team_name);

            mIv_match_rival_team_logo = (MaskedImageView) itemView.findViewById(R.id.iv_match_rival_team_logo);

            mTv_match_rival_team_name = (TextView) itemView.findViewById(R.id.tv_match_rival_team_name);

        }
    }

}
