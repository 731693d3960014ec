/*
 * Shows ground search results in a RecyclerView, one row per ground with its name and an image
 * loaded by Glide with rounded corners. setGrounds swaps in a new list and rebinds every row. Each
 * bind attaches a GroundRowClickListener, which reports the row's position to the public
 * itemClickListener. Rows reuse the item_search_team2 layout but look up only the icon and name
 * views.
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

public class SearchAdapterGround extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchResponse.SearchGround> grounds;
    /**
     * Public because GroundRowClickListener reads it directly when a row is clicked, so it must be
     * set before the user taps a row.
     */
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener it) {
        itemClickListener = it;
    }

    public SearchAdapterGround(Context context) {
        this.context = context;
    }

    public void setGrounds(List<SearchResponse.SearchGround> grounds) {
        // Keeps the caller's list itself, so later changes to that list show up only after another
        // notify call.
        this.grounds = grounds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which lets the adapter be attached before setGrounds is
        // called.
        return grounds != null ? grounds.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows are bound only when data exists; with a null list getItemCount is 0, so this branch
        // is taken for every row that exists.
        if (grounds != null && grounds.size() > 0) {
            SearchResponse.SearchGround ground = grounds.get(position);
            if (ground != null) {
                ((ViewHolder) holder).name.setText(ground.name);
                // Only the first URL is used as the image; a null or empty URL list falls back to
                // the bundled default ground icon.
                if (ground.urls != null && ground.urls.size() > 0) {
                    if (!TextUtils.isEmpty(ground.urls.get(0))) {
                        // The 5 is the radius argument of RoundedCornersTransformation, used for
                        // both the remote image and the default icon.
                        Glide.with(context).load(ground.urls.get(0)).transform(new RoundedCornersTransformation(context, 5)).into(((ViewHolder) holder).icon);
                    }
                } else {
                    Glide.with(context).load(R.drawable.default_ground_icon).transform(new RoundedCornersTransformation(context, 5)).into(((ViewHolder) holder).icon);
                }
            }
            // Set even when the ground entry is null, so every bound row stays clickable with its
            // bind-time position.
            holder.itemView.setOnClickListener(GroundRowClickListener.create(this, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_team2, viewGroup, false));
    }

    /**
     * Holds the icon and name views found once at creation, so binding never repeats findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.search_icon);
            name = (TextView)itemView.findViewById(R.id.search_name);
        }
    }
}
