/*
 * Binds a RecyclerView of votes from a list set through setVoteList. Each row shows a title built
 * from its vote type and gets a VoteItemClickListener that opens the matching vote screen.
 * sourceType and sourceName are only stored here and are read by that listener when a row is
 * tapped.
 */
package com.rennorex.footapp.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.vote.bean.VoteList;

import java.util.List;

/**
 * 功能：投票列表适配器
 */

public class VoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int sourceType;
    private List<VoteList.DataBean> dataList;
    Context context;
    String sourceName;

    public VoteAdapter(Context context, int sourceType, String sourceName) {
        this.context = context;
        this.sourceType = sourceType;
        this.sourceName = sourceName;
    }

    public void setVoteList(List<VoteList.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, whether before setVoteList or after setVoteList(null), shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position1) {
        final VoteList.DataBean bean = dataList.get(position1);
        ((ViewHolder) holder).titleView.setText(null);
        // The title and click listener are cleared before binding because holders are recycled;
        // without this, a row with a null bean or vote would keep an earlier row's text and
        // target.
        holder.itemView.setOnClickListener(null);
        if (bean != null) {
            if (bean.vote != null) {
                // Types 1 and 4 show the vote's own title, while 2 and 3 use fixed strings; other
                // types leave the title empty.
                switch (bean.vote.type) {
                    // Every title starts with vote_str; for example, a type 1 vote gets vote_str
                    // followed directly by its own title, with no separator.
                    case 1:
                        ((ViewHolder) holder).titleView.setText(context.getString(R.string.vote_str) + (bean.vote.title));
                        break;
                    case 2:
                        ((ViewHolder) holder).titleView.setText(context.getString(R.string.vote_str) + context.getString(R.string.mvp_appraise));
                        break;
                    case 3:
                        ((ViewHolder) holder).titleView.setText(context.getString(R.string.vote_str) + context.getString(R.string.match_time));
                        break;
                    case 4:
                        ((ViewHolder) holder).titleView.setText(context.getString(R.string.vote_str) + (bean.vote.title));
                        break;
                }
                // Rows whose bean or vote is null keep an empty title and no click listener.
                holder.itemView.setOnClickListener(VoteItemClickListener.create(this, bean));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView, while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vote, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.vote_title);
        }

    }


}
