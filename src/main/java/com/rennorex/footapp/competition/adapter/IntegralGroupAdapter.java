/*
 * Lists the groups of one ranking block inside IntegralAdapter, each row showing the group name
 * and a nested team table. Every bind builds a new IntegralGroupTeamAdapter from that group's team
 * list, so the rows form a chain of nested RecyclerViews from block to group to team.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.bean.IntegralGroup;
import com.rennorex.footapp.competition.bean.IntegralTeam;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:列表-分组适配器（对内）
 */

public class IntegralGroupAdapter extends RecyclerView.Adapter<IntegralGroupAdapter.IntegralGroupHolder> {
    private Context context;
    /**
     * Owned copy that setGroups replaces.
     */
    private List<IntegralGroup> groups = new ArrayList<>();

    public IntegralGroupAdapter(Context context) {
        this.context = context;
    }

    public IntegralGroupHolder createHolder(ViewGroup parent, int position) {
        // Inflates with the adapter's context rather than the parent's, and leaves attaching to
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_competition_integral_group_team, parent, false);
        return new IntegralGroupHolder(view);
    }

    public void bindHolder(final IntegralGroupHolder holder, int position) {
        final IntegralGroup group = groups.get(position);
        // 小组名称
        holder.groupName.setText(group.getGroupname() + "组");
        // 小组对应的球队
        holder.teamList.setLayoutManager(new MyLinearLayoutManager(context));
        holder.teamList.setNestedScrollingEnabled(false);
        List<IntegralTeam> teams = group.getTeamlist();
        IntegralGroupTeamAdapter teamAdapter = new IntegralGroupTeamAdapter(context);
        teamAdapter.setTeams(teams);
        holder.teamList.setAdapter(teamAdapter);
        // 所有项的灰线都不显示
        holder.downLine.setVisibility(View.GONE);
    }

    /**
     * Copies the given list and redraws every row; a null list throws.
     */
    public void setGroups(List<IntegralGroup> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }


    public class IntegralGroupHolder extends RecyclerView.ViewHolder {
        public View downLine;
        public TextView groupName;
        public RecyclerView teamList;

        public IntegralGroupHolder(View itemView) {
            super(itemView);

            downLine = itemView.findViewById(R.id.view_down_line);
            groupName = (TextView) itemView.findViewById(R.id.tv_group_name);
            teamList = (RecyclerView) itemView.findViewById(R.id.rv_group_team);
        }
    }


    /**
     * One row per group.
     */
    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public IntegralGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(IntegralGroupHolder holder, int position) {
        bindHolder(holder, position);
    }

}
