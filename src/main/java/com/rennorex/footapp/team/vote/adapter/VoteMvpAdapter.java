/*
 * Binds MVP candidates to grid cells showing the player's avatar, name and a mark that is visible
 * while the item's isSelect flag is set. Clicks change the flags in the shared item list and the
 * marks in place. When selectMode is 1, up to three players can be chosen, counted by
 * selectedCount, while other modes keep one choice whose cell is found through the grid by
 * selectedPosition. Each new selection is passed to the listener by item id, and avatars load
 * through Glide into a custom target that falls back to a default icon when loading fails.
 */
package com.rennorex.footapp.team.vote.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.widget.common.NoScrollGridView;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class VoteMvpAdapter extends BaseAdapter {

    public int selectMode;//选择的模式.单选或多选
    public List<VoteDetail.DataBean.VoteItemsBean> items;
    private VoteMvpSelectListener listener;
    public Context context;
    public int selectedPosition = -1;//保存当前选中的item
    /**
     * Changed only by multi-mode clicks: raised on select, lowered on deselect, and checked
     * against the limit of three.
     */
    public int selectedCount = 0;//保存选择数
    /**
     * Lets a single-mode click reach the cell of the previous choice by child index.
     */
    public NoScrollGridView gridView;

    public static class VoteMvpViewHolder {
        ImageView selectedIcon;
        CircleImageView avatar;
        TextView playerName;
    }

    public VoteMvpAdapter(Context context, NoScrollGridView gridView) {
        this.context = context;
        this.gridView = gridView;
    }

    /** 设置接口监听 */
    public void setOnItemSelectListener(VoteMvpSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The custom target sets the loaded drawable itself on success and, after the base class
     * handles the failure, puts the default header icon in place.
     */
    public void loadAvatar(String url, final VoteMvpAdapter.VoteMvpViewHolder holder) {
        Glide.with(context)
                .load(url)
                .into(new ImageViewTarget<GlideDrawable>(holder.avatar) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        holder.avatar.setImageDrawable(resource);
                    }


                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        holder.avatar.setImageResource(R.drawable.default_header_icon);
                    }
                });
    }

    public void setItems(List<VoteDetail.DataBean.VoteItemsBean> items) {
        this.items = items;
        // Single selection starts over for the new list.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final VoteMvpViewHolder holder;
        if (convertView == null) {
            holder = new VoteMvpViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vote_mvp, viewGroup, false);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.player_header_selected);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.player_header);
            holder.playerName = (TextView) convertView.findViewById(R.id.player_name);
            convertView.setTag(holder);
        } else {
            holder = (VoteMvpViewHolder) convertView.getTag();
        }

        if (null == items || items.size() <= 0) {
            return convertView;
        }

        final VoteDetail.DataBean.VoteItemsBean item = items.get(position);
        // Bound on every bind so the handler captures this cell's position and holder; the item is
        // read again from items at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoteDetail.DataBean.VoteItemsBean voteItemsBean = items.get(position);

                // 多选
                if (selectMode == 1) {

                    // Deselecting lowers the count and hides the mark without calling the
                    // listener.
                    if (voteItemsBean.isSelect) {
                        voteItemsBean.isSelect = false;
                        selectedCount--;
                        holder.selectedIcon.setVisibility(View.GONE);
                    } else {

                        // With three players already chosen, a fourth tap only shows a hint and
                        // changes nothing; with two chosen, the tap selects and the count becomes
                        // 3.
                        if (selectedCount >= 3) {
                            ToastUtils.showToast(R.string.mvp_select_tip);
                        } else {
                            voteItemsBean.isSelect = true;
                            selectedCount++;
                            holder.selectedIcon.setVisibility(View.VISIBLE);
                            if (null != listener) {
                                listener.onItemSelected(voteItemsBean.id);
                            }
                        }
                    }
                // 单选
                } else {

                    // The previous choice is cleared through the grid child at the same index, so
                    // the child index is taken as the item's position.
                    if (selectedPosition != -1) {
                        View itemView = gridView.getChildAt(selectedPosition);
                        items.get(selectedPosition).isSelect = false;
                        ImageView iconImage = (ImageView) itemView.findViewById(R.id.player_header_selected);
                        iconImage.setVisibility(View.GONE);
                    }
                    voteItemsBean.isSelect = true;
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                    if (null != listener) {
                        listener.onItemSelected(voteItemsBean.id);
                    }

                    // Saved after the listener call so the next tap clears this cell; tapping the
                    // chosen cell again reselects it and calls the listener once more.
                    selectedPosition = position;
                }

            }
        });

        // Set from the flag on each bind so recycled cells show this item's state rather than an
        // earlier one.
        holder.selectedIcon.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);

        // Name and avatar are set only when a player is attached to the item, and cleared otherwise.
        if (item.player != null) {
            holder.playerName.setText(item.player.name);
            // A fixed query suffix is appended to the avatar URL before loading.
            loadAvatar(item.player.avator + "?imageView2/1/w/180/h/180", holder);
        } else {
            holder.playerName.setText("");
            // Cancels any load still pending for this recycled view so an earlier player's avatar
            // cannot appear later, then removes the current image.
            Glide.clear(holder.avatar);
            holder.avatar.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Receives the id of a player who has just been selected; deselection is not reported.
     */
    public interface VoteMvpSelectListener {
        void onItemSelected(int id);
    }

}
