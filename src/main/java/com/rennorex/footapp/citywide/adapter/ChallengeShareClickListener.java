/*
 * Shares a challenge row through the adapter's loadAndShare after logging an analytics event,
 * choosing the share image from the bean's fields in priority order.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.base.activity.BaseActivity;

import com.rennorex.footapp.R;

import android.text.TextUtils;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * The share button of a challenge row: picks the share image (first picture, cover, avatar) and shares
 * the bean.
 */
final class ChallengeShareClickListener implements View.OnClickListener {
    private final ChallengeListAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private ChallengeShareClickListener(ChallengeListAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(ChallengeListAdapter adapter, CityDetailResponse.DataBean bean) {
        return new ChallengeShareClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity) v.getContext()).trackEventWithLabel("转载", "同城约战");
        // The order is: the first picture URL with a thumbnail query appended, then image, then
        // the default header drawable when user_logo is empty, else user_logo with a 200 by 200
        // size query. An empty urls list falls through just like a null one.
        if (bean.urls != null && bean.urls.size() > 0) {
            adapter.loadAndShare(bean.urls.get(0) + "?imageMogr2/thumbnail/!50p", bean);
        } else if (!TextUtils.isEmpty(bean.image)) {
            adapter.loadAndShare(bean.image, bean);
        } else if (TextUtils.isEmpty(bean.user_logo)) {
            // This loadAndShare overload takes a drawable resource id instead of a URL.
            adapter.loadAndShare(R.drawable.default_header_icon, bean);
        } else {
            adapter.loadAndShare(bean.user_logo + "?imageView2/1/w/200/h/200", bean);
        }
    }
}
