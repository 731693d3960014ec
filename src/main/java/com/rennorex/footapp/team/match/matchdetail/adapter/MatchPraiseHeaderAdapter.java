/*
 * Shows the avatars of users who liked a comment as circular images in a RecyclerView.
 * MatchCommentAdapter gives each comment row its own instance, sets the liker list with
 * setThumbsups and then refreshes it. Taps and long presses go to a PraiseHeaderListener when one
 * is present, and a tap also passes along the tapped image.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.match.matchdetail.bean.Thumbsup;
import com.rennorex.footapp.widget.common.CircleCropTransform;

import java.util.List;

public class MatchPraiseHeaderAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; it must be non-null whenever the count is read.
     */
    private List<Thumbsup> thumbsups = null;
    private Context context;
    private PraiseHeaderListener listener;

    public MatchPraiseHeaderAdapter(Context context, List<Thumbsup> thumbsups) {
        this.context = context;
        this.thumbsups = thumbsups;
    }

    class PraiseHeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PraiseHeaderViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.img_imageView);
        }
    }

    /**
     * Swaps the reference only; refreshing is left to the caller.
     */
    public void setThumbsups(List<Thumbsup> thumbsups) {
        this.thumbsups = thumbsups;
    }

    @Override
    public int getItemCount() {
        return thumbsups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((PraiseHeaderViewHolder) holder, position);
    }

    public void bindViewHolder(final PraiseHeaderViewHolder holder, final int position) {

        Thumbsup thumbsup = thumbsups.get(position);
        String logo = thumbsup.logo;
        // A non-empty logo gets the fixed query suffix and is cropped to a circle by
        // CircleCropTransform.
        if (!TextUtils.isEmpty(logo)) {
            logo += "?imageView2/1/w/180/h/180";

            Glide.with(context).load(logo).transform(new CircleCropTransform(context)).into(holder.image);
        } else {
            // Clearing first cancels any load still pending for this recycled view, so that load
            // can't replace the default icon.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.default_header_icon);
        }

        // Handlers read getLayoutPosition at click time, so the reported index follows the row's
        // current place.
        if( listener != null ) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView,pos,holder.image);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView,pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPraiseHeaderViewHolder(parent,viewType);
    }

    public PraiseHeaderViewHolder createPraiseHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_matchdetail_praise_header, parent, false);
        return new PraiseHeaderViewHolder(v);
    }

    public interface PraiseHeaderListener{
        void onItemClick(View view, int postion,ImageView header);
        void onItemLongClick(View view, int postion);
    }
}
