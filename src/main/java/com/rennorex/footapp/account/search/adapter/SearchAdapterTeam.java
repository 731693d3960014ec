/*
 * Shows team search results in a RecyclerView, each row with the team name, a logo with rounded
 * corners and a join flag. setTeams swaps in the list and rebinds all rows. A logo URL loads a
 * thumbnail through Glide; an empty logo loads the default team logo without the rounding
 * transform. Clicks report the bound position to the public itemClickListener.
 */
package com.rennorex.footapp.account.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.account.search.bean.SearchResponse;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.util.List;

public class SearchAdapterTeam extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchResponse.SearchTeam> teams;
    /**
     * Read when a row is clicked, so it must be set before the user taps a row.
     */
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener it) {
        itemClickListener = it;
    }

    public SearchAdapterTeam(Context context) {
        this.context = context;
    }

    public void setTeams(List<SearchResponse.SearchTeam> teams) {
        this.teams = teams;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setTeams is
        // called.
        return teams != null ? teams.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (teams != null && teams.size() > 0) {
            SearchResponse.SearchTeam team = teams.get(position);
            if (team != null) {
                ((ViewHolder) holder).name.setText(team.name);
                // null and "" both count as empty here; in that case the default logo is shown
                // without rounded corners.
                if (!TextUtils.isEmpty(team.logo)) {
                    // request a 105x105 thumbnail of the logo
                    Glide.with(context).load(team.logo + "?imageView2/1/w/105/h/105").transform(new RoundedCornersTransformation(context, 5)).into(((ViewHolder) holder).icon);
                } else {
                    Glide.with(context).load(R.drawable.default_team_logo).into(((ViewHolder) holder).icon);
                }
                // Any non-zero value shows the flag, so isjoin 2 shows it here, while
                // SearchAdapterPlayer shows the flag only for exactly 1.
                if (team.isjoin != 0) {
                    ((ViewHolder) holder).joinFlag.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).joinFlag.setVisibility(View.GONE);
                }
            }
            // A new listener is made on each bind and captures that bind's position;
            // itemClickListener itself is read only when the click happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Same layout as SearchAdapterGround, but this holder also needs its join_flag view.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_team2, viewGroup, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;
        public TextView joinFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.search_icon);
            name = (TextView)itemView.findViewById(R.id.search_name);
            joinFlag = (TextView) itemView.findViewById(R.id.join_flag);
        }
    }
}
