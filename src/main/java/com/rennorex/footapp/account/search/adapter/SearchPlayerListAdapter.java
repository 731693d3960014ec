/*
 * Shows player search results in a ListView, using the same item_search_player rows as
 * SearchAdapterPlayer. getView reuses recycled rows through a holder stored as the view's tag.
 * Images load through BaseActivity.loadImage, so the context must be a BaseActivity. There is no
 * click callback here; click handling, if any, is left to the ListView's owner.
 */
package com.rennorex.footapp.account.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.account.search.bean.SearchResponse;
import com.rennorex.footapp.base.activity.BaseActivity;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class SearchPlayerListAdapter extends BaseAdapter {

    private Context context;
    private List<SearchResponse.SearchPlayer> players;

    public SearchPlayerListAdapter(Context context) {
        this.context = context;
    }

    public void setPlayers(List<SearchResponse.SearchPlayer> players) {
        this.players = players;
        // Keeps the caller's list itself, then tells the ListView to redraw every row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks for a row before setPlayers
        // is called.
        return players != null ? players.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The ListView asks only for positions below getCount, which is 0 while players is null.
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerViewHolder holder;
        if(convertView == null){
            holder = new PlayerViewHolder();
            // First use of a row: inflate it, look up its views once and store the holder in the
            // tag for the recycled path below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_player, null);
            holder.icon = (CircleImageView) convertView.findViewById(R.id.search_icon);
            holder.name = (TextView)convertView.findViewById(R.id.search_name);
            holder.joinFlag = (TextView) convertView.findViewById(R.id.join_flag);
            convertView.setTag(holder);
        } else {
            // Recycled rows keep the holder set on first inflation, so the views are not looked up
            // again.
            holder = (PlayerViewHolder) convertView.getTag();
        }
        if (players != null && players.size() > 0) {
            SearchResponse.SearchPlayer player = players.get(position);
            if (player != null) {
                // The thumbnail suffix is added without an empty-logo check; the context is cast
                // to BaseActivity, and default_header_icon is passed to loadImage as the fallback.
                holder.name.setText(player.name);
                ((BaseActivity) context).loadImage(player.logo + "?imageView2/1/w/105/h/105",holder.icon, R.drawable.default_header_icon);
                // Only exactly 1 shows the flag; both branches set the visibility, so a recycled
                // row drops the previous player's state.
                if (player.isjoin == 1) {
                    holder.joinFlag.setVisibility(View.VISIBLE);
                } else {
                    holder.joinFlag.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Plain view cache that lives in the row's tag; it is filled only on the inflate path of
     * getView.
     */
    static class PlayerViewHolder {
        public CircleImageView icon;
        public TextView name;
        public TextView joinFlag;
    }

}
