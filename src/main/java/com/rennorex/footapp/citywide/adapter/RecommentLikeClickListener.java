/*
 * Click listener for the like button of a recommended row, checked through PageRouter.checkLogin.
 * Once login passes and the adapter has a thumbsUpListener, it does four things: flips isthumbsup
 * between "1" and "0", sends "1" or "-1" with the bean id to onThumbsUpChanged, swaps the icon and
 * moves thumbsup_total by one. It then rewrites the count text.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.PageRouter;

import com.rennorex.footapp.R;

import android.app.Activity;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The like button of a recommended row: flips the like on the bean and the row and reports it to the
 * adapter's ThumbsUpListener (login required).
 */
final class RecommentLikeClickListener implements View.OnClickListener {
    private final RecommentListAdapter adapter;
    private final CityDetailResponse.DataBean bean;
    private final BaseViewHolder holder;

    private RecommentLikeClickListener(RecommentListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        this.adapter = adapter;

        this.bean = bean;
        this.holder = holder;
    }

    public static View.OnClickListener create(RecommentListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        return new RecommentLikeClickListener(adapter, bean, holder);
    }

    @Override public void onClick(View view) {
        // The cast requires the view's context to be an Activity. If the check fails or no
        // listener is set, neither the bean nor the row changes.
        if (PageRouter.getInstance().checkLogin((Activity) view.getContext(), true) && adapter.thumbsUpListener != null) {
            // Only "1" means liked, so a null or unknown flag is treated as not liked and the tap
            // likes the post.
            if ("1".equals(bean.isthumbsup)) {
                bean.isthumbsup = "0";
                adapter.thumbsUpListener.onThumbsUpChanged(bean.id, "-1");
                holder.setImageResource(R.id.city_parise_icon, R.drawable.city_parise_icon);
                bean.thumbsup_total--;
            } else {
                bean.isthumbsup = "1";
                adapter.thumbsUpListener.onThumbsUpChanged(bean.id, "1");
                holder.setImageResource(R.id.city_parise_icon, R.drawable.city_parised_icon);
                bean.thumbsup_total++;
            }
            // Zero shows the text 赞 instead of a number. For example, liking at 4 sends "1",
            // stores 5 and shows "5".
            holder.setText(R.id.parise_num, String.valueOf(bean.thumbsup_total == 0 ? "赞" : bean.thumbsup_total));
        }
    }
}
