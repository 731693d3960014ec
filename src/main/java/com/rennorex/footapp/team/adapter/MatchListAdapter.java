/*
 * A ListView adapter that reuses the RecyclerView adapter TeamMatchListAdapter2 to draw the
 * schedule cards. It creates holders with onCreateViewHolder, keeps them in the view tag, and
 * binds them with onBindViewHolder. A plain "more" row is appended after the cards when showMore
 * is set and at least one card exists. The three listener setters wrap local interfaces around the
 * card adapter's listeners. setMatchActionListener handles training taps, and
 * setMatchLongClickListener handles event taps.
 */
package com.rennorex.footapp.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.Match;

import java.util.Collections;
import java.util.List;

/**
 * 赛程列表（ListView）：未结束的比赛、训练、活动在前，已结束的在后；每行是 TeamMatchListAdapter2 的赛程卡片
 */
public class MatchListAdapter extends BaseAdapter {

    private final TeamMatchListAdapter2 cards;
    /**
     * Changing it refreshes the list, because the row count depends on it.
     */
    private boolean showMore;

    public MatchListAdapter(Context context) {
        cards = new TeamMatchListAdapter2(context);
    }

    /**
     * 列表末尾是否加一行"更多赛程"（点击由列表的 OnItemClickListener 处理）
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        notifyDataSetChanged();
    }

    public void setNoEndMatches(List<Match> matches) {
        cards.setUpcomingMatches(matches);
        notifyDataSetChanged();
    }

    public void setEndMatches(List<Match> matches) {
        cards.setEndedMatches(matches);
        notifyDataSetChanged();
    }

    /**
     * 比赛（未结束和已结束）
     */
    public void setMatchClickListener(final MatchClickListener listener) {
        cards.setMatchClickListener(new TeamMatchListAdapter2.MatchClickListener() {
            @Override
            public void onMatchClick(Match match) {
                listener.onMatchClick(match);
            }
        });
    }

    /**
     * 训练
     */
    public void setMatchActionListener(final MatchActionListener listener) {
        cards.setTrainClickListener(new TeamMatchListAdapter2.TrainClickListener() {
            @Override
            public void onTrainClick(Match match) {
                listener.onMatchClick(match);
            }
        });
    }

    /**
     * 活动
     */
    public void setMatchLongClickListener(final MatchLongClickListener listener) {
        cards.setEventClickListener(new TeamMatchListAdapter2.EventClickListener() {
            @Override
            public void onEventClick(Match match) {
                listener.onMatchClick(match);
            }
        });
    }

    @Override
    public int getCount() {
        int count = cards.getItemCount();
        // Example: 5 cards with showMore give 6 rows; 0 cards give 0 rows, so an empty schedule
        // never shows the "more" row.
        return showMore && count > 0 ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, so a click handler can tell the last row from the cards
        // only by its index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 6 marks the extra row. getViewTypeCount returns 7, which covers types 0 to 6, so
        // card types must stay in 0..5.
        return position == cards.getItemCount() ? 6 : cards.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 6) {
            if (convertView == null) {
                // The text is set only when the view is created; recycled "more" views already
                // carry it.
                convertView = new TextView(parent.getContext());
                ((TextView) convertView).setText(R.string.ui_look_more_schedule);
            }
            return convertView;
        }
        RecyclerView.ViewHolder holder;
        if (convertView == null) {
            // A holder is created once per new view and reused from the tag. This is sound because
            // ListView recycles only views of the same type.
            holder = cards.onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (RecyclerView.ViewHolder) convertView.getTag();
        }
        // An empty payload list asks for a full bind of the card.
        cards.onBindViewHolder(holder, position, Collections.emptyList());
        return convertView;
    }

    public interface MatchClickListener {
        void onMatchClick(Match match);
    }

    public interface MatchActionListener {
        void onMatchClick(Match match);
    }

    public interface MatchLongClickListener {
        void onMatchClick(Match match);
    }
}
