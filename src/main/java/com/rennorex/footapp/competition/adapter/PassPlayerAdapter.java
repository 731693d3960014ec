/*
 * Lists competition players with avatar, shirt number, name and a suspension marker, and reports
 * taps by layout position. One Glide RequestManager, made from the constructor's context, loads
 * every avatar into its row. setPlayers copies the given players into the adapter's list and
 * refreshes all rows.
 */
package com.rennorex.footapp.competition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.rennorex.footapp.R;
import com.rennorex.footapp.base.listener.OnItemClickListener;
import com.rennorex.footapp.competition.bean.CompetitionPlayer;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PassPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;

  /**
   * glide 图片加载类
   */
  public RequestManager glide;


  public PassPlayerAdapter(Context context) {
    this.context = context;
    // Built once from the context so every bind reuses the same request manager.
    glide = Glide.with(context);
  }

  public PassPlayerHolder createPlayerHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_competition_selector_player, parent, false);

    return new PassPlayerHolder(itemView);
  }

  private OnItemClickListener listener;

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void bindPlayerHolder(final PassPlayerHolder holder, int position) {
    CompetitionPlayer player = players.get(position);
    // A fixed image-processing query is appended to the avatar URL. Loading into the view through
    // Glide replaces any pending request on a recycled row.
    String avator = player.getAvator();
    //设置头像
    glide.load(avator + "?imageView2/1/w/180/h/180").into(holder.avatarView);

    // The click handler is attached at bind time and reads the listener field on each tap, so
    // setListener takes effect even for rows already shown.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          // The layout position is read at tap time, not captured at bind time.
          listener.onItemClick(holder.getLayoutPosition());
        }
      }
    });
    //设置编号
    holder.numberView.setText(player.getNo() == 0 ? "" : player.getNo() + "");
    //设置名字
    holder.nameView.setText(player.getName());
    //设置是否禁赛
    holder.stopLayout.setVisibility(player.getIsstop() == 1 ? View.VISIBLE : View.GONE);
  }

  /**
   * Adapter-owned list; setPlayers clears it first, so passing an empty list empties the view.
   */
  private List<CompetitionPlayer> players = new ArrayList<>();

  public void setPlayers(List<CompetitionPlayer> players) {
    this.players.clear();
    this.players.addAll(players);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // One row per player, with no header.
    return players.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindPlayerHolder((PassPlayerHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createPlayerHolder(parent, viewType);
  }


  public class PassPlayerHolder extends RecyclerView.ViewHolder {

    public CircleImageView avatarView;

    public TextView numberView;

    public TextView nameView;

    public LinearLayout stopLayout;

    public PassPlayerHolder(View itemView) {
      super(itemView);
      avatarView = (CircleImageView) itemView.findViewById(R.id.iv_player_pic);
      numberView = (TextView) itemView.findViewById(R.id.tv_num);
      nameView = (TextView) itemView.findViewById(R.id.tv_player_name);
      stopLayout = (LinearLayout) itemView.findViewById(R.id.ll_is_stop);
    }
  }
}
