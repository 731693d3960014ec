/*
 * Shows a plain list of team names, one row per team. setTeams copies the given list into the
 * adapter's own list and refreshes the list, so the count and the rows follow the last call.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.bean.CanApplyTeamList;

import java.util.ArrayList;
import java.util.List;

public class CanApplyTeamAdapter extends BaseAdapter {

    /**
     * Adapter-owned copy that starts empty, so getCount returns zero until setTeams is called.
     */
    private List<CanApplyTeamList.CanApplyTeam> teams = new ArrayList<>();
    private Context context;

    public CanApplyTeamAdapter(Context context) {
        this.context = context;
    }
    public void setTeams(List<CanApplyTeamList.CanApplyTeam> teams){
        this.teams.clear();
        this.teams.addAll(teams);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CanApplyTeamList.CanApplyTeam team = teams.get(position);
        // A new row is inflated on every call and replaces the passed-in convertView, so no holder
        // or tag is kept on the row.
        convertView = View.inflate(context, R.layout.item_can_apply_team, null);
        TextView teamName = (TextView) convertView.findViewById(R.id.tv_team_name);
        teamName.setText(team.getName());
        return convertView;
    }
}
