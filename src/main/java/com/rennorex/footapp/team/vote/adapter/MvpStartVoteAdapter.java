/*
 * Binds vote result rows for a list. setItems stores the list and refreshes the view, getCount
 * reports its size, and getView inflates or reuses a row whose child views are cached in a
 * MvpStartViewHolder kept as the row's tag. A row with a player shows the candidate's name, an
 * avatar loaded through Glide, the vote percent as text and as progress, the player number, and a
 * vote line whose form depends on displayMode. The first three positions show the background image
 * in place of the number, and the last row hides its bottom divider.
 */
package com.rennorex.footapp.team.vote.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class MvpStartVoteAdapter extends BaseAdapter {
    /**
     * 显示模式，0只显示票数，非0时同时显示投票人名字
     */
    public int displayMode;

    /**
     * Vote items to bind. When this is null or empty, getCount is 0 and getView fills nothing, so
     * replace it through setItems to get the list view notified.
     */
    public List<VoteDetail.DataBean.VoteItemsBean> items;

    public Context context;

    public MvpStartVoteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Loads the URL into the holder's avatar view through an ImageViewTarget built on that view,
     * so Glide ties the request to the view and a new load for a recycled row takes the place of
     * the earlier one. On failure the superclass first applies any error drawable, and then the
     * default header icon is set over it.
     */
    public void loadAvatar(final String url, final MvpStartViewHolder holder) {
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
     * The list is kept by reference, not copied, so later edits to it show only after another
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
        MvpStartViewHolder holder = null;
        // A new row is inflated with the parent only for its layout params and without attaching.
        // The holder stored as the tag lets reused rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new MvpStartViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mvpstart_vote, parent, false);
            holder.playerNum = (TextView) convertView.findViewById(R.id.player_num);
            holder.votePlayerName = (TextView) convertView.findViewById(R.id.vote_player_name);
            holder.playerHeader = (CircleImageView) convertView.findViewById(R.id.player_header);
            holder.mvpBg = (ImageView) convertView.findViewById(R.id.mvp_bg);
            holder.playerInfo = (TextView) convertView.findViewById(R.id.player_info);
            holder.playerName = (TextView) convertView.findViewById(R.id.player_name);
            holder.votePercent = (TextView) convertView.findViewById(R.id.vote_percent);
            holder.voteProgress = (ProgressBar) convertView.findViewById(R.id.vote_progressbar);
            holder.lineBottom = convertView.findViewById(R.id.line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (MvpStartViewHolder) convertView.getTag();
        }
        // Rows are filled only when a list is present. A row whose player is null has its candidate
        // views cleared.
        if (items != null && items.size() > 0) {
            VoteDetail.DataBean.VoteItemsBean bean = items.get(position);
            if (null != bean.player) {//如果选手不为空
                holder.votePlayerName.setText(bean.player.name);
                // A fixed query suffix is appended to the avatar URL before loading. A null avator
                // becomes the text "null" followed by the suffix.
                loadAvatar(bean.player.avator + "?imageView2/1/w/180/h/180", holder);

                holder.votePercent.setText(bean.percent + "%");
                // The raw percent is used as the progress value, so the bar matches the label only
                // when the bar's max is 100.
                holder.voteProgress.setProgress(bean.percent);
                // A player number of 0 shows as an empty string. The text is set even on rows
                // where the number view is hidden below.
                holder.playerNum.setText(bean.player.no == 0 ? "" : String.valueOf(bean.player.no));
                // Positions 0 to 2 hide the number and show the background image, and later
                // positions do the reverse. Both visibilities are set on every bind because the
                // row may be reused at a different position.
                if (position < 3) {
                    holder.playerNum.setVisibility(View.GONE);
                    holder.mvpBg.setVisibility(View.VISIBLE);
                } else {
                    holder.mvpBg.setVisibility(View.GONE);
                    holder.playerNum.setVisibility(View.VISIBLE);
                }

                StringBuilder builder = new StringBuilder();
                //设置选手名字
                if (bean.playerList != null && bean.playerList.size() > 0) {
                    builder.append(bean.playerList.size() + "票（");
                    if (displayMode != 0) {
                        for (int j = 0; j < bean.playerList.size(); j++) {
                            VoteDetail.DataBean.Player player = bean.playerList.get(j);
                            // Every name but the last is followed by a comma, and the last one
                            // closes the full-width parenthesis opened above.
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
                Glide.clear(holder.playerHeader);
                holder.playerHeader.setImageResource(R.drawable.default_header_icon);
                holder.votePercent.setText("");
                holder.voteProgress.setProgress(0);
                holder.playerNum.setText("");
                holder.playerName.setText("");
            }
            // Only the last row hides its divider. With 5 items, only position 4 does.
            if (position == getCount() - 1) {
                holder.lineBottom.setVisibility(View.GONE);
            } else {
                holder.lineBottom.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated and reused on every later
     * bind of that row.
     */
    public static class MvpStartViewHolder {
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
         * 背景
         */
        ImageView mvpBg;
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
