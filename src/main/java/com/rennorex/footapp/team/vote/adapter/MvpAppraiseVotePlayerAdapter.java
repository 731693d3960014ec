/*
 * Shows MatchLineupPerson rows, a round logo and a player name, in a read-only RecyclerView.
 * setPlayers replaces the contents and redraws the rows.
 */
package com.rennorex.footapp.team.vote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.vote.bean.MatchLineupPerson;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MvpAppraiseVotePlayerAdapter extends RecyclerView.Adapter<MvpAppraiseVotePlayerAdapter.MvpAppraiseVotePlayerHolder> {

    private Context context;
    private List<MatchLineupPerson> players = new ArrayList<>();

    public MvpAppraiseVotePlayerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MvpAppraiseVotePlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_mvp_appraise_vote_player, parent, false);
        return new MvpAppraiseVotePlayerHolder(v);
    }

    @Override
    public void onBindViewHolder(MvpAppraiseVotePlayerHolder holder, int position) {
        MatchLineupPerson player = players.get(position);
        // An empty or null logo shows the default head icon. Otherwise a 180 by 180 version is
        // requested.
        if (!TextUtils.isEmpty(player.logo)) {
            Glide.with(context)
                    .load(player.logo + "?imageView2/1/w/180/h/180")
                    .into(holder.logoView);
        } else {
            Glide.with(context)
                    .load(R.drawable.default_header_icon)
                    .into(holder.logoView);
        }
        // Rows have no click handling, so the list only displays.
        holder.nameView.setText(player.playername);
    }

    public void setPlayers(List<MatchLineupPerson> players) {
        this.players.clear();
        // A null or empty argument leaves the list empty rather than throwing.
        if (players != null && players.size() > 0) {
            this.players.addAll(players);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public class MvpAppraiseVotePlayerHolder extends RecyclerView.ViewHolder {

        public CircleImageView logoView;
        public TextView nameView;

        public MvpAppraiseVotePlayerHolder(View itemView) {
            super(itemView);
            logoView = (CircleImageView) itemView.findViewById(R.id.iv_player_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_player_name);
        }
    }
}
