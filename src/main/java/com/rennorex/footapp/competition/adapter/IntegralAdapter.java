/*
 * Flattens three sections into one list: champion rows first, then knockout stages, then
 * group-stage ranking blocks. getItemViewType maps a position to a section by comparing it with
 * running totals of the list sizes, and onBindViewHolder subtracts the sizes of earlier sections
 * to index into the right list. Stage and ranking rows each host a nested RecyclerView fed by a
 * fresh IntegralMatchAdapter or IntegralGroupAdapter. Clicking a champion opens the team detail
 * when a user is stored; otherwise it opens login and finishes the current screen, so the context
 * must be an Activity.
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
import com.rennorex.footapp.competition.bean.CupChampion;
import com.rennorex.footapp.competition.bean.IntegralMatch;
import com.rennorex.footapp.competition.bean.IntegralTeamRank;
import com.rennorex.footapp.competition.bean.Matchs;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.util.common.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:积分榜列表项adapter（整体）
 */

public class IntegralAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, image loading, navigation and the nested adapters, and cast to Activity
     * on a logged-out click.
     */
    private Context context;
    /**
     * Passed to the team detail screen when a champion is clicked.
     */
    public String cupId;
    /**
     * Also passed to the team detail screen; it stays null until setCompetitionName is called.
     */
    private String competitionName;
    // 冠亚季军集合
    public List<CupChampion> champions = new ArrayList<>();
    // 小组对阵
    public List<IntegralTeamRank> teamRanks = new ArrayList<>();
    // 淘汰赛赛程
    public List<IntegralMatch> matches = new ArrayList<>();
    // 占位符
    private String placeholder = "";

    public IntegralAdapter(Context context) {
        this.context = context;
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }

    /**
     * Each setter copies its list and refreshes the whole adapter, since a change in one section
     * shifts the positions of every later section.
     */
    public void setChampions(List<CupChampion> champions) {
        this.champions.clear();
        this.champions.addAll(champions);
        notifyDataSetChanged();
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public void setMatches(List<IntegralMatch> matches) {
        this.matches.clear();
        this.matches.addAll(matches);
        notifyDataSetChanged();
    }

    public void setTeamRanks(List<IntegralTeamRank> teamRanks) {
        this.teamRanks.clear();
        this.teamRanks.addAll(teamRanks);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is the sum of the three sections: for example, 3 champions, 2 stages and 4
        // ranking blocks give 9 rows.
        return champions.size() + matches.size() + teamRanks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With those sizes, positions 0 to 2 give type 0, positions 3 and 4 give type 1, and
        // positions 5 to 8 give type 2.
        if (champions != null && position < champions.size()) {
            return 0;
        } else if (matches != null && position < matches.size() + champions.size()) {
            return 1;
        } else if (teamRanks != null && position < teamRanks.size() + matches.size() + champions.size()) {
            return 2;
        }
        // Reached only past the last row; the base implementation returns 0.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so it matches the holder class that
        // onCreateViewHolder created for this position.
        int layoutType = getItemViewType(position);
        if (layoutType == 0) {
            // Champions come first, so the position is also the list index.
            final CupChampion champion = champions.get(position);
            ChampionHolder championHolder = (ChampionHolder) holder;
            championHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user check runs at click time and decides between the team detail and
                    // the login screen.
                    if (DbManager.getInstance().getUser() != null) {
                        ActivityNavigator.getInstance().openTeamDetailWithStatus(context, cupId, champion.getTeamid(), true, 2, competitionName);
                    } else {
                        // The cast requires an Activity context; the current screen is finished
                        // once login opens.
                        ActivityNavigator.getInstance().openLoginFinishing((Activity) context, 0);
                        ((Activity) context).finish();
                    }
                }
            });
            // logo
            Glide.with(context).load(champion.getLogo() + "?imageView2/1/w/180/h/180").placeholder(R.drawable.default_team_logo).into(championHolder.teamLogo);
            // 名称
            championHolder.teamName.setText(champion.getName());

            // 根据排名判断是冠军、亚军还是季军
            if (position == 0) {
                championHolder.rankIcon.setImageResource(R.drawable.first_icon);
                championHolder.rankText.setTextColor(Color.parseColor("#F14B4B"));
                championHolder.rankText.setText("冠军");
                championHolder.dividerLine.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                championHolder.rankIcon.setImageResource(R.drawable.second_icon);
                championHolder.rankText.setTextColor(Color.parseColor("#999999"));
                championHolder.rankText.setText("亚军");
                championHolder.dividerLine.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                championHolder.rankIcon.setImageResource(R.drawable.third_place_icon);
                championHolder.rankText.setTextColor(Color.parseColor("#FFC000"));
                championHolder.rankText.setText("季军");
                championHolder.dividerLine.setVisibility(View.GONE);
            }
        } else if (layoutType == 1) {
            // Skips the champion rows: for example, position 4 with 3 champions reads stage 1.
            int index = position - champions.size();
            final IntegralMatch match = matches.get(index);
            MatchHolder matchHolder = (MatchHolder) holder;
            // 赛事类型
            matchHolder.stageText.setText(match.getGroupname());
            // 赛程列表
            matchHolder.matchList.setLayoutManager(new MyLinearLayoutManager(context));
            // Nested scrolling is off so the outer list does the scrolling.
            matchHolder.matchList.setNestedScrollingEnabled(false);
            List<Matchs> metch = match.getMatchs();
            IntegralMatchAdapter matchAdapter = new IntegralMatchAdapter(context);
            matchAdapter.setMatches(metch);
            matchHolder.matchList.setAdapter(matchAdapter);
        } else if (layoutType == 2) {
            GroupHolder groupHolder = (GroupHolder) holder;
            // Skips both earlier sections: for example, position 7 with 3 champions and 2 stages
            // reads ranking block 2.
            int index = position - champions.size() - matches.size();

            IntegralTeamRank teamRank = teamRanks.get(index);
            // 分组名称
            groupHolder.stageText.setText(teamRank.getText());
            // 分组列表
            groupHolder.groupList.setLayoutManager(new MyLinearLayoutManager(context));
            groupHolder.groupList.setNestedScrollingEnabled(false);
            IntegralGroupAdapter groupAdapter = new IntegralGroupAdapter(context);
            // The block's groups feed the nested adapter, which in turn builds a team table for
            // each group.
            groupAdapter.setGroups(teamRank.getGroups());
            groupHolder.groupList.setAdapter(groupAdapter);
        }
    }

    /**
     * 冠亚季军数据适配器
     */
    public class ChampionHolder extends RecyclerView.ViewHolder {
        public ImageView rankIcon;
        public TextView rankText;
        public ImageView teamLogo;
        public TextView teamName;
        public View dividerLine;

        public ChampionHolder(View itemView) {
            super(itemView);

            rankIcon = (ImageView) itemView.findViewById(R.id.iv_ranking);
            rankText = (TextView) itemView.findViewById(R.id.tv_ranking);
            teamLogo = (ImageView) itemView.findViewById(R.id.iv_team_logo);
            teamName = (TextView) itemView.findViewById(R.id.tv_team_name);
            dividerLine = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * 淘汰赛赛程数据适配器
     */
    public class MatchHolder extends RecyclerView.ViewHolder {
        public TextView stageText;
        public RecyclerView matchList;

        public MatchHolder(View itemView) {
            super(itemView);

            stageText = (TextView) itemView.findViewById(R.id.tv_cup_stage);
            matchList = (RecyclerView) itemView.findViewById(R.id.rv_match);
        }
    }

    /**
     * 小组赛对阵数据适配器
     */
    public class GroupHolder extends RecyclerView.ViewHolder {
        public TextView stageText;
        public RecyclerView groupList;

        /**
         * Shares the heading id with MatchHolder but looks up a different nested list.
         */
        public GroupHolder(View itemView) {
            super(itemView);

            stageText = (TextView) itemView.findViewById(R.id.tv_cup_stage);
            groupList = (RecyclerView) itemView.findViewById(R.id.rv_group);
        }
    }

    /**
     * View types 0, 1 and 2 must stay in step with getItemViewType; each type inflates its own row
     * layout without attaching it to the parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_competition_integral_champion, parent, false);
            holder = new ChampionHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_competition_integral_match, parent, false);
            holder = new MatchHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_competition_integral_group, parent, false);
            holder = new GroupHolder(view);
        }
        return holder;
    }
}
