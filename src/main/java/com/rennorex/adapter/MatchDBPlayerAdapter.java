/*
 * Binds four fixed slots for supporting roles: with isDb1 the first three slots read DB1 to DB3,
 * otherwise DB4 to DB6, and the fourth always reads SUB. Each slot shows its role label until a
 * player is found, and then shows the player's name, number and picture instead. Tapping a slot's
 * picture sends a fixed slot id from 0 to 6 to the listener, not a user id.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.controller.listener.OnMatchPlayerClickListener;
import com.rennorex.entity.MatchEmbattlePlayer;
import com.rennorex.entity.MatchEmbattlePlayer.EmbattlePlayer;
import com.rennorex.footapp.R;
import com.rennorex.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MatchDBPlayerAdapter extends RecyclerView.Adapter<MatchDBPlayerAdapter.MyHolder> {
    /**
     * Chooses which three DB positions slots 0 to 2 read and which ids they report.
     */
    private boolean isDb1;
    private Context mContext;
    private OnMatchPlayerClickListener listener;
    private MatchEmbattlePlayer embattle;
    /**
     * Shared Picasso instance, also used to cancel loads when a holder is rebound.
     */
    private Picasso mPicasso;

    public MatchDBPlayerAdapter(Context context, MatchEmbattlePlayer embattle, OnMatchPlayerClickListener onMatchPlayerClickListener, boolean isDb1) {
        this.mContext = context;
        this.embattle = embattle;
        this.listener = onMatchPlayerClickListener;
        this.isDb1 = isDb1;
        mPicasso = Picasso.with(mContext);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.match_player, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        List<EmbattlePlayer> array = null;
        String desc = "";
        int id = 0;
        // Slot ids: isDb1 gives 0, 1 and 2 for slots 0 to 2, otherwise 3, 4 and 5; slot 3 gives 6
        // on both sides. A position outside 0 to 3 would leave array null and id 0, but
        // getItemCount keeps positions in range.
        switch (position) {
            case 0:
                array = isDb1 ? embattle.positionarray.DB1.array : embattle.positionarray.DB4.array;
                desc = isDb1 ? "球童" : "摄像";
                id = isDb1 ? 0 : 3;
                break;
            case 1:
                array = isDb1 ? embattle.positionarray.DB2.array : embattle.positionarray.DB5.array;
                desc = isDb1 ? "水童" : "啦啦队";
                id = isDb1 ? 1: 4;
                break;
            case 2:
                array = isDb1 ? embattle.positionarray.DB3.array : embattle.positionarray.DB6.array;
                desc = isDb1 ? "队医" : "吉祥物";
                id = isDb1 ? 2 : 5;
                break;
            case 3:
                array = embattle.positionarray.SUB.array;
                desc = "替补";
                id = 6;
                break;
        }
        // The label is set first, so an empty slot shows its role text, and a found player's name
        // replaces it below; long text is cut with an ellipsis at the end.
        holder.tv_player_name.setVisibility(View.VISIBLE);
        holder.tv_player_name.setEllipsize(TextUtils.TruncateAt.END);
        holder.tv_player_name.setText(desc);

        final int pid = id;
        if (array != null && array.size() > 0) {
            EmbattlePlayer matchPlayer = null;
            // On the non-DB1 side the SUB slot shows the second substitute when there are more
            // than two, for example index 1 of a list of three; with one or two it shows the
            // first.
            if (position == 3 && !isDb1 &&  array.size() > 2) {
                matchPlayer = array.get(1);
            } else {
                matchPlayer = array.get(0);
            }
            try {
                holder.tv_player_name.setText(matchPlayer.name);
                // An empty no counts as 0, and 0 or below shows blank. A no that is not a number is only
                // logged, after the name has been set.
                String no = matchPlayer.no == null ? "" : String.valueOf(matchPlayer.no);
                int i = TextUtils.isEmpty(no) ? 0 : (int) Double.parseDouble(no);
                holder.tv_num.setText(i > 0 ? String.valueOf(i) : "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Loaded after the try block, so the picture still loads when the number fails to
            // parse.
            mPicasso.load(Uri.parse(matchPlayer.logo + "?imageView2/1/w/200/h/200"))
                    .placeholder(R.drawable.person_logo_default_min)
                    .into(holder.iv_player_pic);
        } else {
            // Cancelling stops a load from an earlier binding of this recycled holder from
            // replacing the default picture.
            holder.tv_num.setText("");
            mPicasso.cancelRequest(holder.iv_player_pic);
            holder.iv_player_pic.setImageResource(R.drawable.person_logo_default_min);
        }

        // pid is a final copy of id, so the anonymous listener reports this slot's id.
        holder.mRl_player_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMatchPlayerClick(pid);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at four: three DB slots and the SUB slot.
        return 4;
    }

    /**
     * Looks up only the picture container, picture, number and name, because this adapter binds
     * nothing else in the row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRl_player_pic;
        public TextView tv_player_name;
        public CircleImageView iv_player_pic;
        public TextView tv_num;

        public MyHolder(View itemView) {
            super(itemView);
            mRl_player_pic = (RelativeLayout) itemView.findViewById(R.id.rl_player_pic);
            iv_player_pic = (CircleImageView) itemView.findViewById(R.id.iv_player_pic);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_player_name = (TextView) itemView.findViewById(R.id.tv_player_name);
        }
    }
}
