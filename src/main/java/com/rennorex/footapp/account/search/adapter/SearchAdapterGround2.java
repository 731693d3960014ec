/*
 * Lists search-result grounds as rows that show a name and the first of the ground's image URLs,
 * and reports row taps by position. setGrounds replaces the list and refreshes all rows.
 * onBindViewHolder loads the first URL through Glide, with a size suffix and corners rounded with
 * radius 5. When no first URL can be used, any earlier Glide load on the icon is cleared, so the
 * row shows no image rather than a placeholder. Rows share item_search_team2 with the team and cup
 * adapters.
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

public class SearchAdapterGround2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchResponse.SearchGround> grounds;
    /**
     * Must be set before a row is tapped, because the row click calls it with no check.
     */
    public OnItemClickListener itemClickListener;

    public SearchAdapterGround2(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setGrounds(List<SearchResponse.SearchGround> grounds) {
        this.grounds = grounds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return grounds == null ? 0 : grounds.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list order changes.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (grounds != null && grounds.size() > 0) {

            SearchResponse.SearchGround ground = grounds.get(position);

            if (ground != null) {
                ((ViewHolder) holder).nameView.setText(ground.name);
                // With no usable first URL any pending load is cleared and the icon is emptied.
                if (ground.urls != null && ground.urls.size() > 0 && !TextUtils.isEmpty(ground.urls.get(0))) {
                    // Only urls.get(0) is used; any further URLs are ignored.
                    Glide.with(context).load(ground.urls.get(0) + "?imageView2/1/w/105/h/105")
                            .transform(new RoundedCornersTransform(context, 5))
                            .into(((ViewHolder) holder).iconView);
                } else {
                    // Clearing the view cancels a load started for a row that was bound to this
                    // holder before. Without it, that image could appear here after recycling.
                    Glide.clear(((ViewHolder) holder).iconView);
                    ((ViewHolder) holder).iconView.setImageDrawable(null);
                }
            }

            // The final position is captured at bind time and passed to the listener on a tap.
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
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_team2, parent, false));
    }

    /**
     * Has no join-flag field, so the layout's join flag is never changed by this adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.search_icon);
            nameView = (TextView) itemView.findViewById(R.id.search_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
