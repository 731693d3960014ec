/*
 * Lists one group's matches. Each row shows the home and rival names, a shortened start time,
 * either "vs" or the score, and a divider on every row except the last. Taps go, as the row's
 * layout position, to the listener handed to each holder when it was created.
 */
package com.rennorex.footapp.competition.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.competition.bean.CompetitionMatch;

import java.util.ArrayList;
import java.util.List;

public class ScheduleMatchAdapter extends RecyclerView.Adapter {

  public LeagueScheduleHolder createMatchHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_competition_match, parent, false);
    // The listener is captured when the holder is built, so it must be set before rows are
    // created; OutScheduleAdapter sets it before calling setMatches.
    return new LeagueScheduleHolder(itemView, listener);
  }

  private OnItemClickListener listener;

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void bindMatchHolder(LeagueScheduleHolder holder, int position) {
    CompetitionMatch match = matches.get(position);
    // Both visibility states are set because holders are reused; with 3 matches only position 2
    // hides its bottom line.
    if(position == matches.size() - 1)
    {
      holder.downLineView.setVisibility(View.GONE);
    }
    else
    {
      holder.downLineView.setVisibility(View.VISIBLE);
    }

    holder.homeNameView.setText(match.getName());
    holder.awayNameView.setText(match.getRivalname());

    // "yyyy-MM-dd HH:mm" -> "MM-dd HH:mm", raw value if it doesn't parse
    String starttime = match.starttime;
    // Any value that does not split into a date with three dash parts and a time after a space
    // throws and lands in the catch. For example, a value with no space fails at split[1] and the
    // raw text is shown. A null start time is caught the same way.
    try
    {
      String[] split = starttime.split(" ");
      String[] split1 = split[0].split("-");
      starttime = split1[1] + "-" + split1[2] + " " + split[1];
      holder.dateView.setText(starttime);

    }
    catch (Exception e)
    {
      holder.dateView.setText(starttime);
    }

    // Status 0 shows "vs"; any other status shows goals before loses, so 2 and 1 give "2:1".
    if(match.getStatus() == 0) {
      holder.pointView.setText("vs");
    }
    else {
      holder.pointView.setText(match.getGoals() + ":" + match.getLoses());
    }
  }

  private List<CompetitionMatch> matches = new ArrayList<>();

  public void setMatches(List<CompetitionMatch> matches) {
    this.matches.clear();
    this.matches.addAll(matches);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return matches.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindMatchHolder((LeagueScheduleHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createMatchHolder(parent, viewType);
  }


  public class LeagueScheduleHolder extends RecyclerView.ViewHolder {

    public TextView homeNameView;

    public TextView awayNameView;

    public TextView dateView;

    public TextView pointView;

    public View downLineView;

    public LeagueScheduleHolder(View itemView, final OnItemClickListener listener) {
      super(itemView);

      dateView = (TextView) itemView.findViewById(R.id.tv_date);
      homeNameView = (TextView) itemView.findViewById(R.id.tv_home_name);
      pointView = (TextView) itemView.findViewById(R.id.tv_point);
      awayNameView = (TextView) itemView.findViewById(R.id.tv_away_name);
      downLineView = itemView.findViewById(R.id.view_down_line);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onItemClick(getLayoutPosition());
          }
        }
      });
    }
  }
}
