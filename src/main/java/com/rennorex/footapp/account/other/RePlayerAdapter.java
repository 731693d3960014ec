/*
 * Adapter showing a team's players with avatar, name, shirt number and main position; each row
 * opens that player's home page. setPlayers replaces the list and redraws. Avatars load through
 * Glide with a size suffix on the url. The default header icon shows when there is no url or the
 * load fails.
 */
package com.rennorex.footapp.account.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.TeamPlayerInfo;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

/**
 * 球队球员
 */
public class RePlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package visible so PlayerItemClickListener can use it to navigate.
     */
    Context context;

    public RePlayerAdapter(Context context) {
        this.context = context;

    }

    public void setPlayers(List<TeamPlayerInfo> players) {
        this.players = players;
        notifyDataSetChanged();
    }

    /**
     * Package visible; PlayerItemClickListener reads it on click.
     */
    List<TeamPlayerInfo> players;

    @Override
    public int getItemCount() {
        return players != null ? players.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Loads into a custom target so a failed load falls back to the default header icon after the
     * base class handles the failure.
     */
    public void loadAvatar(String url, final ViewHolder holder) {
        Glide.with(context).load(url)
                .into(new ImageViewTarget<GlideDrawable>(holder.avatarView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        showDrawable(resource);
                    }

                    protected void showDrawable(GlideDrawable resource) {
                        holder.avatarView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        holder.avatarView.setImageResource(R.drawable.default_header_icon);
                    }
                });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With a null or empty list a bind changes nothing.
        if (players != null && players.size() > 0) {
            TeamPlayerInfo player = players.get(position);
            if (!TextUtils.isEmpty(player.avator)) {

                // The query suffix requests a 180 by 180 image.
                loadAvatar(player.avator + "?imageView2/1/w/180/h/180", (ViewHolder) holder);

            } else {
                Glide.with(context).load(R.drawable.default_header_icon).into(((ViewHolder) holder).avatarView);
            }

            ((ViewHolder) holder).nameView.setText(player.name);
            // A number of 0 means none and shows as empty text; for example, 7 becomes 7号.
            String numStr = player.no == 0 ? "" : player.no + "号";
            ((ViewHolder) holder).numberView.setText(numStr);
            if (!TextUtils.isEmpty(player.position)) {
                // Only the first space-separated part of position is shown. An empty position
                // shows the number alone.
                String regex = " ";
                try {
                    String[] strings = player.position.split(regex);
                    // Example: number 7 and position "CF LW" show "7号 | CF". With number 0 the
                    // text is " | CF", with a leading separator.
                    String positionStr = strings[0];
                    ((ViewHolder) holder).numberView.setText(numStr + " | " + positionStr);
                } catch (Exception e) {

                }

            }

            // A new listener is made on each bind with that bind's position.
            holder.itemView.setOnClickListener(PlayerItemClickListener.create(RePlayerAdapter.this, position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_other_player, null, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView numberView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.player_header);
            nameView = (TextView) itemView.findViewById(R.id.player_name);
            numberView = (TextView) itemView.findViewById(R.id.player_num);

        }
    }


}
