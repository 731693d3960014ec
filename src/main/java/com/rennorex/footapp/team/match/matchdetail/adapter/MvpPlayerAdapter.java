/*
 * Shows each MVP player from a list as a row with a round avatar and the player's name. The list
 * comes from the constructor or from setPlayers, which also refreshes the view. getView reuses row
 * views through MvpViewHolder and loads avatars with Glide, falling back to a default header icon
 * when the logo is empty or the load fails.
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
import com.rennorex.footapp.team.match.matchdetail.bean.MvpPlayerListResponse;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

/** MVP 球员列表 Adapter */
public class MvpPlayerAdapter extends BaseAdapter {

    private Context context;
    /** MVP 球员列表 */
    private List<MvpPlayerListResponse.MvpPlayer> players = null;

    /**
     * The given list reference is kept as is; a null list is allowed and yields zero rows.
     */
    public MvpPlayerAdapter(Context context, List<MvpPlayerListResponse.MvpPlayer> players) {
        this.context = context;
        this.players = players;
    }

    /** 设置头像 */
    public void loadImage(String url, MvpViewHolder holder) {
        // Because the request is bound to holder.avatar, Glide drops an earlier request on the
        // same recycled view. On failure, super runs first and then the default icon replaces any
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

    /** 设置 MVP 球员列表 */
    public void setPlayers(List<MvpPlayerListResponse.MvpPlayer> players) {
        // The reference is replaced without copying, and then the list redraws.
        this.players = players;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MvpViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_match_end_mvp,null);
            holder = new MvpViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_mvpcircleimage);
            holder.valueText = (TextView) convertView.findViewById(R.id.txt_mvptextview_Value);
            convertView.setTag(holder);
        } else {
            holder = (MvpViewHolder) convertView.getTag();
        }

        if (players != null && players.size() > 0){
            final MvpPlayerListResponse.MvpPlayer player = players.get(position);
            // The name goes into valueText, and logo is the only other field read.
            holder.valueText.setText(player.name);

            String imageUrl = player.logo;
            if (!TextUtils.isEmpty(imageUrl)) {
                // A fixed query suffix is appended to non-empty logo URLs.
                loadImage(imageUrl + "?imageView2/1/w/180/h/180", holder);
            } else {
                // Clearing first stops a load left over from the row's earlier binding from
                // covering the default icon.
                Glide.clear(holder.avatar);
                holder.avatar.setImageResource(R.drawable.default_header_icon);
            }
        }
        return convertView;
    }

    /** 定义类似于 ViewHolder */
    class MvpViewHolder {
        CircleImageView avatar;  //头像
        TextView valueText;      //名字
    }
}
