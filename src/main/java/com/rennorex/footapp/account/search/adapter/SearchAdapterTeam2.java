/*
 * Lists search-result teams as rows with a logo, a name and a join flag, and reports row taps by
 * position. setTeams replaces the list and refreshes all rows. onBindViewHolder loads the logo
 * with Glide, with a size suffix added to the URL and corners rounded with radius 5. When the logo
 * is empty it loads the default team image instead. The join flag is shown for any nonzero isjoin.
 * Rows use the item_search_team2 layout, which the cup and ground adapters also use.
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
import com.rennorex.footapp.widget.common.RoundedCornersTransform;

import java.util.List;

public class SearchAdapterTeam2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchResponse.SearchTeam> teams;
    /**
     * Must be set before a row is tapped, because the row click calls it directly.
     */
    public OnItemClickListener itemClickListener;

    public SearchAdapterTeam2(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTeams(List<SearchResponse.SearchTeam> teams) {
        // Stores the list as given and redraws every row.
        this.teams = teams;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return teams == null ? 0 : teams.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow row order, not team identity.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (teams != null && teams.size() > 0) {

            SearchResponse.SearchTeam team = teams.get(position);

            // A null entry leaves the name, logo and join flag unchanged but still gets a click
            // listener.
            if (team != null) {
                ((ViewHolder) holder).nameView.setText(team.name);
                if (!TextUtils.isEmpty(team.logo)) {
                    Glide.with(context).load(team.logo + "?imageView2/1/w/105/h/105")
                            .transform(new RoundedCornersTransform(context, 5))
                            .into(((ViewHolder) holder).logoView);
                } else {
                    // Loading the default logo through Glide replaces any earlier request on a
                    // recycled view.
                    Glide.with(context).load(R.drawable.new_team_logo_default_normal).into(((ViewHolder) holder).logoView);
                }

                // Any nonzero value shows the flag; for example, 2 shows it here but would hide it
                // in the player adapter.
                if (team.isjoin != 0) {
                    ((ViewHolder) holder).joinFlagView.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).joinFlagView.setVisibility(View.GONE);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the same row layout as the cup and ground rows; only this adapter reads its
        // join_flag view.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_team2, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;
        public TextView nameView, joinFlagView;

        public ViewHolder(View itemView) {
            super(itemView);

            logoView = (ImageView) itemView.findViewById(R.id.search_icon);
            nameView = (TextView) itemView.findViewById(R.id.search_name);
            joinFlagView = (TextView) itemView.findViewById(R.id.join_flag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
