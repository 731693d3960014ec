/*
 * Shows match players as portraits from which the user picks at most one. Two pieces of state must
 * change together: index holds the picked position, or -1 for none, and map holds a selected flag
 * per position. Each tap flips flags, moves index and rebinds every row, and each bind paints the
 * cover from map.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.MatchPlayer;
import com.rennorex.footapp.R;
import com.rennorex.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class SelectorPlayerAdapter extends RecyclerView.Adapter<SelectorPlayerAdapter.PlayerHolder> {
    public int index = -1;
    private Context mContext;
    private List<MatchPlayer> mPlayers;

    private final Picasso picasso;

    private HashMap<Integer, Boolean> map = new HashMap<>();

    /**
     * Seeds a false flag for each current row. Bind and click unbox map.get(position), so every
     * bound position needs an entry.
     */
    public SelectorPlayerAdapter(Context context, List<MatchPlayer> players) {
        mContext = context;
        this.mPlayers = players;
        picasso = Picasso.with(mContext);
        for (int i = 0; i < getItemCount(); i++) {
            map.put(i, false);
        }
    }

    @Override
    public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.selector_match_player, parent, false);
        return new PlayerHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerHolder holder, final int position) {
        final MatchPlayer matchPlayer = mPlayers.get(position);

        picasso.load(Uri.parse(matchPlayer.logo + "?imageView2/1/w/200/h/200")).placeholder(R.drawable.person_logo_default_min).into(holder.iv_player_pic);
        holder.tv_player_name.setText(matchPlayer.name);
        // Reads the flag for this position, which the last tap set.
        onImageSelected(holder, map.get(position));
        holder.rl_player_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggle off the previously selected player
                if (position != index && index != -1) {
                    map.put(index, !map.get(index));
                }
                // Example: with index at -1, tapping row 2 sets map[2] true and index to 2.
                // Tapping row 5 then clears map[2], sets map[5] and moves index to 5. Tapping row
                // 5 again clears map[5] and resets index to -1.
                map.put(position, !map.get(position));
                if (position == index) {
                    index = -1;
                } else {
                    index = position;
                }
                // Rebinding all rows repaints both the old and the new pick, and gives each
                // listener its current position.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPlayers == null ? 0 : mPlayers.size();
    }

    /**
     * A selected row shows the cover and a blue name. Any other row hides the cover and uses the
     * bg_popup colour.
     */
    private void onImageSelected(PlayerHolder holder, boolean isSelected) {
        if (isSelected) {
            holder.rl_selector_cover.setVisibility(View.VISIBLE);
            holder.tv_player_name.setTextColor(mContext.getResources().getColor(R.color.text_blue));
        } else {
            holder.rl_selector_cover.setVisibility(View.GONE);
            holder.tv_player_name.setTextColor(mContext.getResources().getColor(R.color.bg_popup));
        }
    }

    /**
     * Looks up the row's views once. This adapter writes only the picture, the cover and the name.
     */
    public class PlayerHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_player_pic, rl_selector_cover;

        public CircleImageView iv_player_pic;

        public ImageView iv_blueline;

        public TextView tv_num, tv_player_name;

        public PlayerHolder(View view) {
            super(view);
            rl_player_pic = (RelativeLayout) view.findViewById(R.id.rl_player_pic);
            rl_selector_cover = (RelativeLayout) view.findViewById(R.id.rl_selector_cover);
            iv_player_pic = (CircleImageView) view.findViewById(R.id.iv_player_pic);
            iv_blueline = (ImageView) view.findViewById(R.id.iv_blueline);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_player_name = (TextView) view.findViewById(R.id.tv_player_name);
        }
    }

}
