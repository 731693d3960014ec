/*
 * Click listener for the like button of a feedback row. Two conditions must hold: the login check
 * passes and the adapter has a thumbsUpListener. If so, it flips the bean's isthumbsup, reports
 * "1" or "-1" with the bean id, swaps the row icon, moves thumbsup_total by one and rewrites the
 * count text; otherwise nothing changes.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.ActivityNavigator;

import com.rennorex.footapp.R;

import android.app.Activity;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The like button of a feedback row: flips the like on the bean and the row and reports it to the
 * adapter's ThumbsUpListener (login required).
 */
final class FeedbackLikeClickListener implements View.OnClickListener {
    private final FeedbackListAdapter adapter;
    private final CityDetailResponse.DataBean bean;
    private final BaseViewHolder holder;

    private FeedbackLikeClickListener(FeedbackListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        this.adapter = adapter;

        this.bean = bean;
        this.holder = holder;
    }

    public static View.OnClickListener create(FeedbackListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        return new FeedbackLikeClickListener(adapter, bean, holder);
    }

    @Override public void onClick(View view) {
        // The view's context is cast to Activity, so the button must live in an Activity context
        // or the cast throws ClassCastException.
        if (ActivityNavigator.getInstance().requireLogin((Activity) view.getContext(), true) && adapter.thumbsUpListener != null) {
            // Only the exact string "1" counts as liked; "0", null or any other value takes the
            // like branch.
            if ("1".equals(bean.isthumbsup)) {
                bean.isthumbsup = "0";
                adapter.thumbsUpListener.onThumbsUp(bean.id, "-1");
                holder.setImageResource(R.id.city_parise_icon, R.drawable.city_parise_icon);
                bean.thumbsup_total--;
            } else {
                bean.isthumbsup = "1";
                adapter.thumbsUpListener.onThumbsUp(bean.id, "1");
                holder.setImageResource(R.id.city_parise_icon, R.drawable.city_parised_icon);
                bean.thumbsup_total++;
            }
            // The ternary mixes a String and an int, so String.valueOf gets an Object. A zero
            // total shows the text 赞 and any other total shows its digits. For example, unliking
            // at 1 leaves 0 and shows the text.
            holder.setText(R.id.parise_num, String.valueOf(bean.thumbsup_total == 0 ? "赞" : bean.thumbsup_total));
        }
    }
}
