/*
 * Opens the web detail page for a recommended article, passing the bean's id and link.
 */
package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.PageRouter;

import android.app.Activity;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * An article row of the recommended page: opens its web page.
 */
final class RecommentArticleClickListener implements View.OnClickListener {
    private final RecommentOtherAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private RecommentArticleClickListener(RecommentOtherAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener create(RecommentOtherAdapter adapter, CityDetailResponse.DataBean bean) {
        return new RecommentArticleClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        // The context of the tapped view must be an Activity. The adapter reference is kept but
        // not read here.
        PageRouter.getInstance().openWebDetail((Activity) v.getContext(), 0, bean.id, bean.link, 0);
    }
}
