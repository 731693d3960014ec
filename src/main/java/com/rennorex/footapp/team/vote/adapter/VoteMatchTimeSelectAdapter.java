/*
 * Binds match-time vote options to selectable rows, each with a select icon taken from the item's
 * isSelect flag and a date and time rebuilt from its JSON content. A click changes the flags in
 * the shared item list and the affected icons directly instead of redrawing the list. When
 * selectMode is 1 it toggles the tapped item, and in any other mode it moves a single selection
 * tracked by selectedPosition. The listener receives an item's id each time that item becomes
 * selected, and the list view given to the constructor lets a click reach the row of the previous
 * single selection.
 */
package com.rennorex.footapp.team.vote.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.widget.common.NoScrollListView;

import java.util.HashMap;
import java.util.List;

public class VoteMatchTimeSelectAdapter extends BaseAdapter {

    public Context context;
    /**
     * 1 allows several selected items at once; any other value keeps one selection.
     */
    public int selectMode;
    public List<VoteDetail.DataBean.VoteItemsBean> items;
    /**
     * Optional; when it is null, clicks still update flags and icons but nothing is notified.
     */
    private VoteMatchTimeSelectListener listener;

    /**
     * Index of the single-mode selection in items, also used as the child index to find its row;
     * -1 means nothing chosen yet.
     */
    public int selectedPosition = -1;
    public NoScrollListView listView;

    public static class VoteMatchTimeViewHolder {
        ImageView selectIcon;
        TextView matchTime;
        View bottomLine;
    }

    public VoteMatchTimeSelectAdapter(Context context, NoScrollListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setOnItemSelectListener(VoteMatchTimeSelectListener listener) {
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
        final VoteMatchTimeSelectAdapter.VoteMatchTimeViewHolder holder;
        if (convertView == null) {
            holder = new VoteMatchTimeSelectAdapter.VoteMatchTimeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vote_matchtime, viewGroup, false);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.vote_select_icon);
            holder.matchTime = (TextView) convertView.findViewById(R.id.vote_matchtime);
            holder.bottomLine = convertView.findViewById(R.id.line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (VoteMatchTimeSelectAdapter.VoteMatchTimeViewHolder) convertView.getTag();
        }

        if (null == items || items.size() <= 0) {
            return convertView;
        }
        final VoteDetail.DataBean.VoteItemsBean item = items.get(position);
        // Drawn from the flag on each bind so recycled rows and redraws reflect the item's current
        // state, not the last click on that view.
        holder.selectIcon.setImageResource(item.isSelect ? R.drawable.vote_selected : R.drawable.vote_unselected);
        // A fresh listener is set on every bind so it captures this row's position and holder; the
        // item is read again from items when the click happens.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoteDetail.DataBean.VoteItemsBean voteItemsBean = items.get(position);

                if (selectMode == 1) {

                    // In multi mode, deselecting only clears the flag and icon; the listener hears
                    // only of new selections.
                    if (voteItemsBean.isSelect) {
                        voteItemsBean.isSelect = false;
                        holder.selectIcon.setImageResource(R.drawable.vote_unselected);
                    } else {
                        voteItemsBean.isSelect = true;
                        holder.selectIcon.setImageResource(R.drawable.vote_selected);

                        if (null != listener) {
                            listener.onItemSelected(voteItemsBean.id);
                        }
                    }

                } else {

                    // Single mode first clears the previous item's flag and the icon in the list
                    // child at that same index, so the child index is treated as the item's
                    // position.
                    if (selectedPosition != -1) {
                        View itemView = listView.getChildAt(selectedPosition);

                        items.get(selectedPosition).isSelect = false;
                        ImageView iconImage = (ImageView) itemView.findViewById(R.id.vote_select_icon);
                        iconImage.setImageResource(R.drawable.vote_unselected);
                    }

                    // Tapping the item that is already selected clears and sets it again, so the
                    // listener is called again with the same id.
                    voteItemsBean.isSelect = true;
                    holder.selectIcon.setImageResource(R.drawable.vote_selected);
                    if (null != listener) {
                        listener.onItemSelected(voteItemsBean.id);
                    }


                    // Stored last so the next single-mode click knows which row to clear.
                    selectedPosition = position;
                }

            }
        });

        if (!TextUtils.isEmpty(item.content)) {
            // A missing key, a date without a space or with too few dashes throws here. The
            // exception is caught and matchTime is cleared.
            try{
                Gson gson = new Gson();
                final HashMap<String,Object> map = gson.fromJson(item.content, HashMap.class);
                String date = (String) map.get("date");// "year-month-day weekday"
                String time = (String) map.get("time");

                // For a date "Y-M-D W" and time T the row reads "M月D日  W  T"; the year is dropped.
                String week = date.split(" ")[1];
                String[] theDate = date.split(" ")[0].split("-");

                holder.matchTime.setText(theDate[1] + "月" + theDate[2] + "日  " + week + "  " + time);
            }catch (Exception e){
                holder.matchTime.setText("");
            }

        }
        // The last row has no divider; other rows show it again in case the view was recycled from
        // a last row.
        if (position == this.getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Receives the id of an item that has just become selected.
     */
    public interface VoteMatchTimeSelectListener {
        void onItemSelected(int id);
    }
}
