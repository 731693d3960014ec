/*
 * Binds selectable candidate rows for a vote and tracks which ones are chosen. Selection lives in
 * each item's isSelect flag, which getView reads to draw the select icon, so the choice survives
 * row reuse. A row click changes flags and icons directly and reports the chosen item's id to the
 * OnItemSelectListener. selectMode chooses between toggling any number of rows and single choice.
 * In single choice, selectedPosition remembers the current pick, and the NoScrollListView given to
 * the constructor is used to reach the previously chosen row. setItems swaps the list and clears
 * selectedPosition.
 */
package com.rennorex.footapp.team.vote.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.team.vote.bean.VoteDetail;
import com.rennorex.footapp.widget.common.NoScrollListView;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

public class YearAwardsVoteAdapter extends BaseAdapter {
    public Context context;
    /**
     * Used only in single-choice mode, to fetch the previously selected row by child index.
     */
    public NoScrollListView listView;
    public List<VoteDetail.DataBean.VoteItemsBean> items;
    /**
     * 标记当前单选的选择
     */
    public int selectedPosition = -1;
    /**
     * Optional. It is read at click time, so it may be set after rows are bound.
     */
    private OnItemSelectListener listener;
    /**
     * 是否支持多选 1为多选 0为单选
     */
    public int selectMode;


    public YearAwardsVoteAdapter(Context context, NoScrollListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener){
        this.listener=listener;
    }


    /**
     * Loads the URL into the avatar view through an ImageViewTarget built on that view, so a newer
     * load for a recycled row takes the place of the earlier one. A failed load ends with the
     * default header icon.
     */
    public void loadAvatar(final String url, final YearAwardsViewHolder holder) {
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

    public void setItems(List<VoteDetail.DataBean.VoteItemsBean> items) {
        this.items = items;
        // Resetting to -1 keeps a single-choice click from indexing the old pick in the new list.
        // Any isSelect flags already set on the new items are left as they come.
        selectedPosition = -1;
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
        final YearAwardsViewHolder holder;
        if (convertView == null) {
            holder = new YearAwardsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yearawards_vote, parent, false);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.vote_select_icon);
            holder.playerName = (TextView) convertView.findViewById(R.id.vote_player_name);
            holder.playerInfo = (TextView) convertView.findViewById(R.id.vote_player_info);
            holder.playerHeader = (CircleImageView) convertView.findViewById(R.id.player_header);
            holder.playerNum = (TextView) convertView.findViewById(R.id.player_num);
            holder.lineBottom = convertView.findViewById(R.id.line_bottom);
            convertView.setTag(holder);
        } else {
            holder = (YearAwardsViewHolder) convertView.getTag();
        }
        if (items != null && items.size() > 0) {
            final VoteDetail.DataBean.VoteItemsBean bean = items.get(position);
            // The icon is redrawn from isSelect on every bind, so a reused row never shows another
            // item's choice.
            holder.selectIcon.setImageResource(bean.isSelect ? R.drawable.vote_selected : R.drawable.vote_unselected);
            // A fresh listener per bind captures this row's position and holder. The item is
            // looked up again at click time, so it comes from whatever list is current then.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoteDetail.DataBean.VoteItemsBean bean = items.get(position);
                    //多选逻辑
                    if (selectMode == 1) {
                        if (bean.isSelect) {
                            bean.isSelect = false;
                            holder.selectIcon.setImageResource(R.drawable.vote_unselected);
                        } else {
                            bean.isSelect = true;
                            holder.selectIcon.setImageResource(R.drawable.vote_selected);
                            if (null != listener) {
                                listener.onItemSelect(bean.id);
                            }
                        }
                    } else {//单选逻辑
                        // The previous pick is cleared through the list's child at
                        // selectedPosition, which relies on the child index matching the adapter
                        // position. Example: with row 2 picked, clicking row 2 again clears it,
                        // sets it again, fires the listener again and leaves selectedPosition at
                        // 2.
                        if (selectedPosition != -1) {
                            View v2 = listView.getChildAt(selectedPosition);
                            items.get(selectedPosition).isSelect = false;
                            ImageView imageView = (ImageView) v2.findViewById(R.id.vote_select_icon);
                            imageView.setImageResource(R.drawable.vote_unselected);
                        }
                        bean.isSelect = true;
                        holder.selectIcon.setImageResource(R.drawable.vote_selected);
                        if (null != listener) {
                            listener.onItemSelect(bean.id);
                        }
                        selectedPosition = position;
                    }
                }
            });

            // Name, avatar, stats line and number are written only when a player is present. The
            // stats line has the same form as in the results rows, with four counters separated by
            // two spaces.
            if (null != bean.player) {
                holder.playerName.setText(bean.player.name);
                loadAvatar(bean.player.avator + "?imageView2/1/w/180/h/180", holder);
                String info = "出勤" + bean.player.showTimes + "  进球" + bean.player.goals + "  助攻" + bean.player.assists + "  MVP" + bean.player.mvps;
                holder.playerInfo.setText(info);
                holder.playerNum.setText(bean.player.no == 0 ? "" : String.valueOf(bean.player.no));
            }

            // Only the last row hides its divider, so with 3 items only position 2 does.
            if (position == getCount() - 1) {
                holder.lineBottom.setVisibility(View.GONE);
            } else {
                holder.lineBottom.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once at inflation. The click listener also uses its
     * selectIcon to update the clicked row directly.
     */
    public static class YearAwardsViewHolder {
        /**
         * 选择按钮
         */
        ImageView selectIcon;
        /**
         * 候选人名称
         */
        TextView playerName;
        /**
         * 选手数据信息
         */
        TextView playerInfo;
        /**
         * 候选人头像
         */
        CircleImageView playerHeader;
        /**
         * 序号
         */
        TextView playerNum;
        /**
         * 底部分割线
         */
        View lineBottom;
    }

    /**
     * 选中候选人的回调接口
     */
    public interface OnItemSelectListener {
        /**
         * 投票的id
         *
         * @param selectId 选中的投票项id
         */
        void onItemSelect(int selectId);
    }
}
