/*
 * Shows a league standings table: optional top-three champion rows, then one column-title row,
 * then one row per ranked team. Champions take positions 0 to champions.size()-1 and the title
 * sits at champions.size(), with ranks after it. getItemCount, getItemViewType and
 * onBindViewHolder all rely on that order. setChampions and setRanks copy their input and refresh,
 * while setCupId and setCompetitionName only feed the champion tap. That tap casts the context to
 * Activity when no user is logged in, so the context must be an Activity.
 */
package com.rennorex.footapp.competition.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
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
import com.rennorex.footapp.competition.bean.IntegralTeamRank;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述:</b>联赛积分榜adapter<br/><br/>
 */
public class LeagueIntegralAdapter extends RecyclerView.Adapter{

    /**
     * Indexed by position; positions 0, 1 and 2 get first, second and third styling.
     */
    public List<CupChampion> champions = new ArrayList<>();
    /**
     * Kept in display order, so index 0 is shown as rank 1.
     */
    public List<IntegralTeamRank> ranks = new ArrayList<>();
    private Context context;
    public String cupId;
    private String competitionName;

    public LeagueIntegralAdapter(Context context) {
        this.context = context;
    }

    public void setCupId(String cupId) {
        this.cupId = cupId;
    }
    public void setChampions(List<CupChampion> champions) {
        this.champions.clear();
        this.champions.addAll(champions);
        notifyDataSetChanged();
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public void setRanks(List<IntegralTeamRank> ranks) {
        this.ranks.clear();
        this.ranks.addAll(ranks);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the title row, which is present even when both lists are empty. For
        // example, 3 champions and 8 ranks give 12 rows.
        return champions.size()+ranks.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(champions != null && position<champions.size()){             //冠亚季军
            return 0;
        }else if(champions.size() == 0 && position == 0 || (champions.size() > 0 && position == champions.size())){
            return 2;       //标题
        }else if(ranks != null && position < ranks.size()+champions.size()+1){
            return 1;       //各球队排名
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == 0){
            // Champions come first, so a champion's position equals its list index.
            final CupChampion champion = champions.get(position);
                final ChampionHolder championHolder = (ChampionHolder) holder;
                championHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked when the row is tapped, not when it is bound.
                        if(DbManager.getInstance().getUser()!=null){
                            // Champion teams open as approved, with mode 2.
                            ActivityNavigator.getInstance().openTeamDetailWithStatus(context,cupId,
                                    champion.getTeamid(),true,2,competitionName);
                        }else{
                            // With no user, the login screen opens and the current activity
                            // finishes. Both casts throw ClassCastException if context is not an
                            // Activity.
                            ActivityNavigator.getInstance().openLoginFinishing((Activity) context,0);
                            ((Activity) context).finish();
                        }
                    }
                });
                Glide.with(context)
                        .load(champion.getLogo() + "?imageView2/1/w/180/h/180")
                        .into(championHolder.logoView);
                championHolder.nameView.setText(champion.getName());
                if(position == 0){          //冠军
                    championHolder.rankIcon.setImageResource(R.drawable.first_icon);
                    championHolder.rankText.setTextColor(Color.parseColor("#F14B4B"));
                    championHolder.rankText.setText("冠军");
                    // A divider shows under the first two champion rows and is hidden under the
                    // third.
                    championHolder.lineView.setVisibility(View.VISIBLE);
                }else if(position == 1){    //亚军
                    championHolder.rankIcon.setImageResource(R.drawable.second_icon);
                    championHolder.rankText.setTextColor(Color.parseColor("#999999"));
                    championHolder.rankText.setText("亚军");
                    championHolder.lineView.setVisibility(View.VISIBLE);
                }else if(position == 2){    //季军
                    championHolder.rankIcon.setImageResource(R.drawable.third_place_icon);
                    championHolder.rankText.setTextColor(Color.parseColor("#FFC000"));
                    championHolder.rankText.setText("季军");
                    championHolder.lineView.setVisibility(View.GONE);
                }
        }else if(type == 1){    //各球队排名
            // Subtracts the champion rows and the title row. With 3 champions, position 4 gives
            // rankIndex 0, which is shown as 1.
            int rankIndex = position-champions.size()-1;
            LeagueIntegralHolder leagueHolder = (LeagueIntegralHolder) holder;
            IntegralTeamRank rank = ranks.get(rankIndex);
            // The number shown is the rank, rankIndex + 1.
            leagueHolder.rankView.setText((rankIndex+1)+"");
            // The top three ranks are drawn in red.
            if(rankIndex < 3){
                leagueHolder.rankView.setTextColor(Color.parseColor("#F14B4B"));
            }else{
                // Restores the layout's own rank color saved by the holder. This is needed because
                // a recycled holder may still be red.
                leagueHolder.rankView.setTextColor(leagueHolder.defaultRankColors);
            }
            leagueHolder.nameView.setText(rank.getTeamname());
            // Matches played is win + draw + fail; for example 5, 2 and 1 give 8.
            leagueHolder.matchView.setText((rank.getWin()+ rank.getDraw()+ rank.getFail())+"");
            leagueHolder.recordView.setText(rank.getWin()+"/"+ rank.getDraw()+"/"+ rank.getFail());
            // Shows goals for, against and the difference; for example 12 and 7 give 12/7/5.
            leagueHolder.goalsView.setText(rank.getGoals()+"/"+ rank.getLoses()+"/"+ (rank.getGoals()-rank.getLoses()));
            leagueHolder.pointsView.setText(rank.getPoints()+"");
            Glide.with(context)
                    .load(rank.getLogo() + "?imageView2/1/w/180/h/180")
                    .placeholder(R.drawable.default_team_logo)
                    .transform(new RoundedCornersTransformation(context,5))
                    .into(leagueHolder.logoView);
            // Striping follows the adapter position, not rankIndex, so the first rank row's shade
            // depends on how many champion rows come before it.
            if(position%2==0){
                holder.itemView.setBackgroundColor(Color.parseColor("#F4F4F4"));
            }else{
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            leagueHolder.upLine.setVisibility(View.GONE);
        }else if(type == 2){    //各列标题
            TitleHolder leagueHolder = (TitleHolder) holder;
            leagueHolder.upLine.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflates from the adapter's context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        if(viewType==0){
            View view = inflater.inflate(R.layout.item_competition_integral_champion, parent, false);
            holder = new ChampionHolder(view);
        }else if(viewType == 1){
            View view = inflater.inflate(R.layout.item_competition_integral_group_team_detail, parent, false);
            holder = new LeagueIntegralHolder(view);
        }else if(viewType == 2){
            View view = inflater.inflate(R.layout.view_integral_team_title, parent, false);
            holder = new TitleHolder(view);
        }
        return holder;
    }

    /**
     * 联赛积分榜冠军、亚军、季军ViewHolder
     */
    public class ChampionHolder extends RecyclerView.ViewHolder{

        public ImageView rankIcon,logoView;
        public TextView rankText,nameView;
        public View lineView;

        public ChampionHolder(View itemView) {
            super(itemView);
            rankIcon = (ImageView) itemView.findViewById(R.id.iv_ranking);
            rankText = (TextView) itemView.findViewById(R.id.tv_ranking);
            logoView = (ImageView) itemView.findViewById(R.id.iv_team_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_team_name);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * 联赛积分榜ViewHolder
     */
    public class LeagueIntegralHolder extends RecyclerView.ViewHolder{

        public TextView rankView,nameView,matchView,recordView,goalsView,pointsView;
        public ColorStateList defaultRankColors;
        public ImageView logoView;
        public View upLine;
        public View downLine;

        public LeagueIntegralHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.tv_ranking);
            // Captured before any bind changes the color, so rank rows below the top three can go
            // back to the default.
            defaultRankColors = rankView.getTextColors();
            logoView = (ImageView) itemView.findViewById(R.id.iv_team_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_team_name);
            matchView = (TextView) itemView.findViewById(R.id.tv_match);
            recordView = (TextView) itemView.findViewById(R.id.tv_win_level_fail);
            goalsView = (TextView) itemView.findViewById(R.id.tv_clean_goal_lose);
            pointsView = (TextView) itemView.findViewById(R.id.tv_integeal);
            downLine = itemView.findViewById(R.id.view_down_line);
            upLine = itemView.findViewById(R.id.view_up_line);
        }
    }

    public class TitleHolder extends RecyclerView.ViewHolder{
        public View upLine;
        public View downLine;

        public TitleHolder(View itemView) {
            super(itemView);
            downLine = itemView.findViewById(R.id.view_down_line);
            upLine = itemView.findViewById(R.id.view_up_line);
        }
    }
}
