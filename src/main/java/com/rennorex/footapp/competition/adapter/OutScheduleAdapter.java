/*
 * Shows the match schedule split into groups: each row holds a group name and a nested
 * RecyclerView listing that group's matches. Every bind builds a fresh layout manager and
 * ScheduleMatchAdapter for the inner list and hands it the group's matches. A tap on an inner row
 * opens the detail screen for that match, with the isAdmin value held at the moment of the tap.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.competition.bean.CompetitionMatch;
import com.rennorex.footapp.competition.bean.Matchs;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class OutScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;

  public OutScheduleAdapter(Context context) {
    this.context = context;
  }

  public OutScheduleHolder createScheduleHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_competition_out, parent, false);
    return new OutScheduleHolder(itemView);
  }

  private int isAdmin;

  public void setIsAdmin(int isAdmin) {
    this.isAdmin = isAdmin;
  }

  public void bindScheduleHolder(final OutScheduleHolder holder, int position) {
    Matchs matchs = groups.get(position);
    holder.groupNameView.setText(matchs.getGroupname());

    // A new layout manager and inner adapter are set on every bind, so a recycled row never keeps
    // the previous group's adapter or listener.
    holder.matchListView.setLayoutManager(new MyLinearLayoutManager(context));

    ScheduleMatchAdapter matchAdapter = new ScheduleMatchAdapter();
    holder.matchListView.setAdapter(matchAdapter);
    // Nested scrolling is off so the inner list moves with the outer one instead of scrolling on
    // its own.
    holder.matchListView.setNestedScrollingEnabled(false);
    final List<CompetitionMatch> matches = matchs.getMatchs();
    // The listener is set before setMatches because ScheduleMatchAdapter hands it to each holder
    // when it creates it, and that only happens after the matches arrive.
    matchAdapter.setListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // position is the inner row's index within this group's matches, not the outer group
        // position.
        CompetitionMatch match = matches.get(position);
        // The match id is passed as a string together with isAdmin, which is 0 if setIsAdmin
        // was never called.
        ActivityNavigator.getInstance().openCompetitionMatchDetail(context, ""+match.getMatchid(), isAdmin);
      }
    });
    matchAdapter.setMatches(matches);
  }

  private List<Matchs> groups = new ArrayList<>();

  public void setGroups(List<Matchs> groups) {
    this.groups.clear();
    this.groups.addAll(groups);
    notifyDataSetChanged();
  }


  @Override
  public int getItemCount() {
    return groups.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindScheduleHolder((OutScheduleHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createScheduleHolder(parent, viewType);
  }


  public class OutScheduleHolder extends RecyclerView.ViewHolder {

    public TextView groupNameView;

    public RecyclerView matchListView;

    public OutScheduleHolder(View itemView) {
      super(itemView);
      groupNameView = (TextView)itemView.findViewById(R.id.tv_group_name);
      matchListView = (RecyclerView)itemView.findViewById(R.id.rv_out_list);
    }
  }
}
