/*
 * Binds each match row with its start date and time, the home and rival names, and either "vs" or
 * the score. createHolder and bindHolder back the RecyclerView callbacks, and setMatches copies
 * the given list. setIsAdmin stores the flag that the click handler reads only when a row is
 * tapped, so a later setIsAdmin call also applies to rows already shown.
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
import com.rennorex.footapp.competition.bean.Matchs;
import com.rennorex.footapp.util.common.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a team's matches as date, home name, score and rival name. Tapping a row opens that
 * match's detail with the admin flag set by setIsAdmin.
 */
public class TeamScheduleAdapter extends RecyclerView.Adapter {

    private List<Matchs> matches = new ArrayList<>();
    private Context context;
    /**
     * Passed unchanged to the match detail screen; it is 0 until setIsAdmin is called.
     */
    private int isAdmin;

    public TeamScheduleAdapter(Context context) {
        this.context = context;
    }

    public LeagueScheduleHolder createHolder(ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_competition_match, parent, false);
        return new LeagueScheduleHolder(itemLayout);
    }


    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void bindHolder(LeagueScheduleHolder holder, int position) {
        final Matchs match = matches.get(position);
        holder.homeName.setText(match.getName());
        holder.awayName.setText(match.getRivalname());
        try {
            // Expects year-month-day, a space, then hour:minute:second. It keeps month-day, two
            // spaces and hour:minute, so the year and seconds drop out.
            String start[] = match.getStarttime().split(" ");
            String startDate[] = start[0].split("-");
            String time[] = start[1].split(":");
            String date_time = startDate[1] + "-" + startDate[2] + "  " + time[0] + ":" + time[1];
            holder.date.setText(date_time);
        } catch (Exception e) {
            holder.date.setText(match.getStarttime());
        }
        // A new listener is set on every bind, so a recycled holder opens the match it now shows
        // and not the one it was first bound to.
        holder.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                int matchId = match.getMatchid();
                ActivityNavigator.getInstance().openCompetitionMatchDetail(context, matchId + "", isAdmin);
            }
        });
        // Status 0 shows "vs" with no score. Any other status shows goals then loses joined by a
        // colon, so 2 and 1 give "2:1".
        if (match.getStatus() == 0) {
            holder.score.setText("vs");
        } else {
            String score = match.getGoals() + ":" + match.getLoses();
            holder.score.setText(score);
        }
    }

    public void setMatches(List<Matchs> matches) {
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
        bindHolder((LeagueScheduleHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class LeagueScheduleHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView homeName;
        public TextView score;
        public TextView awayName;

        /**
         * Stays null until bindHolder sets it, and the click handler skips the call while it is
         * null.
         */
        OnItemClickListener clickListener;

        public LeagueScheduleHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            homeName = (TextView) itemView.findViewById(R.id.tv_home_name);
            score = (TextView) itemView.findViewById(R.id.tv_point);
            awayName = (TextView) itemView.findViewById(R.id.tv_away_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }

        public void setClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
        }
    }
}
