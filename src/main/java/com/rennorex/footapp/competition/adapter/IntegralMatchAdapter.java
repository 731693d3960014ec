/*
 * Lists the matches of one knockout stage inside IntegralAdapter, one row per match showing both
 * teams' names and logos around a centre label. The label shows the score once the match status is
 * above zero and vs otherwise. Each logo opens its own team when a user is stored; otherwise login
 * opens and the current screen finishes, so the context must be an Activity.
 */
package com.rennorex.footapp.competition.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.bean.Matchs;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.util.common.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:列表-赛事适配器（对内）
 */

public class IntegralMatchAdapter extends RecyclerView.Adapter<IntegralMatchAdapter.IntegralMatchHolder> {
    private Context context;
    /**
     * One Glide request manager tied to the context is created once and reused on every bind,
     * instead of calling Glide.with for each row.
     */
    public final RequestManager glide;
    /**
     * Owned copy that setMatches replaces.
     */
    private List<Matchs> matches = new ArrayList<>();

    public IntegralMatchAdapter(Context context) {
        this.context = context;
        this.glide = Glide.with(context);
    }

    public IntegralMatchHolder createHolder(ViewGroup parent, int position) {
        // Inflates the match row without attaching it; the RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_competition_match_detail, parent, false);
        return new IntegralMatchHolder(view);
    }

    public void bindHolder(IntegralMatchHolder holder, int position) {
        final Matchs match = matches.get(position);
        // 比分
        if (match.getStatus() > 0) {
            holder.scoreText.setText(match.getGoals() + ":" + match.getLoses());
        } else {
            holder.scoreText.setText("vs");
        }

        // 己方球队Logo
        glide.load(match.getLogo() + "?imageView2/1/w/180/h/180").placeholder(R.drawable.default_team_logo).into(holder.homeLogo);
        // 对方球队Logo
        glide.load(match.getRivallogo() + "?imageView2/1/w/200/h/200").placeholder(R.drawable.default_team_logo).into(holder.awayLogo);
        // 己方球队名称
        holder.homeName.setText(match.getName());
        // 对方球队名称
        holder.awayName.setText(match.getRivalname());
        // 点击己方球队Logo跳转事件
        holder.homeLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user check runs at click time.
                if (DbManager.getInstance().getUser() != null) {
                    ActivityNavigator.getInstance().openOtherTeam(context, match.getTeamid());
                } else {
                    // The context is cast to Activity, and the current screen is finished after
                    // login opens.
                    ActivityNavigator.getInstance().openLoginFinishing((Activity) context, 0);
                    ((Activity) context).finish();
                }

            }
        });
        // 点击对方球队Logo跳转事件
        holder.awayLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DbManager.getInstance().getUser() != null) {
                    ActivityNavigator.getInstance().openOtherTeam(context, match.getRivalid());
                } else {
                    ActivityNavigator.getInstance().openLoginFinishing((Activity) context, 0);
                    ((Activity) context).finish();
                }
            }
        });

    }

    /**
     * IntegralAdapter calls this on each bind of a stage row; it copies the list and redraws, and
     * a null list throws.
     */
    public void setMatches(List<Matchs> matches) {
        this.matches.clear();
        this.matches.addAll(matches);
        notifyDataSetChanged();
    }


    public class IntegralMatchHolder extends RecyclerView.ViewHolder {
        public TextView homeName;
        public ImageView homeLogo;
        public TextView scoreText;
        public ImageView awayLogo;
        public TextView awayName;


        public IntegralMatchHolder(View itemView) {
            super(itemView);

            homeName = (TextView) itemView.findViewById(R.id.tv_home_name);
            homeLogo = (ImageView) itemView.findViewById(R.id.iv_home_logo);
            scoreText = (TextView) itemView.findViewById(R.id.tv_point);
            awayLogo = (ImageView) itemView.findViewById(R.id.iv_away_logo);
            awayName = (TextView) itemView.findViewById(R.id.tv_away_name);

        }
    }

    /**
     * One row per match.
     */
    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public IntegralMatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(IntegralMatchHolder holder, int position) {
        bindHolder(holder, position);
    }
}
