/*
 * Shows a team's players as rows of avatar, name and a shirt-number label, taken from a list
 * handed in through setPlayers, which also triggers a redraw. getView reuses row views through a
 * PlayerViewHolder stored as the view tag. It then loads the avatar with Glide and falls back to
 * the default header icon when the player has no avatar or the load fails.
 */
package com.rennorex.footapp.team.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.TeamPlayerInfo;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class PlayerListAdapter2 extends BaseAdapter {

    private Context context;
    private List<TeamPlayerInfo> players;

    public PlayerListAdapter2(Context context) {
        this.context = context;
    }

    public void setPlayers(List<TeamPlayerInfo> playerList) {
        players = playerList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until a list is set there are no rows, and setPlayers(null) returns the adapter to that
        // empty state.
        return players != null ? players.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return players.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PlayerViewHolder holder = null;
        if (view == null) {
            holder = new PlayerViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_other_player, null);
            holder.headerView = (CircleImageView) view.findViewById(R.id.player_header);
            holder.nameView = (TextView) view.findViewById(R.id.player_name);
            holder.numView = (TextView) view.findViewById(R.id.player_num);
            view.setTag(holder);
        } else {
            holder = (PlayerViewHolder) view.getTag();
        }
        if (players != null && players.size() > 0) {

            TeamPlayerInfo player = players.get(i);
            if (!TextUtils.isEmpty(player.avator)) {
                // The query suffix asks the image host for a 180 by 180 version before loadAvatar
                // draws it.
                loadAvatar(player.avator + "?imageView2/1/w/180/h/180", holder);
            } else {
                Glide.with(context).load(R.drawable.default_header_icon).into(holder.headerView);
            }
            holder.nameView.setText(player.name);

            // The label is the number plus the 号 suffix, so number 7 gives "7号"; number 0 leaves
            // the label empty and no number shows.
            String lab = "";
            if (player.no != 0) {
                lab = player.no + "号";
            }
            holder.numView.setText(lab);
            if (!TextUtils.isEmpty(player.position)) {
                // Only the first space-separated token of position is shown, so "7号" with position
                // "FW CM" becomes "7号 | FW". A position made only of spaces splits to an empty
                // array, indexing it throws, and the catch leaves the plain number label in place.
                try {
                    String[] strPositionAry = player.position.split(" ");
                    String pos = strPositionAry[0];
                    holder.numView.setText(lab + " | " + pos);
                } catch (Exception e) {

                }
            }
        }
        return view;
    }

    /**
     * Loads into a custom ImageViewTarget so the drawable is set straight on the holder's view. On
     * a failed load, the default header icon is set after Glide's own error handling runs.
     */
    public void loadAvatar(String url, final PlayerViewHolder holder) {

        Glide.with(context).load(url).into(new ImageViewTarget<GlideDrawable>(holder.headerView) {

            @Override
            protected void setResource(GlideDrawable resource) {
                setImage(resource);
            }

            protected void setImage(GlideDrawable resource) {
                holder.headerView.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                holder.headerView.setImageResource(R.drawable.default_header_icon);
            }
        });
    }

    public class PlayerViewHolder {
        public CircleImageView headerView;
        public TextView nameView;
        public TextView numView;
    }
}
