/*
 * Shows the chosen VotePlayer rows with photo, number and stat counts, each row with a delete
 * icon. setPlayers keeps only players whose isSelect is true. A delete tap tells the listener,
 * then removes that row and rebinds the rows after it. The adapter keeps its own list of
 * references, so removals do not change the caller's list.
 */
package com.rennorex.footapp.team.vote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class VotePlayerAdapter extends RecyclerView.Adapter<VotePlayerAdapter.VotePlayerHolder> {

    private Context context;
    private List<VotePlayer> players = new ArrayList<>();
    /**
     * Without a listener, a tap on the delete icon does nothing.
     */
    private PlayerDeleteListener listener;

    public VotePlayerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VotePlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_vote_player, parent, false);
        return new VotePlayerHolder(v);
    }

    @Override
    public void onBindViewHolder(VotePlayerHolder holder, final int position) {
        final VotePlayer player = players.get(position);
        if (player.isSelect) {
            holder.nameView.setText(player.name);
            holder.numberView.setText(player.no > 0 ? player.no + "" : "");
            // An empty or null avatar shows the default head icon instead of loading an image.
            if (!TextUtils.isEmpty(player.avator)) {
                Glide.with(context)
                        .load(player.avator + "?imageView2/1/w/180/h/180")
                        .into(holder.playerPic);
            } else {
                holder.playerPic.setImageResource(R.drawable.default_header_icon);
            }
            // Each count is joined after a fixed label. Example: goals 3 gives the goal label
            // followed by "3".
            holder.attendanceView.setText("出勤" + player.showTimes);
            holder.goalView.setText("进球" + player.goals);
            holder.assistView.setText("助攻" + player.assists);
            holder.mvpView.setText("MVP" + player.mvps);

            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called before the removal, while the player is still in the
                    // list. The range rebind updates the positions and the last-row divider of the
                    // rows after it. Example: 4 players, delete at 1, then rebind range (1, 2).
                    if (listener != null) {
                        listener.onDelete(player);
                        players.remove(player);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, players.size() - position);
                    }
                }
            });

            // Only the last row hides its divider line.
            if (position == players.size() - 1) {
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        } else {
            players.remove(player);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, players.size() - position);
        }
    }

    public void setDeleteListener(PlayerDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * The argument must not be null, because the loop throws on null. Only selected players are
     * kept.
     */
    public void setPlayers(List<VotePlayer> players) {
        this.players.clear();
        // Unselected players are skipped. Example: 5 players with 2 selected gives 2 rows.
        for (VotePlayer player : players) {
            if (player.isSelect) {
                this.players.add(player);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public interface PlayerDeleteListener {
        void onDelete(VotePlayer player);
    }

    public class VotePlayerHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rlPlayerPic;
        private CircleImageView playerPic;
        private ImageView blueLine;
        private TextView nameView;
        private TextView attendanceView;
        private TextView goalView;
        private TextView assistView;
        private TextView mvpView;
        private TextView numberView;
        private ImageView deleteIcon;
        public View lineView;

        public VotePlayerHolder(View itemView) {
            super(itemView);
            rlPlayerPic = (RelativeLayout) itemView.findViewById(R.id.rl_player_pic);
            playerPic = (CircleImageView) itemView.findViewById(R.id.iv_player_pic);
            blueLine = (ImageView) itemView.findViewById(R.id.iv_blueline);
            nameView = (TextView) itemView.findViewById(R.id.tv_player_name);
            attendanceView = (TextView) itemView.findViewById(R.id.tv_attendance_count);
            goalView = (TextView) itemView.findViewById(R.id.tv_goal_count);
            assistView = (TextView) itemView.findViewById(R.id.tv_assist_conut);
            mvpView = (TextView) itemView.findViewById(R.id.tv_mvp_count);
            numberView = (TextView) itemView.findViewById(R.id.tv_player_number);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_delete_item);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
