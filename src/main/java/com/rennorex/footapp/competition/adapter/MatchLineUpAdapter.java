/*
 * Feeds a RecyclerView with one team's lineup: a title row holding the team name, followed by one
 * row per player. getItemViewType marks position 0 as type 0 and every later position as type 1.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder casts the holder back
 * and fills it, reading the player for position i from list index i - 1. setTeamName and
 * setPlayers supply the data, and only setPlayers notifies the list, so a team name set after it
 * appears only when the title row is next rebound.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.competition.bean.LineupPlayer;
import com.rennorex.footapp.db.DbManager;
import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;
import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MatchLineUpAdapter extends RecyclerView.Adapter {

  /**
   * Used for Glide requests, for the layout inflater and for the navigator when a player avatar is
   * tapped.
   */
  private Context context;

  public MatchLineUpAdapter(Context context) {
    this.context = context;
  }

  /**
   * Position 0 is always the header; with three players, positions 1 to 3 are player rows of type
   * 1.
   */
  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return 0;
    }

    return 1;
  }

  /**
   * Text of the header row, read each time that row is bound.
   */
  private String teamName;

  public void setTeamName(String teamName) {
    this.teamName = teamName;
  }

  /**
   * 加载图片
   *
   * @param url 图片的Url地址
   */
  public void loadImage(String url, final ImageView imageView) {

    // Loads into a custom ImageViewTarget so the drawable is set directly on the view. A failed
    // load replaces whatever the view showed with the default header icon.
    Glide.with(context).load(url).into(new ImageViewTarget<GlideDrawable>(imageView) {
      @Override
      protected void setResource(GlideDrawable resource) {
        setDrawable(resource);
      }

      protected void setDrawable(GlideDrawable drawable) {
        imageView.setImageDrawable(drawable);
      }

      @Override
      public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        imageView.setImageResource(R.drawable.default_header_icon);
      }
    });
  }

  /**
   * Adapter-owned list: setPlayers clears it and copies the given elements in, so later changes to
   * the caller's list do not show until setPlayers is called again.
   */
  private List<LineupPlayer> players = new ArrayList<>();

  public void setPlayers(List<LineupPlayer> players) {
    this.players.clear();
    this.players.addAll(players);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // One extra slot for the header, so an empty player list still shows the team-name row.
    return players.size() + 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == 0) {
      MatchLineTitleUpHolder lineUpHolder = (MatchLineTitleUpHolder) holder;
      lineUpHolder.titleView.setText(teamName);
    } else {
      MatchLineUpHolder lineUpHolder = (MatchLineUpHolder) holder;
      // Shifted by one because position 0 is the header.
      final LineupPlayer player = players.get(position - 1);
      String url = player.getAvator();
      // A fixed image-processing query is appended to the avatar URL before loading; a failed load
      // shows the default icon through loadImage.
      loadImage(url + "?imageView2/1/w/180/h/180", lineUpHolder.logoView);
      //是否停赛
      lineUpHolder.stopLayout.setVisibility(player.getIsstop() == 1 ? View.VISIBLE : View.GONE);
      //球员姓名
      lineUpHolder.nameView.setText(player.getName());
      //球员号码
      lineUpHolder.numberView.setText(player.getNo() == 0 ? "" : player.getNo() + "号");
      //球员位置
      String position1 = player.getPosition();
      // Only the text before the first space is shown, so "AB CD" becomes "AB". With no space
      // (index -1) or a leading space (index 0), the whole string is shown; empty or null text
      // clears the view.
      if (!TextUtils.isEmpty(position1)) {
        int index = position1.indexOf(" ");
        if (index > 0 && index < position1.length()) {
          lineUpHolder.positionView.setText(position1.substring(0, index));
        } else {
          lineUpHolder.positionView.setText(position1);
        }
      } else {
        lineUpHolder.positionView.setText("");
      }
      //球员头像
      lineUpHolder.logoView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // A logged-in user gets a request carrying the player's user id; otherwise the request
          // carries only the player id. Both branches call the same navigator method.
          DbManager dbManager = DbManager.getInstance();
          if(dbManager.getUser() != null) {
            OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
            request.targetuserid = player.getUserid();
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(context, request);
          } else {
            OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
            request.playerId = player.getPlayerid();
            ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(context, request);
          }
        }
      });
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    LayoutInflater inflater = LayoutInflater.from(context);
    // viewType 0 gets the team-name layout; any other value gets the player layout.
    if (viewType == 0) {
      View view = inflater.inflate(R.layout.item_lineup_teamname, parent, false);
      holder = new MatchLineTitleUpHolder(view);
    }
    else {
      View view = inflater.inflate(R.layout.item_lineup_player, parent, false);
      holder = new MatchLineUpHolder(view);
    }

    return holder;
  }


  /**
   * Holds the player row's views so binding needs no lookups.
   */
  public class MatchLineUpHolder extends RecyclerView.ViewHolder {

    /**
     * logo
     */
    public CircleImageView logoView;

    /**
     * 停赛标识
     */
    public LinearLayout stopLayout;

    /**
     * 队员名称
     */
    public TextView nameView;

    /**
     * 号码
     */
    public TextView numberView;

    /**
     * 位置
     */
    public TextView positionView;

    public MatchLineUpHolder(View itemView) {
      super(itemView);
      logoView = (CircleImageView) itemView.findViewById(R.id.iv_player_logo);
      nameView = (TextView) itemView.findViewById(R.id.tv_player_name);
      numberView = (TextView) itemView.findViewById(R.id.tv_player_number);
      positionView = (TextView) itemView.findViewById(R.id.tv_player_postition);
      stopLayout = (LinearLayout) itemView.findViewById(R.id.ll_is_stop);
    }
  }

  /**
   * Header row with only the team name view.
   */
  public class MatchLineTitleUpHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public MatchLineTitleUpHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.tv_team_name);
    }
  }
}
