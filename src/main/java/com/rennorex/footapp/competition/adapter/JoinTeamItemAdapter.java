/*
 * Binds a list of teams into numbered rows showing a logo and a name, and serves as the nested
 * list inside JoinTeamAdapter's section and group rows. setTeams copies the given list and
 * refreshes. createHolder hands the current listener to each new holder, which keeps it for its
 * whole life, so setItemListener must be called before holders are created.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.competition.bean.CompetitionTeam;
import com.rennorex.footapp.widget.common.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述:</b>报名参赛适配器<br/><br/>
 */
public class JoinTeamItemAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created once from the constructor's context and reused for every row's image load.
     */
    public RequestManager glide;
    public OnItemClickListener itemListener;
    /**
     * Owned copy of the teams; setTeams clears it and refills it.
     */
    List<CompetitionTeam> teams = new ArrayList<>();

    public JoinTeamItemAdapter(Context context) {
        this.glide = Glide.with(context);
        this.context = context;
    }

    public ApplyItemHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_competition_applyteam, parent, false);

        // The listener is captured here, so a later setItemListener call does not reach holders
        // that already exist.
        return new ApplyItemHolder(view,itemListener);
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void bindHolder(ApplyItemHolder holder, int position) {
        CompetitionTeam team = teams.get(position);
        // One-based numbering: position 0 shows 1.
        holder.numberView.setText(position+1+"");
        glide.load(team.getLogo() + "?imageView2/1/w/180/h/180")
                .transform(new RoundedCornersTransformation(context, 3))
                .placeholder(R.drawable.default_team_logo)
                .into(holder.logoView);
        // Falls back to teamname when name is null or empty.
        holder.nameView.setText(TextUtils.isEmpty(team.getName()) ? team.getTeamname() : team.getName());
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ApplyItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setTeams(List<CompetitionTeam> teamList) {
        teams.clear();
        // addAll throws NullPointerException if teamList is null.
        teams.addAll(teamList);
        notifyDataSetChanged();
    }

    public class ApplyItemHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public ImageView logoView;
        public TextView nameView;
        public ApplyItemHolder(View itemView, final OnItemClickListener itemListener) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
            logoView = (ImageView) itemView.findViewById(R.id.iv_team_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_team_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // Reports getLayoutPosition, which indexes teams.
                        itemListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

}
