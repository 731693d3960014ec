/*
 * Lists team players in a RecyclerView and lets the user pick one. setPlayers copies the given
 * list and redraws it. bindHolder shows each player's photo, number and name, plus a cover when
 * that player is marked selected. A tap flips the tapped player's isSelect flag, clears the flag
 * on every other player, and tells the listener the chosen user id, or -1 when nothing is chosen.
 * It then redraws all rows. The selection is kept in the TeamPlayerInfo objects themselves.
 */
package com.rennorex.footapp.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.TeamPlayerInfo;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectTurnOverAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemSelectListener selectListener;
    /**
     * setPlayers copies players into this list, and its size is the row count.
     */
    public List<TeamPlayerInfo> players = new ArrayList<>();

    public SelectTurnOverAdapter(Context context) {
        this.context = context;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createHolder only ever builds SelectTurnOverHolder.
        bindHolder((SelectTurnOverHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public SelectTurnOverHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selector_player, parent, false);
        return new SelectTurnOverHolder(view);
    }

    public void bindHolder(SelectTurnOverHolder holder, int position) {
        final TeamPlayerInfo data = players.get(position);
        holder.rlSelectorCover.setVisibility(data.isSelect ? View.VISIBLE : View.GONE);
        // Loads the avatar with a fixed 180/180 sizing suffix appended to its URL.
        Glide.with(context).load(data.getAvator() + "?imageView2/1/w/180/h/180").into(holder.ivPlayerPic);
        // String.valueOf is needed because setText(int) would treat the number as a string
        // resource id.
        holder.tvNum.setText(String.valueOf(data.no));
        holder.tvPlayerName.setText(data.name);
        // The listener captures data, so it acts on the player that was bound when the click
        // listener was set.
        holder.itemView.setOnClickListener(view -> {
            for (TeamPlayerInfo player : players) {
                // Players are matched by user id. The tapped player takes the opposite of its
                // current state, so tapping an already selected player leaves no player selected.
                if (data.getUserid() == player.getUserid()) {
                    player.isSelect = !data.isSelect;
                } else {
                    player.isSelect = false;
                }
            }
            if (selectListener != null) {
                // This runs after the loop, so it reports the new state: the user id when the
                // player is now selected, or -1 when the selection was cleared.
                selectListener.onSelect(data.isSelect ? data.getUserid() : -1);
            }
            // A full refresh is used because one tap can change the cover on every row.
            notifyDataSetChanged();
        });
    }

    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    /**
     * Copies the items into the existing list, so later changes to the caller's list do not change
     * the rows. A null argument makes addAll throw.
     */
    public void setPlayers(List<TeamPlayerInfo> players) {
        this.players.clear();
        this.players.addAll(players);
        notifyDataSetChanged();
    }

    public class SelectTurnOverHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlPlayerPic;
        public RelativeLayout rlSelectorCover;
        public CircleImageView ivPlayerPic;
        public CircleImageView ivBackground;
        public ImageView ivBlueline;
        public TextView tvNum;
        public TextView tvPlayerName;

        /**
         * Looks up each child view once, so bindHolder can reuse them for every row this holder
         * shows.
         */
        public SelectTurnOverHolder(View itemView) {
            super(itemView);
            rlPlayerPic = (RelativeLayout) itemView.findViewById(R.id.rl_player_pic);
            rlSelectorCover = (RelativeLayout) itemView.findViewById(R.id.rl_selector_cover);
            ivPlayerPic = (CircleImageView) itemView.findViewById(R.id.iv_player_pic);
            ivBackground = (CircleImageView) itemView.findViewById(R.id.iv_background);
            ivBlueline = (ImageView) itemView.findViewById(R.id.iv_blueline);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvPlayerName = (TextView) itemView.findViewById(R.id.tv_player_name);
        }
    }

    public interface OnItemSelectListener {
        /**
         * playerId is the selected user id, or -1 when the selection has been cleared.
         */
        void onSelect(int playerId);
    }
}
