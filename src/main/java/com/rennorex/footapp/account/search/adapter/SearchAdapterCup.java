/*
 * Binds a list of Competition objects to rows that show the name and the logo. Glide loads the
 * logo, with a bundled drawable as the fallback when the URL is empty. Taps go to the single
 * CupItemClickListener with the bound position. setCompetitions replaces the list and refreshes
 * all rows, and a null list counts as empty.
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
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.util.List;

public class SearchAdapterCup extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Called on every row tap without a null check, so it must be set before rows can be clicked.
     */
    public CupItemClickListener itemClickListener;
    private List<Competition> competitions;

    public interface CupItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cupIcon;
        public TextView cupName;

        public ViewHolder(final View itemView) {
            super(itemView);
            cupIcon =(ImageView)itemView.findViewById(R.id.search_icon);
            cupName = (TextView)itemView.findViewById(R.id.search_name);

        }
    }

    public SearchAdapterCup(Context context) {
        this.context = context;
    }

    public void setItemClickListener(CupItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCompetitions(List<Competition> competitions) {
        this.competitions = competitions;
        notifyDataSetChanged();
    }

    /**
     * Ids equal positions, so a row's id changes whenever the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return competitions != null ? competitions.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (competitions != null && competitions.size() > 0) {
            Competition competition = competitions.get(position);
            if (competition != null) {
                ((ViewHolder)holder).cupName.setText(competition.name);
                // A non-empty logo URL gets a fixed query suffix and corners rounded with radius
                // 5; an empty or null one shows the default competition logo.
                if(!TextUtils.isEmpty(competition.logo)){
                    Glide.with(context).load(competition.logo + "?imageView2/1/w/105/h/105").transform(new RoundedCornersTransformation(context, 5)).into(((ViewHolder)holder).cupIcon);
                }else{
                    Glide.with(context).load(R.drawable.max_competition_logo).into(((ViewHolder)holder).cupIcon);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position reported is the one captured when the row was bound.
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item layout, and viewType is ignored.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_team2, parent, false));
    }
}
