/*
 * Shows player search results in a RecyclerView, each row with the player's name, a round avatar
 * and a join flag. onBindViewHolder asks for a thumbnail of the player's logo through loadLogo,
 * which sets the image itself and uses the default header icon when loading fails. Without a logo,
 * the default header icon is loaded directly. Row clicks report the bound position to the public
 * itemClickListener.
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

public class SearchAdapterPlayer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchResponse.SearchPlayer> players;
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

    public SearchAdapterPlayer(Context context) {
        this.context = context;
    }

    /**
     * Uses a custom ImageViewTarget so the loaded drawable and the failure fallback are both
     * placed on this holder's icon.
     */
    public void loadLogo(String url, final ViewHolder holder) {
        Glide.with(context)
                .load(url)
                .into(new ImageViewTarget(holder.icon) {

                    @Override
                    protected void setResource(Object resource) {
                        // Casts the loaded resource to GlideDrawable before handing it to
                        // showDrawable.
                        showDrawable((GlideDrawable) resource);
                    }

                    protected void showDrawable(GlideDrawable drawable) {
                        holder.icon.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Runs after super, so the default header icon replaces any error drawable
                        // the base target put on the view.
                        holder.icon.setImageResource(R.drawable.default_header_icon);
                    }
                });

    }

    public void setPlayers(List<SearchResponse.SearchPlayer> players) {
        this.players = players;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setPlayers is
        // called.
        return players != null ? players.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (players != null && players.size() > 0) {
            SearchResponse.SearchPlayer player = players.get(position);
            if (player != null) {
                ((ViewHolder) holder).name.setText(player.name);
                // TextUtils.isEmpty covers both null and "", so either one loads the default
                // header icon instead of a URL.
                if (!TextUtils.isEmpty(player.logo)) {
                    // request a 105x105 thumbnail of the logo
                    loadLogo(player.logo + "?imageView2/1/w/105/h/105", (ViewHolder) holder);
                } else {
                    Glide.with(context).load(R.drawable.default_header_icon).into(((ViewHolder) holder).icon);
                }
                // Only a value of exactly 1 shows the flag; 0, 2 or any other value hides it. Both
                // branches set the visibility, so a recycled row never keeps the previous player's
                // flag state.
                if (player.isjoin == 1) {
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
        // item_search_player must contain search_icon as a CircleImageView, plus search_name and
        // join_flag, for the casts in ViewHolder to hold.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_player, viewGroup, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView icon;
        public TextView name;
        public TextView joinFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (CircleImageView) itemView.findViewById(R.id.search_icon);
            name = (TextView)itemView.findViewById(R.id.search_name);
            joinFlag = (TextView) itemView.findViewById(R.id.join_flag);
        }
    }

}
