/*
 * Click listener for the avatar of a feedback row. On click it builds an OtherPlayerHomeRequest
 * from the row bean's userid and hands it, with the clicked view's context, to
 * ActivityNavigator.openOtherPlayerHomeIfLoggedIn.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.ActivityNavigator;

import com.rennorex.footapp.mine.bean.OtherPlayerHomeRequest;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The avatar of a feedback row: opens the author's home page.
 */
final class FeedbackAvatarClickListener implements View.OnClickListener {
    private final FeedbackListAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private FeedbackAvatarClickListener(FeedbackListAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;

        this.bean = bean;
    }

    public static View.OnClickListener create(FeedbackListAdapter adapter, CityDetailResponse.DataBean bean) {
        return new FeedbackAvatarClickListener(adapter, bean);
    }

    @Override public void onClick(View view) {
        OtherPlayerHomeRequest request = new OtherPlayerHomeRequest();
        // The bean is read at click time, so this uses the userid the bean holds when the user
        // taps, not when the listener was made.
        request.targetuserid = bean.userid;
        ActivityNavigator.getInstance().openOtherPlayerHomeIfLoggedIn(view.getContext(), request);
    }
}
