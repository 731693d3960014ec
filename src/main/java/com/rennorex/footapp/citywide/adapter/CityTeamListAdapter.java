/*
 * Shows a list of teams in one row layout: the logo, text details, and the last results parsed
 * from the comma-separated match5th string into a MatchResultView. The previous result view is
 * removed from the container before a new one is added.
 */
package com.rennorex.footapp.citywide.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.R;
import com.rennorex.footapp.citywide.bean.TeamListResponse;
import com.rennorex.footapp.citywide.widget.MatchResultView;
import com.rennorex.footapp.widget.common.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队列表的adapter
 *
 */
public class CityTeamListAdapter extends BaseQuickAdapter<TeamListResponse.DataBean.TeamBean, BaseViewHolder> {

    public CityTeamListAdapter(List<TeamListResponse.DataBean.TeamBean> listData) {
        super(R.layout.item_city_team, listData);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TeamListResponse.DataBean.TeamBean item) {

        // An empty logo loads the default team drawable. Otherwise the URL is requested at
        // 200x200.
        if (TextUtils.isEmpty(item.logo)) {

            Glide.with(mContext).load(R.drawable.default_team_logo)
                    .into((RoundedImageView) viewHolder.getView(R.id.team_logo));

        } else {

            Glide.with(mContext).load(item.logo + "?imageView2/1/w/200/h/200")
                    .into((RoundedImageView) viewHolder.getView(R.id.team_logo));
        }

        viewHolder.setText(R.id.team_name_text, item.name);
        viewHolder.setText(R.id.team_address, item.areaname);
        // The ground name is prefixed with the usage_ground2 string.
        viewHolder.setText(R.id.team_ground, mContext.getString(R.string.usage_ground2) + item.ground);
        viewHolder.setText(R.id.build_date, item.build_age);
        viewHolder.setText(R.id.team_player_num, item.player_num);
        viewHolder.setText(R.id.age_average, item.avg_age);

        // match5th is split on commas and empty tokens are skipped. For example, "1,0,,2" gives
        // [1, 0, 2]. A token that is not a whole number makes parseInt throw.
        List<Integer> result5thList = new ArrayList<>();

        for (String result : item.match5th.split(",")) {

            if(!TextUtils.isEmpty(result)){

                result5thList.add(Integer.parseInt(result));
            }
        }

        ((LinearLayout)viewHolder.getView(R.id.team_5th_layout)).removeAllViews();

        // The container was emptied just before this, so a recycled row holds only this team's
        // result view instead of stacking one view per bind.
        MatchResultView resultView = new MatchResultView(mContext, result5thList);

        ((LinearLayout)viewHolder.getView(R.id.team_5th_layout)).addView(resultView);
    }
}
