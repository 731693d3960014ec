/*
 * Binds a list of vote items to the result rows of a match-time vote. Each row shows a one-based
 * rank, a date and time rebuilt from the item's JSON content, the vote percent as text and as a
 * progress bar, and either a vote count or the voters' names. setItems swaps in a new list and
 * notifies the attached view to redraw, and getView then fills each row, reusing recycled rows
 * through a view holder kept in the view's tag. The mode field, set from outside, decides how
 * voters are shown, and the divider under the last row is hidden.
 */
package com.rennorex.footapp.team.vote.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.vote.bean.VoteDetail;

import java.util.HashMap;
import java.util.List;

public class VoteMatchTimeResultAdapter extends BaseAdapter {

    public Context context;
    /**
     * Mode 0 shows only the number of votes; any other value shows the count followed by the
     * voters' names.
     */
    public int mode;//选择的模式
    public List<VoteDetail.DataBean.VoteItemsBean> items;

    public static class VoteMatchTimeResultViewHolder {
        TextView matchTime;
        TextView rankText;
        TextView playerNames;
        TextView percentText;
        ProgressBar progressBar;
        View bottomLine;
    }

    public VoteMatchTimeResultAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<VoteDetail.DataBean.VoteItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list means no rows, so the adapter can be attached before setItems is first
        // called.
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
        VoteMatchTimeResultViewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows get their holder back
        // from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new VoteMatchTimeResultViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_matchtimestart_vote, viewGroup, false);
            holder.rankText = (TextView) convertView.findViewById(R.id.vote_num_text);
            holder.matchTime = (TextView) convertView.findViewById(R.id.vote_matchtime);
            holder.playerNames = (TextView) convertView.findViewById(R.id.player_name);
            holder.percentText = (TextView) convertView.findViewById(R.id.vote_percent);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.vote_progressbar);
            holder.bottomLine = convertView.findViewById(R.id.line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (VoteMatchTimeResultViewHolder) convertView.getTag();
        }

        if (null == items || items.size() <= 0) {
            return convertView;
        }
        // The rank comes from the position, so position 0 shows "1.".
        holder.rankText.setText((position + 1) + ".");
        VoteDetail.DataBean.VoteItemsBean item = items.get(position);

        // Cleared first so a recycled row never keeps the previous item's time when this item's
        // content is empty or fails to parse.
        holder.matchTime.setText("");
        if (!TextUtils.isEmpty(item.content)) {
            // A failed parse of date or time is swallowed and leaves matchTime empty.
            try{
                Gson gson = new Gson();
                final HashMap<String,Object> map = gson.fromJson(item.content, HashMap.class);
                String date = (String) map.get("date");// "year-month-day weekday"
                String time = (String) map.get("time");

                // The date is split on a space into date and weekday, then the date part on
                // dashes, so "Y-M-D W" with time T becomes "M月D日  W  T" and the year is dropped.
                String week = date.split(" ")[1];
                String[] theDate = date.split(" ")[0].split("-");

                holder.matchTime.setText(theDate[1] + "月" + theDate[2] + "日  " + week + "  " + time);
            }catch (Exception e){}
        }
        // This sits outside the content check, so percent and voters are set even when the content
        // is empty or the date fails to parse.
        holder.percentText.setText(item.percent + "%");
        holder.progressBar.setProgress(item.percent);
        StringBuilder stringBuilder = new StringBuilder();

        // A missing or empty voter list falls through to "0票".
        if (null != item.playerList && item.playerList.size() > 0) {
            stringBuilder.append(item.playerList.size() + "票（");

            // In mode 0 only the count is set, so three voters show "3票".
            if (mode == 0) {
                holder.playerNames.setText(item.playerList.size() + "票");
            } else {
                // Names are joined by commas and the bracket is closed after the last one, so
                // voters A and B give "2票（A,B）".
                for (int i = 0; i < item.playerList.size(); i++) {
                    VoteDetail.DataBean.Player player = item.playerList.get(i);
                    if (i != (item.playerList.size() - 1)) {
                        stringBuilder.append(player.name + ",");
                    } else {
                        stringBuilder.append(player.name + "）");
                    }
                }
                holder.playerNames.setText(stringBuilder.toString());
            }

        } else {
            holder.playerNames.setText("0票");
        }


        // Visibility is set both ways because a recycled row may have been the last row before.
        if (position == this.getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
