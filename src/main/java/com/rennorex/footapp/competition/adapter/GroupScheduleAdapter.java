/*
 * Lists a competition schedule by group: each outer row shows a group name and a nested
 * RecyclerView of that group's matches, or an empty view when the group has none. Every bind
 * creates a new ScheduleMatchAdapter for the inner list and wires its item clicks to open the
 * match detail screen with the adapter's isAdmin flag.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.competition.bean.CompetitionMatch;
import com.rennorex.footapp.competition.bean.Matchs;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class GroupScheduleAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Refers only to the inner adapter created by the most recent bindGroup call; each bind
     * replaces it.
     */
    public ScheduleMatchAdapter matchAdapter;
    private List<Matchs> groups = new ArrayList<>();
    private int isAdmin;

    public GroupScheduleAdapter(Context context) {
        this.context = context;
    }

    public GroupScheduleHolder createGroupHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_schedule_groupmatch, parent, false);
        return new GroupScheduleHolder(inflate);
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void bindGroup(GroupScheduleHolder holder, final int position) {
        Matchs groupBean = groups.get(position);
        // The group name gets the suffix 组, so "A" becomes "A组".
        holder.groupName.setText(groupBean.getGroupname() + "组");
        // A new layout manager and inner adapter are created on each bind, so a recycled row never
        // keeps the previous group's adapter. Nested scrolling is turned off for the inner list.
        holder.matchList.setLayoutManager(new MyLinearLayoutManager(context));
        matchAdapter = new ScheduleMatchAdapter();
        holder.matchList.setAdapter(matchAdapter);
        holder.matchList.setNestedScrollingEnabled(false);
        final List<CompetitionMatch> matches = groupBean.getMatchs();
        if (matches != null && matches.size() > 0) {
            matchAdapter.setMatches(matches);
            matchAdapter.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // pos indexes the group's match list captured at bind time. isAdmin is read
                    // from the field when the click happens, so a later setIsAdmin still applies.
                    // The match id is passed as a string.
                    CompetitionMatch match = matches.get(pos);
                    ActivityNavigator.getInstance().openCompetitionMatchDetail(context, match.getMatchid() + "", isAdmin);
                }
            });
            holder.listView.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
        } else {
            holder.listView.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void setGroups(List<Matchs> groups) {
        // A null list keeps the current groups but still refreshes the view.
        if (groups != null) {
            this.groups.clear();
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((GroupScheduleHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupHolder(parent, viewType);
    }

    public class GroupScheduleHolder extends RecyclerView.ViewHolder {

        public TextView groupName;
        public RecyclerView matchList;
        public LinearLayout emptyView;
        public LinearLayout listView;

        public GroupScheduleHolder(View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.tv_group_name);
            matchList = (RecyclerView) itemView.findViewById(R.id.rv_group_match);
            emptyView = (LinearLayout) itemView.findViewById(R.id.ll_not_schedule);
            listView = (LinearLayout) itemView.findViewById(R.id.ll_list);

        }
    }
}
