/*
 * Lists VotePlayer rows in a RecyclerView, and a tap on a row toggles its selection. setPlayers
 * copies the references, so the isSelect flag is written on the caller's own objects. After each
 * toggle the whole list goes to the listener and every row is redrawn. selectAll sets the same
 * flag on every player at once.
 */
package com.rennorex.footapp.team.vote.adapter;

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
import com.rennorex.footapp.team.vote.bean.VotePlayer;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AddPlayerAdapter extends RecyclerView.Adapter<AddPlayerAdapter.AddPlayerHolder> {
    private Context context;
    private List<VotePlayer> players = new ArrayList<>();
    /**
     * Public and also set through the setter. When it is null, toggles still happen but nobody is
     * told.
     */
    public PlayerSelectListener selectListener;

    public AddPlayerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AddPlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_add_vote_player, parent, false);
        return new AddPlayerHolder(v);
    }

    @Override
    public void onBindViewHolder(AddPlayerHolder holder, int position) {
        final VotePlayer player = players.get(position);
        // The icon follows isSelect, so redrawing after a toggle or selectAll updates it.
        if (player.isSelect) {
            holder.selectIcon.setImageResource(R.drawable.vote_select_p_icon);
        } else {
            holder.selectIcon.setImageResource(R.drawable.coupon_select_icon);
        }
        Glide.with(context)
                .load(player.avator + "?imageView2/1/w/180/h/180")
                .into(holder.playerPic);

        holder.nameText.setText(player.name);
        // A number of 0 or below shows as empty text. Example: 7 shows "7".
        holder.numberText.setText(player.no > 0 ? player.no + "" : "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the shared object before the listener gets the full list,
                // so the caller sees the new state.
                player.isSelect = !player.isSelect;
                if (selectListener != null) {
                    selectListener.onSelectChanged(players);
                }
                notifyDataSetChanged();
            }
        });

        // Only the last row hides its divider. Example: with 3 players, position 2.
        if (position == players.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    public void setSelectListener(PlayerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The argument must not be null, because addAll would throw.
     */
    public void setPlayers(List<VotePlayer> players) {
        this.players.clear();
        this.players.addAll(players);
        notifyDataSetChanged();
    }

    /**
     * Changes the flag on every player but does not call the listener.
     */
    public void selectAll(boolean isSelect) {
        for (VotePlayer p : players) {
            p.isSelect = isSelect;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public interface PlayerSelectListener {
        void onSelectChanged(List<VotePlayer> players);
    }

    public class AddPlayerHolder extends RecyclerView.ViewHolder {
        public ImageView selectIcon;
        public RelativeLayout playerPicLayout;
        public CircleImageView playerPic;
        public ImageView blueLine;
        public TextView numberText;
        public TextView nameText;
        public View lineView;

        public AddPlayerHolder(View itemView) {
            super(itemView);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select_add);
            playerPicLayout = (RelativeLayout) itemView.findViewById(R.id.rl_player_pic);
            playerPic = (CircleImageView) itemView.findViewById(R.id.iv_player_pic);
            blueLine = (ImageView) itemView.findViewById(R.id.iv_blueline);
            numberText = (TextView) itemView.findViewById(R.id.tv_player_number);
            nameText = (TextView) itemView.findViewById(R.id.tv_player_name);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
