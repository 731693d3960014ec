/*
 * Binds the options of a general vote to selectable rows, each with a select icon from the item's
 * isSelect flag and a title and optional image from its JSON content. Clicks change the flags in
 * the shared item list and the icons in place. When selectMode is 1 the tapped item toggles with
 * no limit on how many are chosen, while other modes move one selection tracked by
 * selectedPosition. The listener gets an item's id whenever it becomes selected, the list view
 * from the constructor lets a click find the row of the previous single selection, and tapping an
 * image opens a picture view of all its URLs.
 */
package com.rennorex.footapp.team.vote.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.NoScrollListView;

import java.util.HashMap;
import java.util.List;

public class VoteSelectAdapter extends BaseAdapter {

    public Context context;
    /**
     * 1 allows several selected items; any other value keeps one selection.
     */
    public int selectMode;// 选择的模式
    public List<VoteDetail.DataBean.VoteItemsBean> items;
    /**
     * Optional; when it is null, clicks still update flags and icons but nothing is notified.
     */
    private VoteSelectListener listener;

    /**
     * Index of the single-mode selection in items, also used as the child index of its row; -1
     * means nothing chosen yet.
     */
    public int selectedPosition = -1;
    public NoScrollListView listView;

    public static class VoteSelectViewHolder {
        ImageView selectIcon;
        TextView playerName;
        ImageView voteImage;
        TextView imageNum;
        FrameLayout imageLayout;
        View bottomLine;
    }

    public VoteSelectAdapter(Context context, NoScrollListView listView) {
        this.context = context;
        this.listView = listView;
    }

    /** 设置接口监听 */
    public void setOnItemSelectListener(VoteSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<VoteDetail.DataBean.VoteItemsBean> items) {
        this.items = items;
        // The old index may not point at a selected item in the new list, so single selection
        // starts over.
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
        final VoteSelectViewHolder holder;
        if (convertView == null) {
            holder = new VoteSelectViewHolder();
            // Inflated and looked up only for new rows; recycled rows get their holder back from
            // the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_common_vote, viewGroup, false);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.vote_select_icon);
            holder.playerName = (TextView) convertView.findViewById(R.id.vote_player_name);
            holder.voteImage = (ImageView) convertView.findViewById(R.id.vote_image);
            holder.bottomLine = convertView.findViewById(R.id.line_bottom);
            holder.imageNum = (TextView) convertView.findViewById(R.id.image_num);
            holder.imageLayout = (FrameLayout) convertView.findViewById(R.id.vote_image_layout);
            convertView.setTag(holder);
        } else {
            holder = (VoteSelectViewHolder) convertView.getTag();
        }

        if (null == items || items.size() <= 0) {
            return convertView;
        }
        final VoteDetail.DataBean.VoteItemsBean item = items.get(position);
        // Drawn from the flag on each bind so recycled rows show this item's state, not the last
        // click on that view.
        holder.selectIcon.setImageResource(item.isSelect ? R.drawable.vote_selected : R.drawable.vote_unselected);
        // A fresh listener is set on every bind so it captures this row's position and holder; the
        // item is read again from items at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoteDetail.DataBean.VoteItemsBean voteItemsBean = items.get(position);

                if (selectMode == 1) {

                    // Deselecting only clears the flag and icon; the listener hears only of new
                    // selections.
                    if (voteItemsBean.isSelect) {
                        voteItemsBean.isSelect = false;
                        holder.selectIcon.setImageResource(R.drawable.vote_unselected);
                    } else {

                        // Multi mode here keeps no count, so any number of options can be
                        // selected.
                        voteItemsBean.isSelect = true;
                        holder.selectIcon.setImageResource(R.drawable.vote_selected);

                        if (null != listener) {
                            listener.onItemSelected(voteItemsBean.id);
                        }

                    }

                } else {

                    // The previous item's flag is cleared and its icon reset through the list
                    // child at the same index, so the child index is treated as the item's
                    // position.
                    if (selectedPosition != -1) {
                        View itemView = listView.getChildAt(selectedPosition);

                        items.get(selectedPosition).isSelect = false;
                        ImageView iconImage = (ImageView) itemView.findViewById(R.id.vote_select_icon);
                        iconImage.setImageResource(R.drawable.vote_unselected);
                    }

                    voteItemsBean.isSelect = true;
                    holder.selectIcon.setImageResource(R.drawable.vote_selected);
                    if (null != listener) {
                        listener.onItemSelected(voteItemsBean.id);
                    }

                    // Stored last so the next click knows which row to clear; tapping the chosen
                    // row again reselects it and calls the listener once more.
                    selectedPosition = position;
                }
            }
        });

        if (!TextUtils.isEmpty(item.content)) {
            Gson gson = new Gson();
            // Gson maps a JSON object to a HashMap and a JSON array to a List, which the cast of
            // "urls" relies on.
            final HashMap<String, Object> map = gson.fromJson(item.content, HashMap.class);
            String title = (String) map.get("title");
            final List<String> urls = ((List<String>) map.get("urls"));
            holder.playerName.setText(title);

            if (null != urls && urls.size() > 0) {
                holder.imageLayout.setVisibility(View.VISIBLE);
                // Only the first image is shown, loaded with a fixed query suffix appended to its
                // URL.
                Glide.with(context).load(urls.get(0) + "?imageView2/1/w/270/h/270").into(holder.voteImage);

                // Bound again on each bind so a tap opens the URL list of the item now in this
                // row.
                holder.voteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The context is cast to Activity, so the adapter must be created with an
                        // Activity.
                        ActivityNavigator.getInstance().openVotePicture((Activity) context, urls);
                    }
                });

                // Three URLs show "3" on the badge; a single URL hides it.
                if (urls.size() > 1) {
                    holder.imageNum.setVisibility(View.VISIBLE);
                    holder.imageNum.setText(String.valueOf(urls.size()));
                } else {
                    holder.imageNum.setVisibility(View.GONE);
                }

            } else {
                holder.imageLayout.setVisibility(View.GONE);
            }

        } else {
            // Empty content clears the title and hides the image area so a recycled row shows
            // nothing from its previous item.
            holder.playerName.setText("");
            holder.imageLayout.setVisibility(View.GONE);
        }
        // Visibility is set both ways because a recycled row may have been the last row before.
        if (position == this.getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Receives the id of an option that has just become selected; deselection is not reported.
     */
    public interface VoteSelectListener {
        void onItemSelected(int id);
    }
}
