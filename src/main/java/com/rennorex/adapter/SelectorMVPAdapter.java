/*
 * Shows a match lineup as a grid of portraits and lets the user pick up to three players as MVPs.
 * The caller's mvps list holds the real selection. Each bind copies membership from that list into
 * the position map and paints the cover from it. Each tap edits that list and posts message 0 on
 * the caller's handler instead of rebinding. Rows are recycled, so every bind resets the text,
 * colour, image and margin.
 */
package com.rennorex.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorex.entity.MatchLineupResponse;
import com.rennorex.footapp.R;
import com.rennorex.util.ToastUtils;
import com.rennorex.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class SelectorMVPAdapter extends RecyclerView.Adapter<SelectorMVPAdapter.PlayerHolder> {
    public int index = -1;
    private Context mContext;
    /**
     * mPlayers is every player shown. mvps is the caller's own list of chosen players, which taps
     * change in place.
     */
    private List<MatchLineupResponse.JoinMatchPlayer> mPlayers, mvps;

    private final Picasso picasso;
    /**
     * Position-to-selected cache. The constructor seeds false for each row, and each bind
     * overwrites the entry from mvps, so it only mirrors that list.
     */
    private HashMap<Integer, Boolean> map = new HashMap<>();
    private Handler handler;

    public SelectorMVPAdapter(Context context, List<MatchLineupResponse.JoinMatchPlayer> notJoins, List<MatchLineupResponse.JoinMatchPlayer> mvps, Handler handler) {
        mContext = context;
        this.mPlayers = notJoins;
        this.mvps = mvps;
        this.handler = handler;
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
        final MatchLineupResponse.JoinMatchPlayer matchPlayer = mPlayers.get(position);
        // Membership goes through List.contains, so matching follows JoinMatchPlayer's equals.
        map.put(position, mvps.contains(matchPlayer));
        try {
            int no = 0;
            // A number of zero or below shows "?". If no is not a number, the parse throws and
            // the catch leaves tv_num as the recycled holder had it.
            if (matchPlayer.no != null && !TextUtils.isEmpty(String.valueOf(matchPlayer.no)))
                no = (int) Double.parseDouble(String.valueOf(matchPlayer.no));
            String num = no > 0 ? String.valueOf(no) : "?";
            holder.tv_num.setText(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fixed query string is appended to the logo URL, and the default portrait shows while
        // the image loads.
        picasso.load(Uri.parse(matchPlayer.logo + "?imageView2/1/w/200/h/200")).placeholder(R.drawable.person_logo_default_min).into(holder.iv_player_pic);
        holder.tv_player_name.setText(matchPlayer.name);
        onImageSelected(holder, map.get(position));

        holder.rl_player_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this row's player rather than its position. Tapping a
                // chosen player removes it. Tapping another adds it only while fewer than three
                // are chosen, so a fourth pick only shows a toast.
                if (mvps.contains(matchPlayer)) mvps.remove(matchPlayer);
                else {
                    if (mvps.size() < 3) {
                        mvps.add(matchPlayer);
                    } else {
                        ToastUtils.show(mContext, "MVP最多职能选三人哦～～");
                    }
                }
                // Sent on every tap, including a refused pick. The adapter never notifies itself,
                // so the cover changes only when the list is rebound.
                handler.sendEmptyMessage(0);
            }
        });
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.rl_player_pic.getLayoutParams();
        // Margins are in pixels: 20 on top and none elsewhere, applied again on each bind.
        lp.setMargins(0, 20, 0, 0);
        holder.rl_player_pic.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return mPlayers == null ? 0 : mPlayers.size();
    }

    /**
     * Both branches set the cover and the colour, so a recycled row never keeps the previous row's
     * selected look.
     */
    private void onImageSelected(PlayerHolder holder, boolean isSelected) {
        if (isSelected) {
            holder.rl_selector_cover.setVisibility(View.VISIBLE);
            holder.tv_player_name.setTextColor(mContext.getResources().getColor(R.color.text_blue));
        } else {
            holder.rl_selector_cover.setVisibility(View.GONE);
            holder.tv_player_name.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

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
