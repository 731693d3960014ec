/*
 * Shows a cup player leaderboard: a title row at position 0, followed by one row per PlayerData in
 * the given order, with each row's rank taken from its position. statType selects whether the rows
 * and the title show assists ("A") or goals ("S"), so it has to be set before binding. Each player
 * row loads an avatar and a team logo and attaches click listeners built from this adapter and
 * that row's player. onPlayerItemClick opens the player's page, and onPlayerActionClick opens the
 * team for a logged-in user or sends the user to login.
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
import com.rennorex.footapp.competition.bean.PlayerData;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.common.CircleCropTransform;

import java.util.ArrayList;
import java.util.List;

public class CupPlayerAdapter extends RecyclerView.Adapter {
    Context context;
    private List<PlayerData> players;
    private String statType;

    public CupPlayerAdapter(Context context) {
        players = new ArrayList<>();
        this.context = context;
    }

    public void setStatType(String statType) {
        this.statType = statType;
    }

    public void setPlayers(List<PlayerData> players) {
        this.players.clear();
        this.players.addAll(players);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows, so the title row appears only when at least one player
        // exists.
        if (players.size() == 0) {
            return players.size();
        }
        return players.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the title row at position 0; every later position is a player row of type 0.
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            // Position p shows players[p - 1], and p itself is the displayed rank, so the first
            // player is at position 1 with rank 1. statType must be set before this runs, since
            // equals is called on it. Any value other than "A" or "S" leaves the count text as it
            // was.
            final PlayerData playerData = this.players.get(position - 1);
            PlayerHolder playerHolder = (PlayerHolder) holder;
            if (statType.equals("A")) {
                playerHolder.goalsText.setText(playerData.getAssists() + "");
            } else if (statType.equals("S")) {
                playerHolder.goalsText.setText(playerData.getGoals() + "");
            }
            playerHolder.playerName.setText(playerData.getName());
            playerHolder.teamName.setText(playerData.getTeamname());
            playerHolder.rankText.setText(position + "");
            // Ranks 1 to 3 are shown in red and the rest in grey.
            if (position < 4) {
                playerHolder.rankText.setTextColor(Color.parseColor("#F14B4B"));
            } else {
                playerHolder.rankText.setTextColor(Color.parseColor("#666666"));
            }
            // Both image URLs get a query string with width and height 180 appended. The avatar is
            // cropped to a circle, and placeholders show until each load completes.
            Glide.with(context)
                    .load(playerData.getAvator() + "?imageView2/1/w/" + 180 + "/h/" + 180)
                    .placeholder(R.drawable.default_header_icon)
                    .transform(new CircleCropTransform(context))
                    .into(playerHolder.playerLogo);
            Glide.with(context).load(playerData.getTeamlogo() + "?imageView2/1/w/" + 180 + "/h/" + 180).placeholder(R.drawable.default_team_logo).into(playerHolder.teamLogo);
            playerHolder.playerLogo.setOnClickListener(PlayerItemClickListener.create(this, playerData));
            playerHolder.teamLogo.setOnClickListener(PlayerActionClickListener.create(this, playerData));
            // Stripes alternate from the first player row: odd positions are white and even
            // positions light grey, so rank 1 is white and rank 2 is grey.
            if (position % 2 == 0) {
                playerHolder.itemView.setBackgroundColor(Color.parseColor("#F4F4F4"));
            } else {
                playerHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

        } else if (itemViewType == 1) {
            TitleHolder titleHolder = (TitleHolder) holder;
            // The column header follows the same statType choice as the player rows.
            if (statType.equals("A")) {
                titleHolder.sumText.setText("助攻数");
            } else if (statType.equals("S")) {
                titleHolder.sumText.setText("进球数");
            }

        }
    }

    void onPlayerItemClick(PlayerData playerData, View view) {
        // Builds a request that carries only the clicked player's id and passes it to
        // ActivityNavigator along with this adapter's context.
        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
        request.playerId = playerData.getPlayerid();
        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(context, request);
    }

    void onPlayerActionClick(PlayerData playerData, View v) {
        // A logged-in user is detected when DbManager returns a non-null user. On the other branch
        // the context is cast to Activity, so the adapter must be built with an Activity context
        // for that path.
        if (DbManager.getInstance().getLoginUser() != null) {
            ActivityNavigator.getInstance().openOtherTeam(context, playerData.getTeamid());
        } else {
            // not logged in: go to login and close this screen
            ActivityNavigator.getInstance().openLogin((Activity) context, 0);
            ((Activity) context).finish();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only 0 or 1, so the null fallback is never returned.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_competition_player, parent, false);
            holder = new PlayerHolder(view);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.item_competition_player_title, parent, false);
            holder = new TitleHolder(view);
        }
        return holder;
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        public TextView sumText;

        public TitleHolder(View itemView) {
            super(itemView);
            sumText = (TextView) itemView.findViewById(R.id.tv_sum);
        }
    }
    public class PlayerHolder extends RecyclerView.ViewHolder {
        public TextView rankText, playerName, teamName, goalsText;
        public ImageView playerLogo, teamLogo;

        public PlayerHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.tv_rank);
            playerLogo = (ImageView) itemView.findViewById(R.id.iv_player_logo);
            playerName = (TextView) itemView.findViewById(R.id.tv_player_name);
            teamLogo = (ImageView) itemView.findViewById(R.id.iv_team_logo);
            teamName = (TextView) itemView.findViewById(R.id.tv_team_name);
            goalsText = (TextView) itemView.findViewById(R.id.tv_goals);
        }
    }
}
