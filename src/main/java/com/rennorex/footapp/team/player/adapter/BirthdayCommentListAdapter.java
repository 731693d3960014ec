/*
 * Shows birthday blessing entries in two row styles: entries with type 1 use the blessing layout,
 * which shows only the sender's name, and all others use the comment layout with name and content.
 * getItemViewType maps the data type to the view type, and onCreateViewHolder and onBindViewHolder
 * both branch on that value, so each bound holder matches the cast it receives. setBlessings
 * replaces the whole list and refreshes every row.
 */
package com.rennorex.footapp.team.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.team.player.bean.BirthdayBlessing;

import java.util.ArrayList;
import java.util.List;

/**
 * 生日祝福列表Adapter
 */
public class BirthdayCommentListAdapter extends RecyclerView.Adapter {

    /**
     * The adapter keeps its own list; setBlessings copies into it, so later changes to the
     * caller's list do not show until setBlessings is called again.
     */
    private List<BirthdayBlessing> blessings = new ArrayList<>();
    private Context context;

    public BirthdayCommentListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and copies rather than keeping the caller's reference; passing null makes
     * ArrayList.addAll throw.
     */
    public void setBlessings(List<BirthdayBlessing> blessings) {
        this.blessings.clear();
        this.blessings.addAll(blessings);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return blessings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 祝福为 0，评论为 1
        return blessings.get(position).type == 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BirthdayBlessing data = blessings.get(position);
        int type = getItemViewType(position);
        if (type == 0) {
            BenedictionViewHolder benedictionViewHolder = (BenedictionViewHolder) holder;
            // The blessing row shows the name followed by a full-width colon and no content text.
            benedictionViewHolder.nameView.setText(data.blessname + "：");

        } else if (type == 1) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.nameView.setText(data.blessname + "：");
            commentViewHolder.contentView.setText(data.content);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.layout_birthday_item_benediction, parent, false);
            holder = new BenedictionViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.layout_birthday_item_comment, parent, false);
            holder = new CommentViewHolder(view);
        }
        // Only view types 0 and 1 are ever returned by getItemViewType, so one of the two branches
        // always creates the holder.
        return holder;
    }

    public class BenedictionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public BenedictionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_comment_name);
        }
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView contentView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_comment_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_context);
        }
    }
}
