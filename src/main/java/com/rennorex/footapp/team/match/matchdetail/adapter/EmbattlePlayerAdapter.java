/*
 * Backs a player list in which one tapped row can be toggled as selected, and the selected row is
 * drawn at 1.13 times normal size. The adapter keeps the caller's list reference, and setPlayers,
 * replacePlayer and removePlayer change or swap it and then call notifyDataSetChanged.
 * setSelectedPosition flips the chosen player's isSelected flag and marks the change. The rebind
 * that follows in getView plays the grow or shrink animation once, clears isSelected on every
 * other bound row and refreshes selectedPlayer. Avatars load through Glide and fall back to a
 * default header icon when the URL is empty or the load fails.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.rennorex.footapp.R;
import com.rennorex.footapp.bean.EmbattlePlayer;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

/**
 * 设置 球员Adapter
 */
public class EmbattlePlayerAdapter extends BaseAdapter {

    private Context context;
    /** 球员列表 */
    private List<EmbattlePlayer> players = null;

    /** 记录选中的实体和位置 */
    private EmbattlePlayer selectedPlayer;   // 当前选中的球员实体
    /**
     * This value is kept even after the player at that row is toggled off, so getView still treats
     * that row as the one whose scale must follow isSelected.
     */
    private int selectedPosition = -1;       // 当前选中的位置
    /** Set when the selection changes, so the next bind of the selected row animates once. */
    private boolean selectionChanged = false;

    public EmbattlePlayerAdapter(Context context) {
        this.context = context;
    }

    /** 当前选中的球员实体 */
    public EmbattlePlayer getSelectedPlayer ()
    {
        return selectedPlayer;
    }

    /**
     * Only the reference is stored; isSelected, selectedPosition and the views are left alone, and
     * the next getView of the selected row overwrites this value.
     */
    public void setSelectedPlayer(EmbattlePlayer selectedPlayer)
    {
        this.selectedPlayer = selectedPlayer;
    }

