/*
 * Lists a match's players as round avatars with names, backed by a list handed in through
 * setPlayers. onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder, and
 * the item count stays zero until a list is set.
 */
package com.rennorex.footapp.citywide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Null until setPlayers is called; getItemCount treats null as empty.
     */
    private List<CityDetailResponse.DataBean.MatchUserBean> players;

    public PlayerAdapter(Context mContext){
        context = mContext;
    }

    public class PlayerHolder extends RecyclerView.ViewHolder {
        private CircleImageView header;
        private TextView number;
        private TextView name;
        public PlayerHolder(View itemView) {
            super(itemView);
            header = (CircleImageView) itemView.findViewById(R.id.player_header);
            number = (TextView) itemView.findViewById(R.id.player_number);
            name = (TextView) itemView.findViewById(R.id.player_name);
        }
    }

    public PlayerHolder createHolder(ViewGroup parent,int viewType){
        View item = LayoutInflater.from(context).inflate(R.layout.item_retailmatch_player,parent,false);
        return new PlayerHolder(item);
    }

    public void bindHolder(PlayerHolder holder,int index){
        CityDetailResponse.DataBean.MatchUserBean playerInfo = players.get(index);
        // A null or empty logo shows the default header; otherwise a fixed query suffix is
        // appended to the URL.
        if (TextUtils.isEmpty(playerInfo.user_logo)) {
            Glide.with(context).load(R.drawable.default_header_icon).into(holder.header);
        } else {
            Glide.with(context).load(playerInfo.user_logo+"?imageView2/1/w/200/h/200").into(holder.header);
        }
        holder.name.setText(playerInfo.user_name);
    }

    /**
     * Keeps the caller's list by reference and redraws every row.
     */
    public void setPlayers(List<CityDetailResponse.DataBean.MatchUserBean> list){
        players = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates PlayerHolder for every view type.
        bindHolder((PlayerHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        return players == null ? 0 : players.size();
    }
}
