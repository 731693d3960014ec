/*
 * RecyclerView adapter that shows another team's votes as titled rows. setData swaps in the list
 * and redraws all rows. Each bind clears the title and click handler before filling them, so
 * recycled rows keep nothing from earlier items. Clicking any row that has a vote only shows a
 * toast saying the user is not a player of the team.
 */
package com.rennorex.footapp.account.other;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.team.vote.bean.VoteList;

import java.util.List;

/**
 * 其他人--vote
 */
public class OtherVoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setData is called; the item count is zero then.
     */
    private List<VoteList.DataBean> dataList;

    public OtherVoteAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VoteList.DataBean> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_vote, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoteList.DataBean item = dataList.get(position);

        ((ViewHolder)holder).titleText.setText(null);
        ((ViewHolder)holder).itemView.setOnClickListener(null);

        // Rows with a null item or a null vote are skipped, so they keep an empty title and
        // no click handler.
        if (item != null && item.vote != null) {

            if (item != null && item.vote != null) {
                // Types 1 and 4 show the vote's own title, and types 2 and 3 show fixed labels.
                // Any other type leaves the text empty.
                switch (item.vote.type) {
                    case 1:
                        ((ViewHolder)holder).titleText.setText(context.getString(R.string.vote_str) + item.vote.title);
                        break;
                    case 2: //mvp
                        ((ViewHolder)holder).titleText.setText(context.getString(R.string.vote_str) + context.getString(R.string.mvp_appraise));
                        break;
                    case 3:
                        ((ViewHolder)holder).titleText.setText(context.getString(R.string.vote_str) + context.getString(R.string.match_time));
                        break;
                    case 4:
                        ((ViewHolder)holder).titleText.setText(context.getString(R.string.vote_str) + item.vote.title);
                        break;
                    default: break;
                }
            }

            ((ViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //不是自己的球队
                    ToastUtils.showToast(R.string.not_team_player);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they are not tied to the vote itself.
        return position;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the title view is looked up, so the item layout must contain vote_title.
            titleText = (TextView) itemView.findViewById(R.id.vote_title);
        }
    }


}
