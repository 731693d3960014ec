/*
 * Renders the standings table of one group, one row per team. bindHolder derives several cells
 * from the team's counts: the rank from the row position, matches played as wins plus draws plus
 * losses, and goal difference as goals for minus goals against. Rows alternate white and grey
 * backgrounds by position. Tapping a logo opens that team when a user is stored; otherwise it
 * opens login and finishes the current screen, which requires an Activity context.
 */
package com.rennorex.footapp.competition.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.bean.IntegralTeam;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.util.common.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:小组列表
 */

public class IntegralGroupTeamAdapter extends RecyclerView.Adapter<IntegralGroupTeamAdapter.IntegralGroupTeamHolder> {
    private Context context;
    /**
     * Order matters, because a team's position in this list becomes its displayed rank.
     */
    private List<IntegralTeam> teams = new ArrayList<>();

    public IntegralGroupTeamAdapter(Context context) {
        this.context = context;
    }

    public IntegralGroupTeamHolder createHolder(ViewGroup parent, int position) {
        // Inflates the detail row without attaching it; the RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_competition_integral_group_team_detail, parent, false);
        return new IntegralGroupTeamHolder(view);
    }

    public void bindHolder(IntegralGroupTeamHolder holder, int position) {
        final IntegralTeam team = teams.get(position);
        // 排名
        holder.rankText.setText((position + 1) + "");
        // 队名
        holder.teamName.setText(team.getTeamname());
        // 场次
        holder.matchCount.setText((team.getWin() + team.getDraw() + team.getFail()) + "");
        // 胜/平/负
        holder.winDrawLoss.setText(team.getWin() + "/" + team.getDraw() + "/" + team.getFail());
        // 进球/失球/净胜球
        holder.goalsText.setText(team.getGoals() + "/" + team.getLoses() + "/" + (team.getGoals() - team.getLoses()));
        // 积分
        holder.pointsText.setText(team.getPoints() + "");
        // 球队logo
        Glide.with(context).load(team.getLogo() + "?imageView2/1/w/180/h/180").placeholder(R.drawable.default_team_logo).into(holder.teamLogo);
        // 设置球队logo点击事件，跳转页面
        holder.teamLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user check runs at click time, so logging in or out after binding is taken
                // into account.
                if (DbManager.getInstance().getUser() != null) {
                    ActivityNavigator.getInstance().openOtherTeam(context, team.getTeamid());
                } else {
                    // The context is cast to Activity, and the current screen is finished after
                    // login opens.
                    ActivityNavigator.getInstance().openLoginFinishing((Activity) context, 0);
                    ((Activity) context).finish();
                }
            }
        });

        // 设置双数项为白色背景单数项灰色背景
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        }
        // 所有项的灰线都不显示
        holder.downLine.setVisibility(View.GONE);
    }

    /**
     * Copies the list and redraws every row; a null list throws.
     */
    public void setTeams(List<IntegralTeam> teams) {
        this.teams.clear();
        this.teams.addAll(teams);
        notifyDataSetChanged();
    }


    public class IntegralGroupTeamHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public ImageView teamLogo;
        public TextView teamName;
        public TextView matchCount;
        public TextView winDrawLoss;
        public TextView goalsText;
        public TextView pointsText;
        public View downLine;
        public View upLine;

        public IntegralGroupTeamHolder(View itemView) {
            super(itemView);

            rankText = (TextView) itemView.findViewById(R.id.tv_ranking);
            teamLogo = (ImageView) itemView.findViewById(R.id.iv_team_logo);
            teamName = (TextView) itemView.findViewById(R.id.tv_team_name);
            matchCount = (TextView) itemView.findViewById(R.id.tv_match);
            winDrawLoss = (TextView) itemView.findViewById(R.id.tv_win_level_fail);
            goalsText = (TextView) itemView.findViewById(R.id.tv_clean_goal_lose);
            pointsText = (TextView) itemView.findViewById(R.id.tv_integeal);

            downLine = itemView.findViewById(R.id.view_down_line);
            upLine = itemView.findViewById(R.id.view_up_line);
        }
    }

    /**
     * One row per team.
     */
    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public IntegralGroupTeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(IntegralGroupTeamHolder holder, int position) {
        bindHolder(holder, position);
    }
}
