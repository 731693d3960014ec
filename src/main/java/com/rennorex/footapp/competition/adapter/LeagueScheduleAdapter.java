/*
 * Lists a league's matches, showing the home and away names, a shortened start time and either vs
 * or the score. setMatches copies the list and refreshes. A tap reads the isAdmin field at that
 * moment and passes it to the match detail screen with the match id, so setIsAdmin should be
 * called before the user can tap a row.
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
 * <b>功能描述:</b>联赛详情赛程表<br/><br/>
 */
public class LeagueScheduleAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Owned copy of the matches; setMatches clears it and refills it.
     */
    private List<Matchs> matches = new ArrayList<>();
    private int isAdmin;

    public LeagueScheduleAdapter(Context context) {
        this.context = context;
    }

    public LeagueScheduleHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_competition_match, parent, false);
        return new LeagueScheduleHolder(view);
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void bindHolder(LeagueScheduleHolder holder, int position) {
        final Matchs match = matches.get(position);
        holder.homeNameView.setText(match.getName());
        holder.awayNameView.setText(match.getRivalname());
        try {
            // Expects a value shaped like yyyy-MM-dd HH:mm and drops the year, giving MM-dd HH:mm.
            // The part after the first space is kept unchanged.
            String[] timeArr = match.starttime.split(" ");  //[0]日期[1]时间
            String[] dateArr = timeArr[0].split("-");   //[0]年[1]月[2]日
            holder.dateView.setText(dateArr[1]+"-"+dateArr[2]+" "+timeArr[1]);
        } catch (Exception e) {
            holder.dateView.setText(match.starttime);
        }
        // Rebound on each bind with this row's match captured, so a tap opens that match rather
        // than looking it up by position.
        holder.setItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                int competitoinId = match.getMatchid();
                ActivityNavigator.getInstance().openCompetitionMatchDetail(context,competitoinId+"",isAdmin);
            }
        });
        // Status 0 shows vs; any other status shows goals:loses, for example 2 and 1 give 2:1.
        if(match.getStatus() == 0){
            holder.pointView.setText("vs");
        }else{
            holder.pointView.setText(match.getGoals()+":"+match.getLoses());
        }

    }

    public void setMatches(List<Matchs> list) {
        matches.clear();
        matches.addAll(list);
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

    public class LeagueScheduleHolder extends RecyclerView.ViewHolder{
        public TextView homeNameView;
        public TextView awayNameView;
        public TextView pointView;
        public TextView dateView;
        /**
         * Set on each bind; the constructor's click handler forwards getLayoutPosition only when a
         * listener is present.
         */
        OnItemClickListener itemListener;
        public LeagueScheduleHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            homeNameView = (TextView) itemView.findViewById(R.id.tv_home_name);
            pointView = (TextView) itemView.findViewById(R.id.tv_point);
            awayNameView = (TextView) itemView.findViewById(R.id.tv_away_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }

        public void setItemListener(OnItemClickListener itemListener) {
            this.itemListener = itemListener;
        }
    }
}
