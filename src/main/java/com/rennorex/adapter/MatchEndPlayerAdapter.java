/*
 * Shows one card per player from a MatchLineupResponse.JoinMatchPlayer list in a RecyclerView.
 * Each row inflates match_player, and Holder caches its child views once. Binding fills in the
 * shirt number, the name and an avatar loaded by Picasso. The list passed to the constructor
 * replaces the default empty list, and getItemCount treats a null list as empty.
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

import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.footapp.R;
import com.rennorex.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MatchEndPlayerAdapter extends RecyclerView.Adapter<MatchEndPlayerAdapter.Holder> {

    private Context mContext;
    private List<MatchLineupResponse.JoinMatchPlayer> list = new ArrayList<>();

    public MatchEndPlayerAdapter(Context mContext, List<MatchLineupResponse.JoinMatchPlayer> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.match_player, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MatchLineupResponse.JoinMatchPlayer matchPlayer = list.get(position);

        int num = 0;
        // The number is turned into text, parsed as a double and truncated, so "7.0" or "7.9" both
        // show 7. Values of 0 or below show "?", as does any value that does not parse and lands
        // in the catch.
        try {
            if(!TextUtils.isEmpty(String.valueOf(matchPlayer.no))){
                num = (int) Double.parseDouble(String.valueOf(matchPlayer.no));
            }
            holder.tv_num.setText(num > 0 ? String.valueOf(num) : "?");
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_num.setText("?");
        }


        holder.tv_player_name.setText(matchPlayer.name);

        // The resize suffix is appended to the logo string as it is, so every requested URL ends
        // with it. The placeholder shows until the load finishes.
        Picasso.with(mContext)
                .load(Uri.parse(matchPlayer.logo +"?imageView2/1/w/200/h/200"))
                .placeholder(R.drawable.person_logo_default_min)
                .into(holder.iv_player_pic);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's views once, so binding only sets their content.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public RelativeLayout mRl_player_pic;
        public  CircleImageView iv_player_pic;
        public TextView tv_num;
        public TextView tv_player_name;

        public Holder(View itemView) {
            super(itemView);

            mRl_player_pic = (RelativeLayout)itemView.findViewById(R.id.rl_player_pic);
            iv_player_pic = (CircleImageView) itemView.findViewById(R.id.iv_player_pic);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_player_name = (TextView) itemView.findViewById(R.id.tv_player_name);
        }
    }
}
