package com.rennorex.footapp.citywide.adapter;

import com.rennorex.footapp.util.common.PageRouter;

import android.app.Activity;

import android.view.View;

import com.rennorex.footapp.citywide.bean.CityDetailResponse;

/**
 * Keeps the bean given at creation and passes it, with the adapter, to
 * RecommentOtherAdapter.handleClick on each click.
 */
final class RecommentOtherClickListener implements View.OnClickListener {
    private final RecommentOtherAdapter adapter;
    private final CityDetailResponse.DataBean bean;

    private RecommentOtherClickListener(RecommentOtherAdapter adapter, CityDetailResponse.DataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * The bean is captured here and is not looked up again at click time.
     */
    public static View.OnClickListener create(RecommentOtherAdapter adapter, CityDetailResponse.DataBean bean) {
        return new RecommentOtherClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        PageRouter.getInstance().openWebDetail((Activity) v.getContext(), 0, bean.id, bean.link, 0);
    }
}
