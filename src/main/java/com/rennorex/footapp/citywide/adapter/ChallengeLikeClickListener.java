/*
 * Toggles the like on a challenge row optimistically: the bean's flag and count and the row's icon
 * and label change in the same click that reports the change to the adapter's thumbsUpListener,
 * without waiting for any reply.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.ActivityNavigator;

import com.rennorex.footapp.R;

import android.app.Activity;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The like button of a challenge row: flips the like on the bean and the row at once and reports it to
 * the adapter's ThumbsUpListener (login required).
 */
final class ChallengeLikeClickListener implements View.OnClickListener {
    private final ChallengeListAdapter adapter;
    private final CityDetailResponse.DataBean bean;
    /**
     * The holder captured at bind time; the click writes to that holder's views directly.
     */
    private final BaseViewHolder holder;

    private ChallengeLikeClickListener(ChallengeListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    public static View.OnClickListener create(ChallengeListAdapter adapter, CityDetailResponse.DataBean bean, BaseViewHolder holder) {
        return new ChallengeLikeClickListener(adapter, bean, holder);
    }

    @Override
    public void onClick(View v) {
        // Nothing changes unless requireLogin returns true and a listener is set, so a tap without
        // either leaves the bean and the row untouched.
        if (ActivityNavigator.getInstance().requireLogin((Activity) v.getContext(), true) && null != adapter.thumbsUpListener) {
            // Only "1" counts as liked; any other value, null included, takes the like branch.
            if ("1".equals(bean.isthumbsup)) {
                bean.isthumbsup = "0";
                // "-1" reports an unlike and "1" reports a like.
                adapter.thumbsUpListener.onThumbsUp(bean.id, "-1");
                holder.setImageResource(R.id.city_parise_icon, R.drawable.city_parise_icon);
                bean.thumbsup_total--;
            } else {
                bean.isthumbsup = "1";
                adapter.thumbsUpListener.onThumbsUp(bean.id, "1");
                holder.setImageResource(R.id.city_parise_icon, R.drawable.city_parised_icon);
                bean.thumbsup_total++;
            }
            // A count of 0 shows the text "赞" instead of a number. For example, with a total of 1,
            // unliking drops it to 0 and the label becomes "赞", while liking again shows "1".
            holder.setText(R.id.parise_num, String.valueOf(bean.thumbsup_total == 0 ? "赞" : bean.thumbsup_total));
        }
    }
}
