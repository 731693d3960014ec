/*
 * Shows a list of players in one row layout: an avatar, the team and player names, an info line of
 * age, position and games played, and a distance that is hidden when empty.
 */
package com.rennorex.footapp.citywide.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.bean.PlayerListResponse;
import com.rennorex.footapp.widget.view.CircleImageView;

import java.util.List;

/**
 * 球员列表的adapter
 *
 */
public class CityPlayerListAdapter extends BaseQuickAdapter<PlayerListResponse.DataBean.UserBean, BaseViewHolder> {

    public CityPlayerListAdapter(List<PlayerListResponse.DataBean.UserBean> listData) {
        super(R.layout.item_city_player, listData);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PlayerListResponse.DataBean.UserBean item) {

        // An empty user_logo loads the default avatar drawable. Otherwise the URL is requested at
        // 200x200.
        if (TextUtils.isEmpty(item.user_logo)) {

            Glide.with(mContext).load(R.drawable.default_header_icon)
                    .into((CircleImageView) viewHolder.getView(R.id.player_header));

        } else {

            Glide.with(mContext).load(item.user_logo + "?imageView2/1/w/200/h/200")
                    .into((CircleImageView) viewHolder.getView(R.id.player_header));
        }

        viewHolder.setText(R.id.team_name, item.teamname);
        viewHolder.setText(R.id.player_name, item.user_name);
        // For example, age "25", position "forward" and teamcome 12 give "25  forward  出战12场".
        StringBuilder builder = new StringBuilder();
        builder.append(item.user_age).append("  ").append(item.user_position).append("  ").append("出战" + item.teamcome + "场");
        viewHolder.setText(R.id.player_info, builder.toString());


        // The distance view is hidden when dis_text is empty, and shown and filled otherwise.
        if (TextUtils.isEmpty(item.dis_text)) {

            viewHolder.setVisible(R.id.distance_text, false);

        } else {

            viewHolder.setVisible(R.id.distance_text, true);
            viewHolder.setText(R.id.distance_text, item.dis_text);
        }
    }
}
