/*
 * Switches the like on a post when its button is tapped, but only if the user is logged in and a
 * like listener is set. It flips bean.isthumbsup between "1" and "0" and reports "1" or "-1" with
 * the post id to the listener. It then swaps the icon and moves the count by one, all on the bean
 * and holder captured at bind time.
 */
package com.rennorex.footapp.mine.adapter;

import com.rennorex.footapp.util.common.ActivityNavigator;
import com.rennorex.footapp.R;
import android.app.Activity;
import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/** 点赞或取消点赞，同 {@link IssueListAdapter} 的点赞按钮。 */
final class IssueThumbsUpClickListener implements View.OnClickListener {

    private final IssueListAdapter adapter;
    private final CityDetailResponse.DataBean bean;
    /**
     * The holder is captured with the bean, so it must still show this bean when tapped. Rebinding
     * the row must replace this listener.
     */
    private final IssueListAdapter.BaseHolder holder;

    private IssueThumbsUpClickListener(
            IssueListAdapter adapter, CityDetailResponse.DataBean bean, IssueListAdapter.BaseHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    public static View.OnClickListener create(
            IssueListAdapter adapter, CityDetailResponse.DataBean bean, IssueListAdapter.BaseHolder holder) {
        return new IssueThumbsUpClickListener(adapter, bean, holder);
    }

    @Override
    public void onClick(View v) {
        if (ActivityNavigator.getInstance().requireLogin((Activity) adapter.context, true) && adapter.thumbsUpListener != null) {
            // Any value other than "1" counts as not liked, so that tap sets it to "1".
            if (bean.isthumbsup.equals("1")) {
                bean.isthumbsup = "0";
                adapter.thumbsUpListener.onThumbsUp(bean.id, "-1");
                holder.thumbsUpIcon.setImageResource(R.drawable.city_parise_icon);
                bean.thumbsup_total--;
            } else {
                bean.isthumbsup = "1";
                adapter.thumbsUpListener.onThumbsUp(bean.id, "1");
                holder.thumbsUpIcon.setImageResource(R.drawable.city_parised_icon);
                bean.thumbsup_total++;
            }
            // A count of 0 shows the word 赞 instead of a number. Liking a post at 0 gives 1 and
            // shows "1". Taking the like back from 1 shows 赞.
            holder.thumbsUpNumText.setText(String.valueOf(bean.thumbsup_total == 0 ? "赞" : bean.thumbsup_total));
        }
    }
}
