/*
 * Lets a ListView show rows built by VoteAdapter, which is a RecyclerView adapter. setData passes
 * one list to both adapters. getView then uses VoteAdapter to create a holder once per recycled
 * row and to bind each position.
 */
package com.rennorex.footapp.team.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennorex.footapp.team.vote.bean.VoteList;

import java.util.List;

/**
 * 投票列表（ListView）：每行是 VoteAdapter 的投票条目，点击打开对应的投票页
 */
public class VoteListAdapter extends BaseAdapter {

    /**
     * Owns the row layout and binding; this class only bridges ListView calls to it.
     */
    private final VoteAdapter votes;
    private List<VoteList.DataBean> dataList;

    /**
     * context 须是 Activity（投票页由它打开）；isAdmin、teamLogo 传给投票页
     */
    public VoteListAdapter(Context context, int isAdmin, String teamLogo) {
        votes = new VoteAdapter(context, isAdmin, teamLogo);
    }

    public void setData(List<VoteList.DataBean> dataList) {
        this.dataList = dataList;
        // Both adapters must see the same list, or the positions ListView passes to
        // onBindViewHolder would point at different items.
        votes.setVoteList(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Only called for positions below getCount, which is 0 until setData gives a non-null
        // list.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecyclerView.ViewHolder holder;
        if (convertView == null) {
            // View type 0 is always passed, so every row uses one layout.
            holder = votes.onCreateViewHolder(parent, 0);
            convertView = holder.itemView;
            // The holder rides in the tag so a recycled convertView can be rebound without
            // creating a new one.
            convertView.setTag(holder);
        } else {
            holder = (RecyclerView.ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, since a recycled view still shows its previous row's
        // content.
        votes.onBindViewHolder(holder, position);
        return convertView;
    }
}
