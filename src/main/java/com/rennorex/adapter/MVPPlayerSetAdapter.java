/*
 * Shows exactly three MVP choice slots filled from the front of a list of joined players, and
 * slots past the end of the list show an empty MVP picture with "???". Tapping a filled slot
 * removes that player from the list shared with whoever created the adapter, then sends empty
 * message 0 to the handler. The adapter never calls notify itself, so the slots change only when
 * something redraws it after that message.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.footapp.R;
import com.rennorex.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MVPPlayerSetAdapter extends RecyclerView.Adapter<MVPPlayerSetAdapter.MyHolder> {
    /**
     * Kept by reference from the constructor, so removals made on a tap are visible to the code
     * that passed the list in.
     */
    private List<MatchLineupResponse.JoinMatchPlayer> list = new ArrayList<>();
    private Context mContext;
    /**
     * Receives message 0 after each removal.
     */
    private Handler handler;

    public MVPPlayerSetAdapter(Context context, List<MatchLineupResponse.JoinMatchPlayer> list, Handler handler) {
        mContext = context;
        this.list = list;
        this.handler = handler;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.match_player, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        MatchLineupResponse.JoinMatchPlayer p = null;
        // The position is checked because the row count is fixed at 3: with two players, slot 2
        // gets null and shows as empty.
        if (position < list.size()) {
            p = list.get(position);
        }

        // Clears any background resource the recycled holder may carry before the picture is set.
        holder.iv_player_pic.setBackgroundResource(0);
        if (p == null) {
            holder.iv_player_pic.setImageResource(R.drawable.mvp_void2x);
            holder.mIv_blueline.setVisibility(View.GONE);
            holder.tv_num.setVisibility(View.GONE);
            holder.tv_player_name.setText("???");
            // Removing the listener stops an empty slot from keeping the remove action of a player
            // that the recycled holder showed before.
            holder.rl_match_player.setOnClickListener(null);
        } else {
            try {
                // If no is a null reference, String.valueOf gives "null", which is not empty, so
                // that case reaches parseDouble and ends in the catch block.
                if (!TextUtils.isEmpty(String.valueOf(p.no))) {
                    //设置号码
                    int i = (int) Double.parseDouble(String.valueOf(p.no));
                    // Numbers of zero or below show "?". A number that cannot be parsed is only logged.
                    holder.tv_num.setText(i > 0? String.valueOf(i): "?");
                } else {
                    holder.tv_num.setText("?");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both views are shown again here because a holder recycled from an empty slot has
            // them gone.
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.mIv_blueline.setVisibility(View.VISIBLE);
            holder.tv_player_name.setText(p.name);
            Picasso.with(mContext).load(Uri.parse(p.logo + "?imageView2/1/w/200/h/200"))
                    .placeholder(R.drawable.person_logo_default_min)
                    .into(holder.iv_player_pic);

            // list.remove(Object) drops the first element equal to this player, so later players
            // move up one slot: with [A, B], tapping A leaves [B], and on the next bind slot 0
            // shows B while slots 1 and 2 are empty.
            final MatchLineupResponse.JoinMatchPlayer finalMatchPlayer = p;
            holder.rl_match_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //改变数据
                    list.remove(finalMatchPlayer);
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always three slots whatever the list size, which is why onBindViewHolder checks the
        // position against the list.
        return 3;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_match_player;
        public CircleImageView iv_player_pic;
        public TextView tv_num;
        public TextView tv_player_name;
        public ImageView mIv_blueline;

        public MyHolder(View itemView) {
            super(itemView);
            rl_match_player = (RelativeLayout) itemView.findViewById(R.id.rl_match_player);
            iv_player_pic = (CircleImageView) itemView.findViewById(R.id.iv_player_pic);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_player_name = (TextView) itemView.findViewById(R.id.tv_player_name);
            mIv_blueline = (ImageView) itemView.findViewById(R.id.iv_blueline);
        }
    }
}
