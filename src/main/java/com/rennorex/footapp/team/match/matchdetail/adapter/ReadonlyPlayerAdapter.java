/*
 * Displays players as rows with a round avatar, name and shirt number, with no selection or
 * animation. The list is fixed at construction and has no setter, so changes reach the adapter
 * only through the caller's own list. A zero number shows as blank, and avatars fall back to a
 * default header icon when the logo is empty or the load fails.
 */
package com.rennorex.footapp.team.match.matchdetail.adapter;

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
import com.rennorex.footapp.bean.EmbattlePlayer;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

/**
 * 只读的球员列表 Adapter
 */
public class ReadonlyPlayerAdapter extends BaseAdapter {

    private Context context;
    /** 球员列表 */
    private List<EmbattlePlayer> players = null;

    /**
     * The list reference is kept as given; null is allowed and gives zero rows.
     */
    public ReadonlyPlayerAdapter(Context context, List<EmbattlePlayer> players) {
        this.context = context;
        this.players = players;
    }

    /** 设置头像 */
    public void loadImage(String url, PlayerViewHolder holder) {
        // On failure, super runs first and then the default icon is set, so the icon replaces any
        // error drawable.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PlayerViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_match_footnumber, null);
            holder = new PlayerViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_imageView);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_mypersontextView);
            holder.numberText = (TextView) convertView.findViewById(R.id.txt_teamno_textview);
            convertView.setTag(holder);
        } else {
            holder = (PlayerViewHolder) convertView.getTag();
        }

        // Rows are bound only when the list is non-empty, and position stays below the list size
        // because getCount returns that size.
        if (players != null && players.size() > 0){
            final EmbattlePlayer player = players.get(position);
            holder.nameText.setText(player.name);
            // A player number of 0 is shown as blank text rather than "0".
            if (player.no == 0) {
                holder.numberText.setText("");
            } else {
                holder.numberText.setText(player.no + "");
            }

            String imageUrl = player.logo;
            if (!TextUtils.isEmpty(imageUrl)) {
                // A fixed query suffix is appended to non-empty logos; empty ones skip Glide.
                loadImage(imageUrl + "?imageView2/1/w/180/h/180", holder);
            } else {
                // Clearing the view's pending request keeps a slow image for a recycled row's
                // earlier player from covering the default icon.
                Glide.clear(holder.avatar);
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }
        }
        return convertView;
    }


    /** 定义类似于 ViewHolder */
    class PlayerViewHolder {
        public CircleImageView avatar;  //头像
        public TextView nameText;    //名字
        public TextView numberText;  //球队编号
    }
}
