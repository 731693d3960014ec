/*
 * Shows a foul table as an expandable list. Each group row is a team with its rank, logo, name and
 * team red and yellow card totals, and its children are that team's players with their own card
 * counts. setGroups copies the given list, and group and child positions index straight into it
 * and into each group's player list. Ranks follow list order, so the caller's order decides who is
 * first. Tapping a team logo opens that team or, with no stored user, leads to login.
 */
package com.rennorex.footapp.competition.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.bean.CupFoulData;
import com.rennorex.footapp.competition.bean.PlayerData;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.util.common.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class CupFoulAdapter extends BaseExpandableListAdapter {

    /**
     * Adapter-owned copy. Each entry's player list must be non-null, because getChildrenCount and
     * getChildView read it without a check.
     */
    private List<CupFoulData> groups = new ArrayList<>();
    private Context context;

    public CupFoulAdapter(Context context) {
        this.context = context;
    }

    public void setGroups(List<CupFoulData> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, for both children and groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CupFoulData parentFoulData = groups.get(groupPosition);
        PlayerData playerData = parentFoulData.getPlayerlist().get(childPosition);
        FoulPlayerViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cup_foul_child, null);
            holder = new FoulPlayerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FoulPlayerViewHolder) convertView.getTag();
        }
        // Counts are turned into strings first because TextView.setText(int) would treat a bare
        // int as a string resource id.
        holder.redCards.setText(playerData.getReds() + "");
        holder.yellowCards.setText(playerData.getYellows() + "");
        holder.playerName.setText(playerData.getName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getPlayerlist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final CupFoulData foulData = groups.get(groupPosition);
        FoulTeamViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_cup_foul_group, null);
            holder = new FoulTeamViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FoulTeamViewHolder) convertView.getTag();
        }
        // Ranks 1 to 3 get the red rank colour, and from rank 4 on the text is grey. Both branches
        // set a colour, so a recycled row never keeps the other one.
        if (groupPosition < 3) {
            holder.rank.setTextColor(Color.parseColor("#F14B4B"));
        } else {
            holder.rank.setTextColor(Color.parseColor("#666666"));
        }
        // Rank is the position plus one: group 0 shows 1 and group 4 shows 5.
        holder.rank.setText((groupPosition + 1) + "");
        holder.teamName.setText(foulData.getTeamname());
        holder.teamRedCards.setText(foulData.getReds() + "");
        holder.teamYellowCards.setText(foulData.getYellows() + "");
        // A fixed query string goes onto the logo URL, with the default team logo as the
        // placeholder.
        Glide.with(this.context).load(foulData.getTeamlogo() + "?imageView2/1/w/180/h/180").placeholder(R.drawable.default_team_logo).into(holder.teamLogo);
        // A new listener is set on every bind, capturing the final foulData, so a recycled row
        // opens the team it now shows.
        holder.teamLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a stored user, the team page opens by team id. Otherwise login opens and
                // the current screen finishes, and both casts need the adapter's context to be an
                // Activity.
                if (DbManager.getInstance().getUser() != null) {
                    ActivityNavigator.getInstance().openOtherTeam(CupFoulAdapter.this.context, foulData.getTeamid());
                } else {
                    ActivityNavigator.getInstance().openLoginFinishing((Activity) CupFoulAdapter.this.context, 0);
                    ((Activity) CupFoulAdapter.this.context).finish();
                }
            }
        });

        // The arrow points down while the group is expanded and right while it is collapsed.
        if (isExpanded) {
            holder.arrow.setImageResource(R.drawable.down_arrow_icon);
        } else {
            holder.arrow.setImageResource(R.drawable.right_arrow_icon);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group row views, looked up once per inflated row and kept in its tag.
     */
    public class FoulTeamViewHolder {
        public TextView rank;
        public ImageView teamLogo;
        public TextView teamName;
        public TextView teamYellowCards;
        public TextView teamRedCards;
        public ImageView arrow;

        public FoulTeamViewHolder(View itemView) {
            rank = (TextView) itemView.findViewById(R.id.tv_rank);
            teamLogo = (ImageView) itemView.findViewById(R.id.iv_team_logo);
            teamName = (TextView) itemView.findViewById(R.id.tv_team_name);
            teamYellowCards = (TextView) itemView.findViewById(R.id.tv_team_card_yellow);
            teamRedCards = (TextView) itemView.findViewById(R.id.tv_team_card_red);
            arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }

    /**
     * Child row views, kept the same way for each player row.
     */
    public class FoulPlayerViewHolder {
        public TextView playerName;
        public TextView yellowCards;
        public TextView redCards;

        public FoulPlayerViewHolder(View itemView) {
            playerName = (TextView) itemView.findViewById(R.id.tv_player_name);
            yellowCards = (TextView) itemView.findViewById(R.id.tv_card_yellow);
            redCards = (TextView) itemView.findViewById(R.id.tv_card_red);
        }
    }
}
