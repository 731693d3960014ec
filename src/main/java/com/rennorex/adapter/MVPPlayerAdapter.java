/*
 * Shows a list of MVPInMatch entries in the shared match_player row layout, hiding the shirt
 * number and the blue line so only the picture and name appear. Each row loads the entry's logo
 * with Picasso and reports the entry's userid to the listener when the row is tapped.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.controller.listener.OnMatchPlayerClickListener;
import com.rennorex.entity.MVPInMatch;
import com.rennorex.footapp.R;
import com.rennorex.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MVPPlayerAdapter extends RecyclerView.Adapter<MVPPlayerAdapter.Holder> {
    /**
     * Replaced by the list passed to the constructor, which is kept by reference; a null list
     * gives zero rows.
     */
    private List<MVPInMatch> list = new ArrayList<>();
    private Context mContext;
    private com.rennorex.controller.listener.OnMatchPlayerClickListener listener;

    public MVPPlayerAdapter(Context context, List<MVPInMatch> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Only this constructor sets the listener that row taps call.
     */
    public MVPPlayerAdapter(Context context, List<MVPInMatch> list, OnMatchPlayerClickListener listener) {
        this(context, list);
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.match_player, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MVPInMatch matchPlayer = list.get(position);
        // Both views are hidden on every bind, and nothing in this adapter makes them visible
        // again.
        holder.tv_num.setVisibility(View.GONE);
        holder.mIv_blueline.setVisibility(View.GONE);
        holder.tv_player_name.setText(matchPlayer.getName());
        // Calls Picasso.with on each bind, and the placeholder here is the larger default picture,
        // unlike the other adapters.
        Picasso.with(mContext).load(Uri.parse(matchPlayer.getLogo() + "?imageView2/1/w/200/h/200"))
                .placeholder(R.drawable.new_person_logo_default_max)
                .into(holder.iv_player_pic);

        // The tap target is the whole row container, and matchPlayer is captured as final so each
        // row reports its own userid.
        holder.rl_match_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMatchPlayerClick(matchPlayer.getUserid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_match_player;
        public CircleImageView iv_player_pic;
        public TextView tv_num;
        public TextView tv_player_name;
        public ImageView mIv_blueline;

        public Holder(View itemView) {
            super(itemView);
            rl_match_player = (RelativeLayout) itemView.findViewById(R.id.rl_match_player);
            iv_player_pic = (CircleImageView) itemView.findViewById(R.id.iv_player_pic);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_player_name = (TextView) itemView.findViewById(R.id.tv_player_name);
            mIv_blueline = (ImageView) itemView.findViewById(R.id.iv_blueline);
        }
    }
}
