/*
 * Binds vote result rows for year awards candidates. setItems stores the list and refreshes the
 * view, and getView inflates or reuses a row whose child views are cached in a
 * YearAwardsStartViewHolder on the row's tag. A row with a player shows the name, an avatar loaded
 * through Glide, a stats line, the vote percent as text and as progress, the number, and a vote
 * line shaped by displayMode. A row without a player is blanked, and the last row hides its bottom
 * divider.
 */
package com.rennorex.footapp.team.vote.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class YearAwardsStartVoteAdapter extends BaseAdapter {
    /**
     * 显示模式，0只显示票数，非0时同时显示投票人名字
     */
    public int displayMode;

    /**
     * Vote items to bind. When this is null or empty, getCount is 0 and getView fills nothing;
     * replace it through setItems so the list view is notified.
     */
    public List<VoteDetail.DataBean.VoteItemsBean> items;

    public Context context;

    public YearAwardsStartVoteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Loads the URL into the holder's avatar view through an ImageViewTarget built on that view,
     * so a newer load for a recycled row takes the place of the earlier one. On failure the
     * default header icon is set after the superclass handles any error drawable.
     */
    public void loadAvatar(final String url, final YearAwardsStartViewHolder holder) {
        Glide.with(context).load(url).into(new ImageViewTarget<GlideDrawable>(holder.playerHeader) {
            @Override
            protected void setResource(GlideDrawable resource) {
                showDrawable(resource);
            }

            public void showDrawable(GlideDrawable drawable) {
                holder.playerHeader.setImageDrawable(drawable);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                holder.playerHeader.setImageResource(R.drawable.default_header_icon);
            }
        });
    }

    /**
     * The list is kept by reference, not copied, so later edits show only after another
     * notifyDataSetChanged.
     */
    public void setItems(List<VoteDetail.DataBean.VoteItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        YearAwardsStartViewHolder holder = null;
        // A new row is inflated with the parent only for its layout params and without attaching.
        // The tagged holder lets reused rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new YearAwardsStartViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yearawardsstart_vote, parent, false);
            holder.votePlayerName = (TextView) convertView.findViewById(R.id.vote_player_name);
            holder.playerNum = (TextView) convertView.findViewById(R.id.player_num);
            holder.playerHeader = (CircleImageView) convertView.findViewById(R.id.player_header);
            holder.playerInfo = (TextView) convertView.findViewById(R.id.player_info);
            holder.playerName = (TextView) convertView.findViewById(R.id.player_name);
            holder.votePercent = (TextView) convertView.findViewById(R.id.vote_percent);
            holder.voteProgress = (ProgressBar) convertView.findViewById(R.id.vote_progressbar);
            holder.lineBottom = convertView.findViewById(R.id.line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (YearAwardsStartViewHolder) convertView.getTag();
        }
        // A row whose player is null has its candidate views cleared, so a reused view keeps none
        // of its last content.
        if (items != null && items.size() > 0) {
            VoteDetail.DataBean.VoteItemsBean bean = items.get(position);
            if (null != bean.player) {
                holder.votePlayerName.setText(bean.player.name);
                // A fixed query suffix is appended to the avatar URL. A null avator becomes the
                // text "null" plus that suffix.
                loadAvatar(bean.player.avator + "?imageView2/1/w/180/h/180", holder);
                // Four player counters are joined with two spaces between parts. For example,
                // showTimes 10, goals 3, assists 2 and mvps 1 give "出勤10  进球3  助攻2  MVP1".
                String info = "出勤" + bean.player.showTimes + "  进球" + bean.player.goals + "  助攻" + bean.player.assists + "  MVP" + bean.player.mvps;
                holder.playerInfo.setText(info);
                holder.votePercent.setText(bean.percent + "%");
                // The raw percent is the progress value, so the bar matches the label only when
                // the bar's max is 100.
                holder.voteProgress.setProgress(bean.percent);
                // A player number of 0 shows as an empty string rather than "0".
                holder.playerNum.setText(bean.player.no == 0 ? "" : String.valueOf(bean.player.no));
                StringBuilder builder = new StringBuilder();
                //设置选手名字
                if (bean.playerList != null && bean.playerList.size() > 0) {
                    builder.append(bean.playerList.size() + "票（");
                    if (displayMode != 0) {
                        for (int j = 0; j < bean.playerList.size(); j++) {
                            VoteDetail.DataBean.Player player = bean.playerList.get(j);
                            // Every name but the last is followed by a comma, and the last one
                            // closes the full-width parenthesis.
                            if (j != bean.playerList.size() - 1) {
                                builder.append(player.name + ",");
                            } else {
                                builder.append(player.name + "）");
                            }
                        }
                        holder.playerName.setText(builder.toString());
                    } else {
                        holder.playerName.setText(bean.playerList.size() + "票");
                    }
                } else {
                    holder.playerName.setText("0票");
                }
            } else {
                holder.votePlayerName.setText("");
                // Glide.clear cancels any load still bound to the avatar view before the default
                // icon is set, so a late result for the row's earlier player cannot replace it.
                Glide.clear(holder.playerHeader);
                holder.playerHeader.setImageResource(R.drawable.default_header_icon);
                holder.playerInfo.setText("");
                holder.votePercent.setText("");
                holder.voteProgress.setProgress(0);
                holder.playerNum.setText("");
                holder.playerName.setText("");
            }

            // Only the last row hides its divider. With 4 items, only position 3 does.
            if (position == getCount() - 1) {
                holder.lineBottom.setVisibility(View.GONE);
            } else {
                holder.lineBottom.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once at inflation and reused on each later bind of that
     * row.
     */
    public static class YearAwardsStartViewHolder {
        /**
         * 序号
         */
        TextView playerNum;
        /**
         * 候选人名称
         */
        TextView votePlayerName;
        /**
         * 候选人头像
         */
        CircleImageView playerHeader;
        /**
         * 选手信息
         */
        TextView playerInfo;
        /**
         * 选手名字
         */
        TextView playerName;
        /**
         * 票数百分比
         */
        TextView votePercent;
        /**
         * 进度条
         */
        ProgressBar voteProgress;
        /**
         * 底部分割线
         */
        View lineBottom;
    }
}