    /** 按位置设置当前选中，-1 表示取消选中 */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Passing -1 clears only selectedPlayer. Flags left on players are cleared when getView
        // binds their rows, since no row then matches selectedPosition.
        if (selectedPosition == -1)
        {
            selectedPlayer = null;
        }
        else if (players != null && selectedPosition < players.size())
        {
            // 再次选中则取消
            EmbattlePlayer player = players.get(selectedPosition);
            // Toggling lets a second tap on the same row deselect it. Tapping row 3 sets
            // isSelected true and selectedPlayer to that player; tapping row 3 again sets it false
            // and selectedPlayer to null. An index at or past the list size leaves the flags and
            // selectionChanged alone.
            player.isSelected = !player.isSelected;
            selectedPlayer = player.isSelected ? player : null;
            selectionChanged = true;
        }
        // The animation, and the clearing of other rows, happen in the rebind that this call
        // triggers.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return players != null ? players.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /** 设置头像 */
    public void loadImage(String url, PlayerViewHolder holder) {
        // Because the request is bound to holder.avatar, Glide replaces any earlier request on a
        // recycled row with this one.
        Glide.with(this.context).load(url).into(new ImageViewTarget<GlideDrawable>(holder.avatar) {
            @Override
            protected void setResource(GlideDrawable resource) {
                setDrawable(resource);
            }

            private void setDrawable(GlideDrawable resource) {
                holder.avatar.setImageDrawable(resource);
            }

            /** 图片加载失败之后兼容 默认图片显示 */
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PlayerViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_match_footnumber, parent, false);
            holder = new PlayerViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_imageView);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_mypersontextView);
            holder.numberText = (TextView) convertView.findViewById(R.id.txt_teamno_textview);
            convertView.setTag(holder);
        } else {
            holder = (PlayerViewHolder) convertView.getTag();
        }

        // Rows are filled only when the list is non-empty. position stays below the list size
        // because getCount returns that size.
        if (players != null && players.size() > 0){
            final EmbattlePlayer player = players.get(position);
            holder.nameText.setText(player.name);
            // A shirt number of 0 is shown as blank text.
            if (player.no == 0) {
                holder.numberText.setText("");
            } else {
                holder.numberText.setText(player.no + "");
            }
            String imageUrl = player.logo;
            if (!TextUtils.isEmpty(imageUrl)) {
                loadImage(imageUrl + "?imageView2/1/w/180/h/180", holder);
            } else {
                // Clearing cancels any load still pending from the view's earlier binding, so a
                // late image cannot cover the default icon set next.
                Glide.clear(holder.avatar);
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }

            /** 如果是当前选中则放大图标，并记录当前选中的实体，再次选中则取消；否则复位 */
            if (selectedPosition == position)
            {
                // isSelected is toggled in setSelectedPosition. The first bind after a change
                // animates the row; later binds only restore the matching scale.
                if (selectionChanged)
                {
                    // The flag is cleared before animating. Later getView calls for the same row,
                    // which a list can make several times per layout, then take the static-scale
                    // branch instead of replaying the animation.
                    selectionChanged = false;
                    if (player.isSelected)
                    {
                        enlargeAnimation(convertView);
                    }
                    else
                    {
                        // 取消选中，恢复原始大小
                        bounceAnimation(convertView);
                    }
                }
                else
                {
                    // Every branch sets a scale, because convertView may be a recycled row left at
                    // 1.13 or 1 by another position.
                    float scale = player.isSelected ? 1.13f : 1;
                    convertView.setScaleX(scale);
                    convertView.setScaleY(scale);
                }
                selectedPlayer = player.isSelected ? player : null;
            }
            else
            {
                // 复位，恢复原样
                player.isSelected = false;
                // A recycled view may still carry the enlarged scale, so each non-selected row is
                // driven back to 1. Clearing isSelected here is what deselects the previous row
                // once a different position is chosen.
                resetScaleAnimation(convertView);
            }
        }
        return convertView;
    }

    /** 球员点击放大效果 */
    public void enlargeAnimation(View target)
    {
        final float baseScale = 1;
        final float scaleAfter = 1.13f;
        final int duration = 250;
        ObjectAnimator scaleXAnim = ObjectAnimator
                .ofFloat(target, "scaleX", baseScale, scaleAfter);
        ObjectAnimator scaleYAnim = ObjectAnimator
                .ofFloat(target, "scaleY", baseScale, scaleAfter);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(duration);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.play(scaleXAnim).with(scaleYAnim);
        animSet.start();
    }

    /** 球员点击恢复原始大小效果 */
    public void bounceAnimation(View target)
    {
        final float scaleAfter = 1;
        final float scaleBefore = 1.13f;
        final int duration = 250;
        ObjectAnimator scaleXAnim = ObjectAnimator
                .ofFloat(target, "scaleX", scaleBefore, scaleAfter);
        ObjectAnimator scaleYAnim = ObjectAnimator
                .ofFloat(target, "scaleY", scaleBefore, scaleAfter);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(duration);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.play(scaleXAnim).with(scaleYAnim);
        animSet.start();
    }

    /** 球员未选中时保持原始大小 */
    public void resetScaleAnimation(View target)
    {
        // Start and end are both 1, so the row is at normal size from the first frame rather than
        // shrinking gradually, and the 250 ms duration has no visible effect.
        final float baseScale = 1;
        ObjectAnimator scaleXAnim = ObjectAnimator
                .ofFloat(target, "scaleX", baseScale, baseScale);
        ObjectAnimator scaleYAnim = ObjectAnimator
                .ofFloat(target, "scaleY", baseScale, baseScale);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(250);
        animSet.setInterpolator(new DecelerateInterpolator());
        animSet.play(scaleXAnim).with(scaleYAnim);
        animSet.start();
    }

    /**
     * The caller's list is stored without copying, so later replacePlayer and removePlayer calls
     * modify that same list.
     */
    public void setPlayers(List<EmbattlePlayer> players) {
        this.players = players;
        notifyDataSetChanged();
    }

    public void replacePlayer(EmbattlePlayer player) {
        if (players != null && players.size() > 0) {
            // This writes into the slot at selectedPosition, so a row must be selected first. The
            // new player's own isSelected value then decides how that row is drawn.
            players.set(selectedPosition, player);
            notifyDataSetChanged();
        }
    }

    public void removePlayer(EmbattlePlayer player) {
        if (players != null && players.size() > 0) {
            if (players.contains(player)) {
                // Removal matches by equals through List.contains and remove, and the adapter
                // refreshes even when the player was absent.
                players.remove(player);
            }
            notifyDataSetChanged();
        }
    }

    /** 定义类似于 ViewHolder */
    class PlayerViewHolder {
        CircleImageView avatar;  //头像
        TextView nameText;       //名字
        TextView numberText;     //球队编号
    }
}
