/*
 * Lists competitions as rows that show a name and a logo, and reports row taps by position.
 * setCompetitions replaces the list and refreshes every row. onBindViewHolder loads the logo with
 * Glide, with a size suffix added to the URL and corners rounded with radius 5. When the logo is
 * empty it loads the built-in competition image instead. Rows use the item_search_team2 layout but
 * read only its icon and name views.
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
import com.rennorex.footapp.competition.bean.Competition;
import com.rennorex.footapp.widget.common.RoundedCornersTransform;

import java.util.List;

public class SearchAdapterCup2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Competition> competitions;
    /**
     * Must be set before any row is tapped, because the row click calls it directly.
     */
    public OnItemClickListener itemClickListener;

    public SearchAdapterCup2(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCompetitions(List<Competition> competitions) {
        // Stores the list as given, without copying it, and redraws all rows.
        this.competitions = competitions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return competitions == null ? 0 : competitions.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow row order, not which competition is shown.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (competitions != null && competitions.size() > 0) {

            Competition competition = competitions.get(position);

            // A null entry skips the name and logo but still gets a click listener below.
            if (competition != null) {
                ((ViewHolder) holder).nameView.setText(competition.name);
                if (!TextUtils.isEmpty(competition.logo)) {
                    // The same size suffix is added to logo URLs in the ground, player and team
                    // adapters.
                    Glide.with(context).load(competition.logo + "?imageView2/1/w/105/h/105")
                            .transform(new RoundedCornersTransform(context, 5))
                            .into(((ViewHolder) holder).logoView);
                } else {
                    Glide.with(context).load(R.drawable.max_competition_logo).into(((ViewHolder) holder).logoView);
                }
            }

            // position is captured when the row is bound, so the tap reports that index.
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

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Only the icon and name are looked up; this layout's join flag is left untouched.
            logoView = (ImageView) itemView.findViewById(R.id.search_icon);
            nameView = (TextView) itemView.findViewById(R.id.search_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
