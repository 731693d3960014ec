/*
 * Lists search-result players as rows with an avatar, a name and a join flag, and reports row taps
 * by position. setPlayers replaces the list and redraws all rows. When a player has a logo,
 * onBindViewHolder calls loadPlayerLogo, which loads it through Glide into a custom
 * ImageViewTarget. That target sets the drawable on success and default_header_icon on failure. A
 * player with no logo gets the same default image, loaded through Glide. The join flag shows only
 * when isjoin is exactly 1. Rows use the item_search_player layout, whose icon is a
 * CircleImageView.
 */
package com.rennorex.footapp.account.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.account.search.bean.SearchResponse;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class SearchAdapterPlayer2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchResponse.SearchPlayer> players;
    /**
     * Must be set before a row is tapped, because the row click calls it with no check.
     */
    public OnItemClickListener itemClickListener;

    public SearchAdapterPlayer2(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Loads url into the holder's avatar, with default_header_icon shown if the load fails.
     */
    public void loadPlayerLogo(String url, final ViewHolder holder){
        // A custom target is used instead of into(view) so that the failure case can set the
        // default avatar.
        Glide.with(context).load(url).into(new ImageViewTarget<GlideDrawable>(holder.avatarView) {
            @Override
            protected void setResource(GlideDrawable resource) {
                showDrawable(resource);
            }

            protected void showDrawable(GlideDrawable drawable) {
                // The drawable is set as delivered, with no transformation; any rounding comes
                // from CircleImageView itself.
                holder.avatarView.setImageDrawable(drawable);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The default image is set after super.onLoadFailed, so it replaces whatever the
                // base target shows on failure.
                super.onLoadFailed(e, errorDrawable);
                holder.avatarView.setImageResource(R.drawable.default_header_icon);
            }
        });
    }

    public void setPlayers(List<SearchResponse.SearchPlayer> players) {
        this.players = players;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return players == null ? 0 : players.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (players != null && players.size() > 0) {

            SearchResponse.SearchPlayer player = players.get(position);

            if (player != null) {
                ((ViewHolder) holder).nameView.setText(player.name);
                if (!TextUtils.isEmpty(player.logo)) {
                    // The logo URL gets the same size suffix as in the other search adapters.
                    loadPlayerLogo(player.logo + "?imageView2/1/w/105/h/105", (ViewHolder) holder);
                } else {
                    // The default image goes through Glide as well, so it replaces any earlier
                    // request on this recycled view.
                    Glide.with(context).load(R.drawable.default_header_icon).into(((ViewHolder) holder).avatarView);
                }

                // Only the value 1 shows the flag; for example, an isjoin of 2 hides it here,
                // while the team adapter shows it for any nonzero value.
                if (player.isjoin == 1) {
                    ((ViewHolder) holder).joinFlagView.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).joinFlagView.setVisibility(View.GONE);
                }
            }

            // The tap reports the position captured when the row was bound.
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
        // item_search_player must contain search_icon as a CircleImageView, plus search_name and
        // join_flag, or the casts in ViewHolder fail.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_player, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;
        public TextView nameView, joinFlagView;

        public ViewHolder(View itemView) {
            super(itemView);

            avatarView = (CircleImageView) itemView.findViewById(R.id.search_icon);
            nameView = (TextView) itemView.findViewById(R.id.search_name);
            joinFlagView = (TextView) itemView.findViewById(R.id.join_flag);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
